/*
 * Shows search results in the same staggered grid layout as the product screen and requests more
 * results when the user scrolls to the end. Results come from AppController's search product list.
 * Follow-up pages go through Utils.parsingRequest with the search text from MyConstants.SEARCH and
 * empty color, size and brand filters. As on the product screen, the newest instance is published
 * statically, and getInstance callers use addProduct and setLoadingVisiblity on it.
 */
package com.briteza.kervan.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.RecyclerAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchFragment extends Fragment{


    public static final String TAG = SearchFragment.class.getSimpleName();
    /**
     * Assigned at the end of onCreateView; null before that.
     */
    private static SearchFragment mInstance;

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private RecyclerAdapter rAdapter;
    private LinearLayout llNoProduct;
    private ArrayList<ProductModel> productList;
    private LoginModel user;
    int totalItemCount,pastVisiblesItems, visibleItemCount;
    private LinearLayout progress;
    /**
     * Set by a touch drag and cleared when a page is requested, which limits loads to one per
     * drag.
     */
    private boolean userScrolled=false;


    public static synchronized SearchFragment getInstance(){
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the product screen layout, so the same view ids apply.
        View v = inflater.inflate(R.layout.fragment_product, null);

        user = AppController.getInstance().getUserInfo();

        getWidgetReference(v);
        getFilterList();
        setCollectionAdapter();

        MyConstants.SHOW_FILTER = false;
        MyConstants.SHOW_USER = false;
        // All three menu flags are turned off, search included, before the menu is rebuilt.
        MyConstants.SHOW_SEARCH = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }

        implementScrollListener();
        mInstance = this;
        return v;
    }



    private void getFilterList() {
        // Loads only the search results list; this screen has no filters.
        productList = AppController.getInstance().getSearchProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            staggeredGridLayoutManager.setSpanCount(3);
        } else {
            staggeredGridLayoutManager.setSpanCount(2);
        }

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * rAdapter stays null when there are no results, so addProduct needs a non-empty initial list.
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

                // Matches a finger drag, since this constant has the same value, 1, as
                // RecyclerView's dragging state.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = staggeredGridLayoutManager.getChildCount();
                totalItemCount = staggeredGridLayoutManager.getItemCount();
                int[] firstVisibleItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                pastVisiblesItems=firstVisibleItems[0];

                // End-of-list test: attached children plus the first visible position of the first
                // span equal the item count.
                if (userScrolled && (visibleItemCount + pastVisiblesItems == totalItemCount)) {
                    userScrolled = false;
                    loadMoreProduct(totalItemCount);
                }
            }
        });
    }

    /**
     * Requests the next page of search results after those already held; the filters are sent
     * empty and the search text comes from MyConstants.SEARCH.
     */
    private void loadMoreProduct(int totalItemCount) {
        Map<String, String> params = new HashMap<>();
        params.put("action_app", "product_filter");
        params.put("lang", MyConstants.LANGUAGE);
        params.put("category_id", MyConstants.SELECTED_CATEGORY_ID);
        params.put("offset", String.valueOf(productList.size()));
        params.put("q",MyConstants.SEARCH);
        params.put("color_id","");
        params.put("size_id","");
        params.put("brand_id","");
        params.put("price_type", user.getPrice_type());

        Utils.parsingRequest(getActivity(), TAG, params);
    }


    public void addProduct() {
        rAdapter.notifyDataSetChanged();
    }

    /**
     * Works as a toggle, so show and hide calls must alternate.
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
