/*
 * Holds the app-wide state that the fragments share: one long-lived list per kind of catalogue,
 * cart, user and order data, the logged-in user, and one Volley request queue. onCreate applies
 * the "tr" locale and then publishes the instance, which getInstance hands out to the rest of the
 * app. Each getter returns the same list object every time, so callers fill, clear and read these
 * lists in place instead of passing copies around. Any change a screen makes to a list is seen by
 * every other screen that later asks for it.
 */
package com.briteza.kervan.controller;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.briteza.kervan.LocaleHelper;
import com.briteza.kervan.model.CartModel;
import com.briteza.kervan.model.CategoryModel;
import com.briteza.kervan.model.FilterBrandsModel;
import com.briteza.kervan.model.FilterColorsModel;
import com.briteza.kervan.model.FilterSizesModel;
import com.briteza.kervan.model.FindStoreModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.PendingOrderModel;
import com.briteza.kervan.model.ProductColorSizeModel;
import com.briteza.kervan.model.ProductDetailModel;
import com.briteza.kervan.model.ProductImageModel;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.model.UserModel;

import java.util.ArrayList;

/**
 * 
 * Global Variables
 * 
 */
public class AppController extends Application {

	/**
	 * Default Volley tag, used whenever a caller passes no tag of its own.
	 */
	public static final String TAG = AppController.class.getSimpleName();
    /**
     * Each list is created once per process and is never reassigned, so an adapter built over it
     * stays attached to the same object when its contents are refreshed.
     */
    private ArrayList<CategoryModel> categoryList = new ArrayList<CategoryModel>();
    private ArrayList<FilterColorsModel> colorList = new ArrayList<FilterColorsModel>();
    private ArrayList<FilterSizesModel> sizesList = new ArrayList<FilterSizesModel>();
    private ArrayList<FilterBrandsModel> brandList = new ArrayList<FilterBrandsModel>();
    private ArrayList<ProductModel> productList = new ArrayList<ProductModel>();
    private ArrayList<ProductModel> filterProductList = new ArrayList<ProductModel>();
    private ArrayList<FindStoreModel> storeList = new ArrayList<FindStoreModel>();
    private ArrayList<ProductDetailModel> productDetail = new ArrayList<ProductDetailModel>();
    private ArrayList<ProductImageModel> productImage = new ArrayList<ProductImageModel>();
    private ArrayList<ProductColorSizeModel> productColorSizeList = new ArrayList<ProductColorSizeModel>();
    private ArrayList<CartModel> cartList = new ArrayList<CartModel>();
    private ArrayList<UserModel> usersList = new ArrayList<UserModel>();
    private ArrayList<PendingOrderModel> pendingList = new ArrayList<PendingOrderModel>();
    private ArrayList<ProductModel> searchList = new ArrayList<ProductModel>();
    /**
     * Stays null until setUserInfo runs; fragments call getCari_code and getUser_id on it without
     * a null check.
     */
    private LoginModel loginModel;
    private RequestQueue mRequestQueue;
    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static AppController mInstance;



    @Override
    public void onCreate() {
    	super.onCreate();
    	// Applies the "tr" locale before the instance is published, so later readers of
    	// getInstance already see the locale in place.
    	LocaleHelper.onCreate(this, "tr");
    	mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag, Context contxt) {
        // TextUtils.isEmpty is true for both null and "", so either one falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue(contxt).add(req);
    }


    public RequestQueue getRequestQueue(Context contxt) {
        // Created lazily on the first request, using the context passed to that first call; later
        // calls return the same queue and ignore their context argument.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(contxt);
        }

        return mRequestQueue;
    }
    
    /**
     * Returns the live list and not a copy.
     */
    public ArrayList<CategoryModel> getCategoriess() {
    	return categoryList;
    }
    
    public ArrayList<FilterColorsModel> getFilterColors() {
    	return colorList;
    }
    
    public ArrayList<FilterSizesModel> getFilterSizes() {
    	return sizesList;
    }
    
    public ArrayList<FilterBrandsModel> getFilterBrands() {
    	return brandList;
    }
    
    public ArrayList<ProductModel> getProducts() {
    	return productList;
    }
    
    public ArrayList<ProductModel> getSearchProducts() {
    	return searchList;
    }
    
    public ArrayList<ProductModel> getFilterProducts() {
    	return filterProductList;
    }
    
    public ArrayList<FindStoreModel> getStores() {
    	return storeList;
    }
    
    /**
     * Returns whatever setUserInfo last stored, or null before any call.
     */
    public LoginModel getUserInfo() {
    	return loginModel;
    }
    
    public void setUserInfo(LoginModel model) {
    	loginModel = model;
    }
    
    public ArrayList<ProductDetailModel> getProductDetail() {
    	return productDetail;
    }
    
    public ArrayList<ProductImageModel> getProductImages() {
    	return productImage;
    }
    
    public ArrayList<ProductColorSizeModel> getProductColorSize() {
    	return productColorSizeList;
    }
    
    public ArrayList<CartModel> getCartList() {
    	return cartList;
    }
    
    public ArrayList<UserModel> getUserList() {
    	return usersList;
    }
    public ArrayList<PendingOrderModel> getPendingOrderList() {
    	return pendingList;
    }


}
