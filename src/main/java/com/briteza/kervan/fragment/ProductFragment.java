/*
 * Lists the current category's products in a staggered grid, lets the user filter them by color
 * and size through a dialog, and requests further pages when the user scrolls to the end. Products
 * and filter options come from lists held by AppController, and every request goes through
 * Utils.parsingRequest with TAG and a parameter map. The latest created view is published in a
 * static field, so outside code can reach it through getInstance and call addProduct to refresh
 * the grid or setLoadingVisiblity to toggle the progress view. Column count follows orientation:
 * three in landscape, two otherwise.
 */
package com.briteza.kervan.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.FilterAdapter;
import com.briteza.kervan.adapter.RecyclerAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.FilterBrandsModel;
import com.briteza.kervan.model.FilterColorsModel;
import com.briteza.kervan.model.FilterSizesModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.ui.MyGridView;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductFragment extends Fragment {


    public static final String TAG = ProductFragment.class.getSimpleName();
    /**
     * Set at the end of onCreateView; it is null until the first view is created and afterwards
     * holds the most recent instance.
     */
    private static ProductFragment mInstance;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerAdapter rAdapter;
    private LinearLayout llNoProduct;
    private ArrayList<ProductModel> productList;
    private ArrayList<FilterColorsModel> filterColors;
    private ArrayList<FilterSizesModel> filterSizes;
    private ArrayList<FilterBrandsModel> filterBrands;
    private LoginModel user;
    /**
     * Scroll metrics refreshed on every onScrolled call to detect reaching the end of the grid.
     */
    int totalItemCount,pastVisiblesItems, visibleItemCount;
    private LinearLayout progress;
    /**
     * Set when a touch drag starts and cleared once a page is requested, so each drag triggers at
     * most one load.
     */
    private boolean userScrolled=false;

    public static synchronized ProductFragment getInstance(){
        return mInstance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product, null);

        // Read first because both the filter request and the paging request send the user's price
        // type.
        user = AppController.getInstance().getUserInfo();

        // Views must be bound before setCollectionAdapter and implementScrollListener use
        // recyclerView and llNoProduct, and the lists must be fetched before the adapter is built.
        getWidgetReference(v);
        getFilterList();
        setCollectionAdapter();

        MyConstants.SHOW_FILTER = false;
        MyConstants.SHOW_USER = false;
        MyConstants.SHOW_SEARCH = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }

        implementScrollListener();
        mInstance = this;
        return v;
    }

    private void getFilterList() {
        filterColors = AppController.getInstance().getFilterColors();
        filterSizes = AppController.getInstance().getFilterSizes();
        productList = AppController.getInstance().getProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onOptionsItemSelected is called for this fragment's menu items.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_filter) {
            selectFilter();
        }
        // Calls super for every item, including the filter action.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a dialog that cannot be cancelled, with color and size grids bound to the shared
     * filter lists; only the yes and no buttons close it.
     */
    private void selectFilter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.filter);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter, null);


        MyGridView gvColor = (MyGridView) v.findViewById(R.id.gvColor);
        MyGridView gvBrand = (MyGridView) v.findViewById(R.id.gvBrand);
        MyGridView gvModel = (MyGridView) v.findViewById(R.id.gvModel);
        MyGridView gvsize = (MyGridView) v.findViewById(R.id.gvSize);

        // The string tag selects which of the three lists the adapter uses; the other two are
        // passed as null.
        FilterAdapter colorAdapter = new FilterAdapter(getActivity(), "Color", filterColors, null, null);
        gvColor.setAdapter(colorAdapter);

        FilterAdapter sizeAdapter = new FilterAdapter(getActivity(), "Size", null, filterSizes, null);
        gvsize.setAdapter(sizeAdapter);

        builder.setView(v);
        builder.setCancelable(false);
        builder.setPositiveButton(
                R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        int i;

                        // Joins the ids of selected entries, each followed by a comma: ids 3 and 7
                        // selected give "3,7,", and no selection gives an empty string.
                        String selected_color = "";
                        for (i = 0; i < filterColors.size(); i++) {
                            if (filterColors.get(i).isIs_selected()) {
                                selected_color += filterColors.get(i).getId() + ",";
                            }
                        }

                        // The brand filter is always sent empty.
                        String selected_brand = "";

                        String selected_size = "";
                        for (i = 0; i < filterSizes.size(); i++) {
                            if (filterSizes.get(i).isIs_selected()) {
                                selected_size += filterSizes.get(i).getId() + ",";
                            }
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("action_app", "product_filter");
                        params.put("lang", MyConstants.LANGUAGE);
                        params.put("category_id", MyConstants.SELECTED_CATEGORY_ID);
                        params.put("color_id", selected_color);
                        params.put("size_id", selected_size);
                        params.put("brand_id", selected_brand);
                        params.put("price_type", user.getPrice_type());
                        // Offset 0 requests the filtered list from the start, unlike
                        // loadMoreProduct.
                        params.put("offset", "0");

                        Utils.parsingRequest(getActivity(), TAG, params);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Switches the column count with orientation, then sets the manager again so the grid lays
        // out anew.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            staggeredGridLayoutManager.setSpanCount(3);
        } else {
            staggeredGridLayoutManager.setSpanCount(2);
        }

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * The adapter is created only when products exist. Otherwise the grid is hidden, the
     * empty-state view is shown and rAdapter stays null, so addProduct must not be called for that
     * view.
     */
    private void setCollectionAdapter() {
        if (productList.size() > 0) {
            rAdapter = new RecyclerAdapter(getContext(), TAG, null, productList);
            llNoProduct.setVisibility(View.GONE);
            recyclerView.setAdapter(rAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            llNoProduct.setVisibility(View.VISIBLE);
        }
    }

    private void getWidgetReference(View v) {
        llNoProduct = (LinearLayout) v.findViewById(R.id.llNoProduct);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        // Tells RecyclerView that changes in adapter content do not change its own size.
        recyclerView.setHasFixedSize(true);
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        } else {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        progress = (LinearLayout) v.findViewById(R.id.progressBar);
    }

    private void implementScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // AbsListView's touch-scroll constant has the same value, 1, as RecyclerView's
                // dragging state, so this matches a finger drag; a programmatic scroll alone does
                // not set the flag.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();
                // Returns one first-visible position per span; only the first span's position is
                // used.
                int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                pastVisiblesItems=firstVisibleItems[0];

                // The end is reached when attached children plus the first visible position equal
                // the item count, e.g. 10 visible from position 30 of 40 items gives 40.
                if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    userScrolled = false;
                    loadMoreProduct(totalItemCount);
                }
            }
        });
    }

    /**
     * Builds the same filter parameters as the dialog, so the next page keeps the current color
     * and size selection.
     */
    private void loadMoreProduct(int totalItemCount) {
        int i;

        String selected_color = "";
        for (i = 0; i < filterColors.size(); i++) {
            if (filterColors.get(i).isIs_selected()) {
                selected_color += filterColors.get(i).getId() + ",";
            }
        }

        String selected_brand = "";

        String selected_size = "";
        for (i = 0; i < filterSizes.size(); i++) {
            if (filterSizes.get(i).isIs_selected()) {
                selected_size += filterSizes.get(i).getId() + ",";
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("action_app", "product_filter");
        params.put("lang", MyConstants.LANGUAGE);
        params.put("category_id", MyConstants.SELECTED_CATEGORY_ID);
        // The offset is the number of products already held, so the next page starts after them.
        params.put("offset", String.valueOf(productList.size()));
        params.put("color_id", selected_color);
        params.put("size_id", selected_size);
        params.put("brand_id", selected_brand);
        params.put("price_type", user.getPrice_type());

        Utils.parsingRequest(getActivity(), TAG, params);
    }


    /**
     * Only tells the adapter its data changed and adds nothing itself; it needs rAdapter, which
     * exists only if products were present when the view was created.
     */
    public void addProduct() {
        rAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the progress view: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE, so
     * show and hide calls must alternate.
     */
    public void setLoadingVisiblity() {
        int current_visiblity = progress.getVisibility();
        if (current_visiblity == View.VISIBLE) {
            progress.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
