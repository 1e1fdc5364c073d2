/*
 * Shows one product's details: name, model code and description in text views, its color/size rows
 * in a list, and its images in a swipeable pager with a row of dot indicators. onCreateView runs
 * in a fixed order: it reads the user from AppController, binds views and the add-to-cart icon,
 * pulls the product, image and color/size lists from AppController, then fills the views and
 * builds one dot per image page. The dot array and page count set in loadDetails are then used by
 * onPageScrolled to highlight the current page.
 */
package com.briteza.kervan.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briteza.kervan.R;
import com.briteza.kervan.adapter.ImagePagerAdapter;
import com.briteza.kervan.adapter.ProductDetailAdapter;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.iconify.IconFontDrawable;
import com.briteza.kervan.iconify.Icons;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.ProductColorSizeModel;
import com.briteza.kervan.model.ProductDetailModel;
import com.briteza.kervan.model.ProductImageModel;
import com.briteza.kervan.ui.MyListView;

import java.util.ArrayList;

public class ProductDetailFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * TAG is passed to both adapters this screen creates.
     */
    public static final String TAG = ProductDetailFragment.class.getSimpleName();
    private ViewPager pagerImage;
    private TextView tvProductName,tvProductPrise,tvDescription, page_text[];
    private Button btnAddToCart;
    private LoginModel user;
    private ProductDetailModel product;
    private ArrayList<ProductImageModel> productImages;
    private ArrayList<ProductColorSizeModel> productColorSize;
    private ImagePagerAdapter productImageAdapter;
    private ProductDetailAdapter productDetailAdapter;
    private LinearLayout count_layout, llPending, llUSD;
    private MyListView lvProductDetail;
    /**
     * Static, so the font asset is loaded once and shared by every instance of this fragment in
     * the process.
     */
    private static Typeface fontAwesome;
    /**
     * Number of image pages; it sizes page_text and bounds the highlight loop in onPageScrolled.
     */
    private int count = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_product_detail, null);

        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(getActivity().getAssets(), "FontAwesome-4.1.0.otf");
        }

        // The flags are written before invalidateOptionsMenu so any menu rebuild it triggers sees
        // this screen's values, with filter, user and search all off.
        MyConstants.SHOW_FILTER = false;
        MyConstants.SHOW_USER = false;
        MyConstants.SHOW_SEARCH = false;

        // invalidateOptionsMenu exists on Activity only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }

        // Must come before getWidgetReference, which reads the user's Cari_code.
        user = AppController.getInstance().getUserInfo();

        getWidgetReference(v);
        getAllDetailList();
        loadDetails();
        return v;
    }


    private void getWidgetReference(View v) {
        tvProductName = (TextView) v.findViewById(R.id.tvProductName);
        tvProductPrise = (TextView) v.findViewById(R.id.tvProductPrise);
        tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        pagerImage = (ViewPager) v.findViewById(R.id.pagerImage);
        btnAddToCart = (Button) v.findViewById(R.id.btnAddToCart);
        lvProductDetail = (MyListView) v.findViewById(R.id.lvProductDetail);
        count_layout = (LinearLayout) v.findViewById(R.id.image_count);

        llPending = (LinearLayout) v.findViewById(R.id.llPending);
        llUSD = (LinearLayout) v.findViewById(R.id.llUSD);
        llUSD.setVisibility(View.VISIBLE);

        btnAddToCart.setOnClickListener(this);

        // A Cari_code that is the literal text "null" or empty hides the pending and USD blocks;
        // any other value shows them.
        if (user.getCari_code().equals("null") || user.getCari_code().equals("")) {
            llPending.setVisibility(View.GONE);
            llUSD.setVisibility(View.GONE);
        } else {
            llPending.setVisibility(View.VISIBLE);
            llUSD.setVisibility(View.VISIBLE);
        }

        // Converts 10dp to pixels for the icon size, e.g. density 2.0 gives 20px; the cast drops
        // any fraction.
        int ten_dp = (int) (10 * getResources().getDisplayMetrics().density);
        Drawable add_cart = new IconFontDrawable(fontAwesome, Icons.PLUS, getResources().getColor(R.color.white), ten_dp);
        btnAddToCart.setCompoundDrawablesWithIntrinsicBounds(add_cart, null, null, null);
    }

    private void getAllDetailList() {
        // Takes only the first entry; an empty detail list throws IndexOutOfBoundsException here.
        product = AppController.getInstance().getProductDetail().get(0);
        productImages = AppController.getInstance().getProductImages();
        productColorSize = AppController.getInstance().getProductColorSize();
    }

    private void loadDetails() {
        tvProductName.setText(product.getName());
        tvProductPrise.setText(product.getModelCode());
        tvDescription.setText(product.getDisription());

        productDetailAdapter = new ProductDetailAdapter(getActivity(), TAG, productColorSize);
        lvProductDetail.setAdapter(productDetailAdapter);
        // Hands the add-to-cart button to ProductDetailAdapter through a static method, after the
        // list adapter has been set.
        ProductDetailAdapter.checkButtonClick(btnAddToCart);

        productImageAdapter = new ImagePagerAdapter(getContext(), TAG, productImages);
        pagerImage.setAdapter(productImageAdapter);

        pagerImage.setOnPageChangeListener(this);

        // Page count comes from the adapter just set; with zero images no dots are created.
        count = pagerImage.getAdapter().getCount();

        pagerImage.setCurrentItem(0);

        page_text = new TextView[count];
        for (int i = 0; i < count; i++) {
            // Each dot is a bold 45sp "." TextView in the unselected color, added in page order so
            // index i matches page i.
            page_text[i] = new TextView(getActivity());
            page_text[i].setText(".");
            page_text[i].setTextSize(45);
            page_text[i].setTypeface(null, Typeface.BOLD);
            page_text[i].setTextColor(getResources().getColor(R.color.black_transparent));
            count_layout.addView(page_text[i]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Resets every dot, then colors the one at position; while dragging, position is the page
        // on the left, so dragging from page 1 toward page 2 keeps dot 1 highlighted until page 2
        // settles.
        for (int i = 0; i < count; i++) {
            page_text[i].setTextColor(getResources().getColor(R.color.black_transparent));
        }
        page_text[position].setTextColor(getResources().getColor(R.color.hsh_main));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Sizes the list to show all rows at once: each row view is created and measured without
     * constraints by measure(0, 0), the heights are summed, and one divider per gap between rows
     * is added. For example, 3 rows of 40px with 2px dividers give 120 + 2 * 2 = 124px. Returns
     * false and changes nothing when the list has no adapter.
     */
    public boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
}
