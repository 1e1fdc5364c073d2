/*
 * Sends POST requests to one backend endpoint through Volley, parses each JSON reply into lists
 * kept by AppController, and then updates or changes the visible screen. parsingRequest is the
 * only public way in: it checks the network, shows either a shared blocking progress dialog or a
 * fragment's paging spinner, and queues a request whose listener picks one private parser from the
 * "action_app" parameter. Each parser clears and refills the list it fills, dismisses the static
 * dialog, and then replaces the container fragment or refreshes one already on screen. Some
 * parsers chain a second call to parsingRequest, such as login followed by category,
 * find_header_id followed by add_to_cart, and cart changes followed by cart_list. pDialogLoading
 * is the state all these paths share, and it is set back to null after every dismissal.
 */
package com.briteza.kervan.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.briteza.kervan.ContainerActivity;
import com.briteza.kervan.LoginActivity;
import com.briteza.kervan.MainActivity;
import com.briteza.kervan.R;
import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.fragment.CartFragment;
import com.briteza.kervan.fragment.OrderStatusFragment;
import com.briteza.kervan.fragment.ProductDetailFragment;
import com.briteza.kervan.fragment.ProductFragment;
import com.briteza.kervan.fragment.SearchFragment;
import com.briteza.kervan.fragment.UserFragment;
import com.briteza.kervan.model.CartModel;
import com.briteza.kervan.model.CategoryModel;
import com.briteza.kervan.model.FilterColorsModel;
import com.briteza.kervan.model.FilterSizesModel;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.model.PendingOrderModel;
import com.briteza.kervan.model.ProductColorSizeModel;
import com.briteza.kervan.model.ProductDetailModel;
import com.briteza.kervan.model.ProductImageModel;
import com.briteza.kervan.model.ProductModel;
import com.briteza.kervan.model.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Holds the single progress dialog shared by every request and parser. It is null when no
     * dialog is on screen, and each dismissal in this class sets it back to null, so the next
     * request builds a new dialog from the context it is given.
     */
    static ProgressDialog pDialogLoading;

    /**
     * Precondition: my_params must contain "action_app", and for "product" or "product_filter" it
     * must also contain "offset", or the equals calls below throw a NullPointerException. The same
     * map is both the POST body (via getParams) and the input the listener reads. TAG is passed to
     * the queue, and the parsers also compare it to choose between refreshing the current screen
     * and opening a new one.
     */
    public static void parsingRequest(final Context context, final String TAG, final Map<String, String> my_params) {
        if (internetStatus(context)) {
            // A dialog already on screen is kept, so a chained request (login then category,
            // header id then add to cart) reuses the same dialog instead of stacking a second one
            // on top.
            if (pDialogLoading == null || !pDialogLoading.isShowing()) {
                pDialogLoading = new ProgressDialog(context);
                pDialogLoading.setMessage(context.getString(R.string.loading));
                pDialogLoading.setCancelable(false);
                pDialogLoading.setIndeterminate(true);
            }
            // For product lists, only the first page blocks the screen with the dialog. For a
            // later page, the search or product fragment shows its own inline spinner, chosen by
            // whether a "q" key is present. For example, offset "20" with "q" goes to
            // SearchFragment, and offset "20" without "q" goes to ProductFragment.
            if (my_params.get("action_app").equals("product") || my_params.get("action_app").equals("product_filter")) {
                // The offset is compared as text with "0", so only that exact string counts as the
                // first page. A value such as "00" would be treated as a later page.
                if (my_params.get("offset").equals(String.valueOf(0))) {
                    if (!pDialogLoading.isShowing()) {
                        pDialogLoading.show();
                    }
                } else if (my_params.containsKey("q")) {
                    SearchFragment.getInstance().setLoadingVisiblity();
                } else {
                    ProductFragment.getInstance().setLoadingVisiblity();
                }
            } else {
                // Every other action shows the blocking dialog unless it is already showing.
                if (!pDialogLoading.isShowing()) {
                    pDialogLoading.show();
                }
            }
            // The response body arrives as a raw string and is parsed by hand in the dispatch
            // below, because the request is a StringRequest rather than a JSON request.
            StringRequest jsonReq = new StringRequest(Request.Method.POST, "http://b2b.shop.example/api.php/home/index",

                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Each branch compares action_app with one literal and hands the raw
                            // response to its parser. An action with no matching branch is ignored
                            // here, and the dialog is not touched.
                            if (my_params.get("action_app").equals("category")) {
                                parseCategoryDetail(response, TAG, context);
                            } else if (my_params.get("action_app").equals("product")) {
                                // The parser receives the page offset and whether "q" was sent, so
                                // it can pick the search list or the product list and decide
                                // between appending and replacing.
                                parseProductList(response, TAG, context, "product", my_params.get("offset"), my_params.containsKey("q"));
                            } else if (my_params.get("action_app").equals("product_filter")) {
                                parseProductList(response, TAG, context, "product_filter", my_params.get("offset"), my_params.containsKey("q"));
                            } else if (my_params.get("action_app").equals("find_store")) {
                                parseFindStore(response, TAG, context);
                            } else if (my_params.get("action_app").equals("login")) {
                                parseLoginDetail(response, TAG, context);
                            } else if (my_params.get("action_app").equals("product_detail")) {
                                parseProductDetail(response, TAG, context);
                            } else if (my_params.get("action_app").equals("product_images")) {
                                parseProductImages(response, TAG, context);
                            } else if (my_params.get("action_app").equals("cart_list")) {
                                parseCartList(response, TAG, context);
                            } else if (my_params.get("action_app").equals("find_header_id")) {
                                // Builds a new parameter map for the follow-up add_to_cart
                                // request, carrying over user_id, kari_kod and pcs_qty.
                                // parseHeaderId adds header_id and order_id to this map and then
                                // sends it through parsingRequest.
                                Map<String, String> sub_params = new HashMap<String, String>();
                                sub_params.put("user_id", my_params.get("user_id"));
                                sub_params.put("kari_kod", my_params.get("kari_kod"));
                                sub_params.put("pcs_qty", my_params.get("pcs_qty"));
                                sub_params.put("action_app", "add_to_cart");
                                my_params.put("action_app", "find_header_id");
                                my_params.put("user_id", sub_params.get("user_id"));
                                parseHeaderId(response, TAG, context, sub_params);
                            } else if (my_params.get("action_app").equals("add_to_cart")) {
                                // MyConstants.SELECTED_USER is set back to -1 whenever an
                                // add_to_cart response arrives. This happens before parsing, so it
                                // applies whether the server reports success or failure.
                                MyConstants.SELECTED_USER = -1;
                                parseAddToCart(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("delete_from_cart")) {
                                // Deleting, updating, manager updates and ERP orders all share
                                // parseAddToCart, which checks action_app again to decide what to
                                // do after a success.
                                parseAddToCart(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("update_cart")) {
                                parseAddToCart(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("add_order_to_erp")) {
                                parseAddToCart(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("get_user_by_sm")) {
                                // The user list parser passes TAG on, and TAG decides whether
                                // CartFragment or UserFragment shows the picker dialog.
                                parseUserList(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("update_manager_cart")) {
                                parseAddToCart(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("pendingorder")) {
                                parsePendingOrderList(response, TAG, context, my_params);
                            } else if (my_params.get("action_app").equals("android_update")) {
                                parseUpdate(response, TAG, context);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley error (no connection, timeout or an HTTP error status), the only
                    // action is closing the dialog. No message is shown, and a fragment's paging
                    // spinner is left as it is.
                    if (pDialogLoading != null && pDialogLoading.isShowing()) {
                        pDialogLoading.dismiss();
                        pDialogLoading = null;
                    }
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {
                    // The caller's map is returned as is, so any entry added to my_params before
                    // Volley reads it is sent with the request.
                    System.out.println("PARAMS:::::::" + my_params.keySet().toString());
                    return my_params;
                }
            };
            // Each attempt waits up to 20 seconds before timing out, and Volley's default retry
            // count and backoff multiplier control the retries.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is handed, together with TAG and the context, to addToRequestQueue on a
            // newly created AppController instance.
            AppController appController = new AppController();
            appController.addToRequestQueue(jsonReq, TAG, context);


        } else {

            // When no network is connected, no dialog is created and nothing is queued. Type 1
            // shows the red error style of the toast.
            showToastMessage(context, context.getResources().getString(R.string.check_net), 1);

        }

    }

    /**
     * Handles the version-check reply. The update dialog is shown only when "is_update" is exactly
     * "1". force_update is read with Boolean.parseBoolean, which gives true only for "true" in any
     * letter case. For example, "true" asks for a forced update, while "1" or "yes" give false.
     */
    private static void parseUpdate(String response, String TAG, Context context) {
        System.out.println("UPDATE RESPONSE::::::" + response);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getString("is_update").equals("1")) {
                String str_force_update = json.getString("force_update");
                MainActivity.getInstance().showForceUpdateDialog(Boolean.parseBoolean(str_force_update));
            }
            // The dialog is closed whether or not an update was offered.
            if (pDialogLoading != null && pDialogLoading.isShowing()) {

                pDialogLoading.dismiss();
                pDialogLoading = null;


            }
        } catch (JSONException ex) {
            // A missing or badly typed key closes the dialog and prints the stack trace. Unlike
            // the other parsers, this one shows no toast.
            dismissLoading();
            ex.printStackTrace();
        }

    }

    /**
     * Handles the login reply. When success is "1", each record builds a LoginModel that is stored
     * in AppController and saved to preferences. The method then records the login and remember-me
     * choice and chains a category request. Any other success value clears the form and marks both
     * fields with an error, but only while the dialog is still showing.
     */
    private static void parseLoginDetail(String response, String TAG, Context context) {
        System.out.println("LOGIN RESPONSE::::::" + response);
        try {
            JSONObject json = new JSONObject(response);
            String str_success = json.getString("success");

            if (str_success.equals("1")) {

                // With several records, each one overwrites the stored user and the saved string,
                // so the last record wins. An empty array stores no user but still marks the
                // session as logged in further down.
                JSONArray records = json.getJSONArray("records");
                for (int records_i = 0; records_i < records.length(); records_i++) {

                    JSONObject records_obj = records.getJSONObject(records_i);
                    JSONObject UserCari_obj = records_obj.getJSONObject("UserCari");
                    String str_price_type = UserCari_obj.getString("price_type");
                    String str_cari_code = UserCari_obj.getString("cari_code");
                    String str_cari_id = UserCari_obj.getString("cari_id");
                    String str_cari_name = UserCari_obj.getString("cari_name");
                    String str_moblie = UserCari_obj.getString("moblie");
                    JSONObject CurrancyTable_obj = UserCari_obj.getJSONObject("CurrancyTable");
                    String str_sign = CurrancyTable_obj.getString("sign");
                    String str_is_prefix = CurrancyTable_obj.getString("is_prefix");
                    String str_name = CurrancyTable_obj.getString("name");
                    String str_currancy_id = CurrancyTable_obj.getString("id");
                    JSONObject LanguageTable_obj = UserCari_obj.getJSONObject("LanguageTable");
                    String str_lang_code = LanguageTable_obj.getString("lang_code");
                    // MyConstants.LANGUAGE becomes the key every later parser uses to pick an
                    // entry inside each "Translation" object. For example, a lang_code of X makes
                    // them read Translation.X, and a missing X entry throws a JSONException there.
                    MyConstants.LANGUAGE = str_lang_code;

                    JSONArray sfGuardUserPermission = records_obj.getJSONArray("sfGuardUserPermission");
                    String str_user_id = "";
                    String str_permission_id = "";
                    // Only the last permission entry survives the loop. If the array is empty,
                    // both user_id and permission_id stay empty strings.
                    for (int sfGuardUserPermission_i = 0; sfGuardUserPermission_i < sfGuardUserPermission.length(); sfGuardUserPermission_i++) {
                        JSONObject sfGuardUserPermission_obj = sfGuardUserPermission.getJSONObject(sfGuardUserPermission_i);
                        str_user_id = sfGuardUserPermission_obj.getString("user_id");
                        str_permission_id = sfGuardUserPermission_obj.getString("permission_id");

                    }
                    String str_first_name = records_obj.getString("first_name");
                    String str_username = records_obj.getString("username");
                    String str_email_address = records_obj.getString("email_address");

                    LoginModel user_info = new LoginModel(str_user_id,
                            str_permission_id,
                            str_first_name,
                            str_email_address,
                            str_username,
                            str_price_type,
                            str_currancy_id,
                            str_sign,
                            str_cari_id,
                            str_cari_code,
                            str_cari_name,
                            str_moblie,
                            str_lang_code,
                            str_is_prefix,str_name);
                    AppController.getInstance().setUserInfo(user_info);
                    // The user is saved as one string of 15 fields joined by "::" in this fixed
                    // order. Any code that reads "hsh_user_info" back must split it on "::" and
                    // map the fields in the same order. A field that itself contains "::" would
                    // shift all later fields.
                    String user = user_info.getUser_id() + "::" + user_info.getPermission_id() + "::" + user_info.getFirst_name() + "::"
                            + user_info.getEmail_address() + "::" + user_info.getUsername() + "::" + user_info.getPrice_type() + "::"
                            + user_info.getCurrancy_id() + "::" + user_info.getSign() + "::" + user_info.getCari_id() + "::"
                            + user_info.getCari_code() + "::"
                            + user_info.getCari_name() + "::"
                            + user_info.getMoblie() + "::"
                            + user_info.getLangCode() + "::"
                            + user_info.getStr_is_prefix() + "::"
                            + user_info.getCurrancyName();
                    // commit writes synchronously on the calling thread, so the value is on disk
                    // before the next step runs.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hsh_user_info", user).commit();

                }

                // The logged-in flag is set after the loop, once per successful response, whatever
                // the number of records.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hsh_login", true).commit();

                // This reads the checkbox and text fields through LoginActivity.getInstance(), so
                // it depends on that activity still being alive with those views when the response
                // arrives. When unchecked, the stored username and password are replaced with
                // empty strings.
                if (LoginActivity.getInstance().cbRemember.isChecked()) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hsh_save", true).commit();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hsh_username", LoginActivity.getInstance().etUserName.getText().toString()).commit();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hsh_password", LoginActivity.getInstance().etPassword.getText().toString()).commit();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hsh_save", false).commit();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hsh_username", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("hsh_password", "").commit();

                }
                // Chains the category request with the same TAG. The dialog is not dismissed here,
                // so parsingRequest reuses it, and parseCategoryDetail later uses TAG to decide
                // which activity to leave.
                Map<String, String> params = new HashMap<String, String>();

                params.put("action_app", "category");
                params.put("lang", MyConstants.LANGUAGE);
                parsingRequest(context, TAG, params);
                // The locale is switched right after the category request is queued. Because the
                // request is asynchronous, the new locale is already in place when the category
                // reply is parsed and the next screen opens.
                setLocale(MyConstants.LANGUAGE, context);
                showToastMessage(context, context.getString(R.string.login_successfully), 0);
            } else {
                // The form is reset only while the dialog is showing. If something has already
                // closed it, the fields and error markers stay as they are.
                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;
                    LoginActivity.getInstance().etUserName.setText("");
                    LoginActivity.getInstance().etPassword.setText("");
                    LoginActivity.getInstance().etUserName.requestFocus();
                    LoginActivity.getInstance().cbRemember.setChecked(false);
                    LoginActivity.getInstance().etUserName.setError(context.getResources().getString(R.string.login_error));
                    LoginActivity.getInstance().etPassword.setError(context.getResources().getString(R.string.login_error));

                }
            }

        } catch (JSONException ex) {
            // A JSON error closes the dialog and shows the raw exception text in a plain system
            // toast, not the styled one.
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rebuilds the shared category list from "records" and then leaves the calling activity for
     * ContainerActivity. No "success" flag is checked. A response without "records", or a record
     * without a translation for the current language, throws and leaves the list cleared and only
     * partly filled.
     */
    private static void parseCategoryDetail(String response, String TAG, Context context) {

        try {
            JSONObject json = new JSONObject(response);
            // The list from AppController is cleared and refilled in place rather than replaced
            // with a new list.
            ArrayList<CategoryModel> categoryList = AppController.getInstance().getCategoriess();
            categoryList.clear();

            JSONArray records = json.getJSONArray("records");
            for (int records_i = 0; records_i < records.length(); records_i++) {

                JSONObject records_obj = records.getJSONObject(records_i);
                String str_cat_image = "";
                // org.json returns a JSON null through getString as the text "null". Both that
                // text and an empty string leave the image URL as "" instead of building a path to
                // a file named "null".
                if (!records_obj.getString("cat_image").equals("") && !records_obj.getString("cat_image").equals("null")) {
                    str_cat_image = "http://b2b.shop.example/uploads/category/small/" + records_obj.getString("cat_image");
                }

                JSONObject Translation_obj = records_obj.getJSONObject("Translation");
                // The name and slug come from the translation for the current language, while
                // code, level, parent and the lft/rgt values come from the record itself.
                JSONObject tr_obj = Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                String str_name = tr_obj.getString("name");
                String str_slug = tr_obj.getString("slug");
                String str_code = records_obj.getString("code");
                String str_level = records_obj.getString("level");
                String str_parent_id = records_obj.getString("parent_id");
                String str_records_obj_id = records_obj.getString("id");
                String str_lft = records_obj.getString("lft");
                String str_rgt = records_obj.getString("rgt");
                CategoryModel category = new CategoryModel(str_records_obj_id,
                        str_cat_image,
                        str_name,
                        str_slug,
                        str_code,
                        str_level,
                        str_parent_id, "", str_lft, str_rgt, false, null);
                categoryList.add(category);
            }

            // The dialog is closed before navigation, so it does not stay over the new activity.
            if (pDialogLoading != null && pDialogLoading.isShowing()) {

                pDialogLoading.dismiss();
                pDialogLoading = null;

            }
            // A TAG of "MainActivity" means the request came from MainActivity and only starts the
            // container. Any other TAG assumes the context is LoginActivity: it finishes that
            // activity and casts the context to LoginActivity. A caller with another TAG and a
            // different context would therefore fail with a ClassCastException.
            if (TAG.equals("MainActivity")) {
                context.startActivity(new Intent(context, ContainerActivity.class));
                ((MainActivity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            } else {
                LoginActivity.getInstance().finish();
                context.startActivity(new Intent(context, ContainerActivity.class));
                ((LoginActivity) context).overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

            }


        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Fills either the search result list or the product list, one page at a time. Offset "0"
     * replaces the list, and later offsets append to it. Duplicate model codes are skipped,
     * filters are refreshed on the first "product" page, and then the matching fragment is opened
     * or told that rows were added.
     */
    private static void parseProductList(String response, String TAG, Context context, String action, String offset, boolean is_search) {

        try {
            JSONObject json = new JSONObject(response);
            ArrayList<ProductModel> productsList;
            // is_search is true when the request carried a "q" key, and it routes every page of a
            // search to the separate search list.
            if (is_search) {
                productsList = AppController.getInstance().getSearchProducts();
            } else {
                productsList = AppController.getInstance().getProducts();

            }
            // The list is cleared before "success" is checked, so a failed first page leaves it
            // empty.
            if (offset.equals(String.valueOf(0))) {
                productsList.clear();
            }
            String str_success = json.getString("success");
            if (str_success.equals("1")) {

                JSONArray records = json.getJSONArray("records");
                for (int records_i = 0; records_i < records.length(); records_i++) {

                    JSONObject records_obj = records.getJSONObject(records_i);
                    JSONObject Translation_obj = records_obj.getJSONObject("Translation");
                    JSONObject tr_obj = Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_name = tr_obj.getString("name");
                    String str_model_code = records_obj.getString("model_code");
                    String str_quantity = records_obj.getString("quantity");
                    String str_is_new = records_obj.getString("is_new");
                    String str_main_image = "";
                    // An empty or "null" main_image gives an empty URL rather than a path to a
                    // file named "null".
                    if (!records_obj.getString("main_image").equals("") && !records_obj.getString("main_image").equals("null")) {
                        str_main_image = "http://b2b.shop.example/uploads/product/small/" + records_obj.getString("main_image");
                    }
                    String str_records_obj_id = records_obj.getString("id");
                    String str_product_price = records_obj.getString("product_price");

                    ProductModel product = new ProductModel(str_records_obj_id,
                            str_model_code,
                            str_quantity,
                            str_is_new,
                            str_main_image,
                            str_name,
                            str_product_price,
                            "");
                    // Rows are unique by model code, ignoring case. For example, an incoming "ab1"
                    // is dropped when "AB1" is already in the list from an earlier page. The check
                    // is a linear scan, so each record costs one pass over everything already
                    // loaded.
                    boolean isAvalibale = true;
                    for (int j = 0; j < productsList.size(); j++) {
                        if (productsList.get(j).getModelCode().equalsIgnoreCase(str_model_code)) {
                            isAvalibale = false;
                            break;
                        }
                    }
                    if (isAvalibale) {
                        productsList.add(product);

                    }
                    // On later pages, the fragment's addProduct is called once for every record in
                    // the reply, including records skipped as duplicates.
                    if (!offset.equals(String.valueOf(0))) {
                        if (is_search) {
                            SearchFragment.getInstance().addProduct();
                        } else {
                            ProductFragment.getInstance().addProduct();
                        }
                    }
                }
                // Colors and sizes are rebuilt only on the first page of a plain "product"
                // request. A "product_filter" reply, or any later page, leaves the filter lists in
                // AppController as they were.
                if (action.equals("product")) {
                    if (offset.equals(String.valueOf(0))) {
                        ArrayList<FilterColorsModel> colors = AppController.getInstance().getFilterColors();
                        colors.clear();
                        JSONArray filter_colors = json.getJSONArray("filter_colors");
                        for (int filter_colors_i = 0; filter_colors_i < filter_colors.length(); filter_colors_i++) {

                            JSONObject filter_colors_obj = filter_colors.getJSONObject(filter_colors_i);
                            JSONObject filter_colors_obj_Translation_obj = filter_colors_obj.getJSONObject("Translation");
                            JSONObject filter_colors_obj_Translation_obj_tr_obj = filter_colors_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                            String str_filter_colors_obj_code = filter_colors_obj.getString("code");
                            String str_filter_colors_obj_name = filter_colors_obj.getString("name");
                            String str_filter_colors_obj_id = filter_colors_obj.getString("id");

                            FilterColorsModel m_color = new FilterColorsModel(str_filter_colors_obj_name, str_filter_colors_obj_code, "", str_filter_colors_obj_id, false);
                            colors.add(m_color);

                        }
                        // Size filters take their display name from the translation for the
                        // current language, plus the code and id from the size record.
                        ArrayList<FilterSizesModel> sizes = AppController.getInstance().getFilterSizes();
                        sizes.clear();
                        JSONArray filter_sizes = json.getJSONArray("filter_sizes");
                        for (int filter_sizes_i = 0; filter_sizes_i < filter_sizes.length(); filter_sizes_i++) {

                            JSONObject filter_sizes_obj = filter_sizes.getJSONObject(filter_sizes_i);
                            JSONObject filter_sizes_obj_Translation_obj = filter_sizes_obj.getJSONObject("Translation");
                            JSONObject filter_sizes_obj_Translation_obj_tr_obj = filter_sizes_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                            String str_filter_sizes_obj_Translation_obj_tr_obj_name = filter_sizes_obj_Translation_obj_tr_obj.getString("name");
                            String str_code = filter_sizes_obj.getString("code");
                            String str_filter_sizes_obj_id = filter_sizes_obj.getString("id");
                            FilterSizesModel m_size = new FilterSizesModel(str_filter_sizes_obj_Translation_obj_tr_obj_name, str_code, str_filter_sizes_obj_id, false);
                            sizes.add(m_size);


                        }
                    }

                }

                // The dialog is closed before any fragment change, and only on the success path.
                // Failure paths use dismissLoading below.
                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                // For a search, the first page opens a new SearchFragment and adds it to the back
                // stack under TAG. Later pages only call setLoadingVisiblity on the existing
                // fragment.
                if (is_search) {


                    if (offset.equals(String.valueOf(0))) {

                        ((ContainerActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.container, new SearchFragment()).addToBackStack(TAG).commit();

                    } else {
                        SearchFragment.getInstance().setLoadingVisiblity();
                    }
                } else {

                    if (offset.equals(String.valueOf(0))) {
                        // When the request came from ProductFragment itself, for example after
                        // applying a filter, the fragment already on screen is refreshed instead
                        // of opening a second copy. Any other TAG opens a new ProductFragment.
                        // Both cases require the context to be a ContainerActivity.
                        if (TAG.equals("ProductFragment")) {
                            ProductFragment.getInstance().addProduct();

                        } else {
                            ((ContainerActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.container, new ProductFragment()).addToBackStack(TAG).commit();

                        }

                    } else {
                        // On pages after the first, only setLoadingVisiblity is called on the
                        // product fragment, which showed its spinner when the request was sent.
                        ProductFragment.getInstance().setLoadingVisiblity();
                    }
                }

            } else {
                // When success is not "1", only the dialog is closed. On a later page, the
                // fragment is not called to clear its spinner.
                dismissLoading();
            }
        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static void parseFindStore(String response, String TAG, Context context) {
    }

    private static void parseFilterProductDetail(String response, String TAG, Context context) {
    }

    /**
     * Loads one product's detail, its color and size variants with prices, and its images into
     * three shared lists, then opens ProductDetailFragment. "records" is read before "success" is
     * checked, so a reply without it goes to the catch block and ends in an error toast.
     */
    private static void parseProductDetail(String response, String TAG, Context context) {
        AppController.getInstance().getUserInfo();

        try {
            JSONObject json = new JSONObject(response);
            JSONObject records_obj = json.getJSONObject("records");
            ArrayList<ProductDetailModel> productDetail = AppController.getInstance().getProductDetail();
            ArrayList<ProductImageModel> productImages = AppController.getInstance().getProductImages();
            ArrayList<ProductColorSizeModel> productColorSizeList = AppController.getInstance().getProductColorSize();
            // All three lists are cleared before "success" is checked, so a failed reply leaves
            // them empty and no screen is opened.
            productDetail.clear();
            productImages.clear();
            productColorSizeList.clear();
            String str_success = json.getString("success");

            if (str_success.equals("1")) {

                JSONObject Translation_obj = records_obj.getJSONObject("Translation");
                JSONObject tr_obj = Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                String str_discription = tr_obj.getString("discription");
                String str_name = tr_obj.getString("name");
                String str_quantity = records_obj.getString("quantity");
                String str_is_new = records_obj.getString("is_new");
                String str_basket_multiplyer = records_obj.getString("basket_multiplyer");
                String str_model_code = records_obj.getString("model_code");
                String str_order_on_zero = records_obj.getString("order_on_zero");
                String str_records_obj_id = records_obj.getString("id");

                ProductDetailModel detail = new ProductDetailModel(
                        str_name,
                        str_discription,
                        str_quantity,
                        str_is_new,
                        str_basket_multiplyer,
                        str_model_code,
                        str_order_on_zero, str_records_obj_id);
                productDetail.add(detail);
                JSONArray ProductColorSize = records_obj.getJSONArray("ProductColorSize");
                // Each ProductColorSize entry becomes one variant with its own stock, pending
                // amount, color, size and product code. Color and size names come from the
                // translation for the current language.
                for (int ProductColorSize_i = 0; ProductColorSize_i < ProductColorSize.length(); ProductColorSize_i++) {
                    JSONObject ProductColorSize_obj = ProductColorSize.getJSONObject(ProductColorSize_i);
                    String str_ProductColorSize_obj_quantity = ProductColorSize_obj.getString("quantity");
                    String str_ProductColorSize_obj_id = ProductColorSize_obj.getString("id");
                    JSONArray ProductPrice = ProductColorSize_obj.getJSONArray("ProductPrice");
                    String str_price = "";
                    // Only the last ProductPrice entry's price is kept. For example, entries
                    // priced 10 and then 12 give "12". An empty array leaves the price as "".
                    for (int ProductPrice_i = 0; ProductPrice_i < ProductPrice.length(); ProductPrice_i++) {
                        JSONObject ProductPrice_obj = ProductPrice.getJSONObject(ProductPrice_i);
                        str_price = ProductPrice_obj.getString("price");
                        ProductPrice_obj.getString("id");
                    }
                    String str_pending = ProductColorSize_obj.getString("pending");
                    JSONObject Color_obj = ProductColorSize_obj.getJSONObject("Color");
                    JSONObject Color_obj_Translation_obj = Color_obj.getJSONObject("Translation");
                    JSONObject Color_obj_Translation_obj_tr_obj = Color_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_Color_obj_Translation_obj_tr_obj_name = Color_obj_Translation_obj_tr_obj.getString("name");
                    String str_Color_obj_id = Color_obj.getString("id");
                    JSONObject SizeTable_obj = ProductColorSize_obj.getJSONObject("SizeTable");
                    JSONObject SizeTable_obj_Translation_obj = SizeTable_obj.getJSONObject("Translation");
                    JSONObject SizeTable_obj_Translation_obj_tr_obj = SizeTable_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_SizeTable_obj_Translation_obj_tr_obj_name = SizeTable_obj_Translation_obj_tr_obj.getString("name");
                    String str_SizeTable_obj_id = SizeTable_obj.getString("id");
                    String str_product_code = ProductColorSize_obj.getString("product_code");
                    // The product-level order_on_zero and basket_multiplyer values are copied into
                    // each variant, so each row carries its own ordering rules.
                    ProductColorSizeModel pcs = new ProductColorSizeModel(
                            str_ProductColorSize_obj_quantity,
                            str_ProductColorSize_obj_id,
                            str_pending,
                            str_Color_obj_id,
                            str_Color_obj_Translation_obj_tr_obj_name,
                            str_SizeTable_obj_id,
                            str_SizeTable_obj_Translation_obj_tr_obj_name,
                            str_price,
                            str_product_code,
                            str_order_on_zero,
                            str_basket_multiplyer);

                    productColorSizeList.add(pcs);

                }
                // The main image is always added first and marked true, even when its URL is
                // empty. This keeps it at index 0, with the extra images after it.
                String str_main_image = "";
                if (!records_obj.getString("main_image").equals("") && !records_obj.getString("main_image").equals("null")) {
                    str_main_image = "http://b2b.shop.example/uploads/product/medium/" + records_obj.getString("main_image");
                }
                ProductImageModel productImage = new ProductImageModel(str_main_image, true);
                productImages.add(productImage);
                JSONArray ProductImage = records_obj.getJSONArray("ProductImage");
                // Extra images are marked false. An entry with an empty or "null" name is still
                // added, with an empty URL, so the count matches the server's array.
                for (int ProductImage_i = 0; ProductImage_i < ProductImage.length(); ProductImage_i++) {
                    JSONObject ProductImage_obj = ProductImage.getJSONObject(ProductImage_i);
                    String str_ProductImage_obj_name = "";
                    if (!ProductImage_obj.getString("name").equals("") && !ProductImage_obj.getString("name").equals("null")) {
                        str_ProductImage_obj_name = "http://b2b.shop.example/uploads/product/medium/" + ProductImage_obj.getString("name");
                    }
                    ProductImageModel productOtherImage = new ProductImageModel(str_ProductImage_obj_name, false);
                    productImages.add(productOtherImage);
                }

                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                ((ContainerActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left).replace(R.id.container, new ProductDetailFragment()).addToBackStack(TAG).commit();
            }
        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }

    }

    private static void parseProductImages(String response, String TAG, Context context) {
    }


    /**
     * Rebuilds the shared cart list from the server and then either refreshes the open cart or
     * opens a new CartFragment. A TAG of "UpdateCart" marks the follow-up request that
     * parseAddToCart sends after an item is changed or removed.
     */
    private static void parseCartList(String response, String TAG, Context context) {
        try {

            JSONObject json = new JSONObject(response);
            // The cart is cleared before "success" is checked, so a failed reply leaves an empty
            // cart.
            ArrayList<CartModel> cartList = AppController.getInstance().getCartList();
            cartList.clear();


            String str_success = json.getString("success");
            if (str_success.equals("1")) {
                JSONArray records = json.getJSONArray("records");

                for (int records_i = 0; records_i < records.length(); records_i++) {
                    JSONObject records_obj = records.getJSONObject(records_i);
                    String str_item_code = records_obj.getString("item_code");
                    String str_quantity = records_obj.getString("quantity");
                    String str_header_id = records_obj.getString("header_id");
                    JSONObject ProductColorSize_obj = records_obj.getJSONObject("ProductColorSize");
                    String str_ProductColorSize_obj_quantity = ProductColorSize_obj.getString("quantity");
                    JSONObject Color_obj = ProductColorSize_obj.getJSONObject("Color");
                    JSONObject Translation_obj = Color_obj.getJSONObject("Translation");
                    JSONObject tr_obj = Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_name = tr_obj.getString("name");
                    JSONObject SizeTable_obj = ProductColorSize_obj.getJSONObject("SizeTable");
                    JSONObject SizeTable_obj_Translation_obj = SizeTable_obj.getJSONObject("Translation");
                    JSONObject SizeTable_obj_Translation_obj_tr_obj = SizeTable_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_SizeTable_obj_Translation_obj_tr_obj_name = SizeTable_obj_Translation_obj_tr_obj.getString("name");

                    JSONObject Product_obj = ProductColorSize_obj.getJSONObject("Product");
                    JSONObject Product_obj_Translation_obj = Product_obj.getJSONObject("Translation");
                    JSONObject Product_obj_Translation_obj_tr_obj = Product_obj_Translation_obj.getJSONObject(MyConstants.LANGUAGE);
                    String str_Product_obj_Translation_obj_tr_obj_name = Product_obj_Translation_obj_tr_obj.getString("name");

                    String str_main_image = "";
                    // The product thumbnail uses the small image size, and an empty or "null" file
                    // name gives an empty URL.
                    if (!Product_obj.getString("main_image").equals("") && !Product_obj.getString("main_image").equals("null")) {
                        str_main_image = "http://b2b.shop.example/uploads/product/small/" + Product_obj.getString("main_image");
                    }
                    String str_model_code = Product_obj.getString("model_code");
                    String str_ProductColorSize_obj_id = ProductColorSize_obj.getString("id");
                    String str_price = records_obj.getString("price");
                    String str_total_price = records_obj.getString("total_price");
                    String str_discount_pr = records_obj.getString("discount_pr");
                    String str_records_obj_id = records_obj.getString("id");
                    String str_line_id = records_obj.getString("line_id");
                    String str_order_id = records_obj.getString("order_id");
                    String str_remote_order_id = records_obj.getString("remote_order_id");

                    String str_total = "";
                    String str_discount_total = "";
                    String str_grand_total = "";
                    // The cart total is read only from the first record, and every other row gets
                    // "". For example, with three rows only cartList.get(0) carries "total". The
                    // discount total and grand total are left as "" for every row.
                    if (records_i == 0) {
                        str_total = records_obj.getString("total");

                    }
                    String str_basket_multiplyer = records_obj.getString("basket_multiplyer");
                    CartModel cartItem = new CartModel(str_records_obj_id,
                            str_item_code,
                            str_quantity,
                            str_price,
                            str_total_price,
                            str_ProductColorSize_obj_id,
                            str_main_image,
                            str_name,
                            str_SizeTable_obj_Translation_obj_tr_obj_name,
                            str_header_id,
                            str_line_id,
                            str_order_id,
                            str_remote_order_id,
                            str_ProductColorSize_obj_quantity,
                            str_discount_pr,
                            str_total,
                            str_discount_total,
                            str_grand_total,
                            "",
                            str_Product_obj_Translation_obj_tr_obj_name,
                            str_basket_multiplyer,
                            str_model_code);
                    cartList.add(cartItem);

                }


                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                // "UpdateCart" means a CartFragment is already on screen, so its list is refreshed
                // in place. Any other TAG opens a new CartFragment and adds it to the back stack
                // under TAG.
                if (TAG.equals("UpdateCart")) {
                    CartFragment.getInstance().refreshList();

                } else {
                    ((ContainerActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.container, new CartFragment()).addToBackStack(TAG).commit();

                }

            } else {
                // On failure during an update, the open cart is still refreshed, and because the
                // list was cleared above it now shows empty. The server's "message" is then shown,
                // using the type 0 green style.
                if (TAG.equals("UpdateCart")) {
                    CartFragment.getInstance().refreshList();

                }
                // The failure branch requires a "message" key. Without it, a JSONException sends
                // control to the catch block and its raw error toast.
                String str_message = json.getString("message");

                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                Utils.showToastMessage(context, str_message, 0);
            }


        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Second step of adding to the cart. On success, the server's header_id and order_id are added
     * to the prepared add_to_cart map, and the map is sent again through parsingRequest. The
     * dialog is left open for that request to reuse. On failure, the dialog is closed and the
     * server message is shown in red.
     */
    private static void parseHeaderId(String response, String TAG, Context context, Map<String, String> my_params) {
        try {

            JSONObject json = new JSONObject(response);
            String str_success = json.getString("success");
            if (str_success.equals("1")) {
                String str_header_id = json.getString("header_id");
                String str_order_id = json.getString("order_id");
                // These two keys are added to the map built in the find_header_id branch, so the
                // add_to_cart request carries user_id, kari_kod, pcs_qty, header_id and order_id.
                my_params.put("header_id", str_header_id);
                my_params.put("order_id", str_order_id);
                parsingRequest(context, TAG, my_params);
            } else {
                dismissLoading();
                showToastMessage(context, json.getString("message"), 1);
            }

        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared reply handler for add_to_cart, delete_from_cart, update_cart, update_manager_cart and
     * add_order_to_erp. On success, it chooses what to do next from my_params' action_app. On
     * failure, it closes the dialog and shows the server message in red.
     */
    private static void parseAddToCart(String response, String TAG, Context context, Map<String, String> my_params) {
        try {

            JSONObject json = new JSONObject(response);

            if (json.getString("success").equals("1")) {
                String str_message = json.getString("message");
                // After a cart change, the server message is shown and the cart is fetched again
                // with TAG "UpdateCart", so parseCartList refreshes the CartFragment already on
                // screen. This needs a logged-in user in AppController for user_id, and the dialog
                // stays open for the reload.
                if (my_params.get("action_app").equals("update_cart") || my_params.get("action_app").equals("update_manager_cart") || my_params.get("action_app").equals("delete_from_cart")) {
                    showToastMessage(context, str_message, 0);
                    LoginModel user = AppController.getInstance().getUserInfo();

                    Map<String, String> params = new HashMap<String, String>();

                    params.put("action_app", "cart_list");
                    params.put("lang", MyConstants.LANGUAGE);
                    params.put("user_id", user.getUser_id());
                    parsingRequest(context, "UpdateCart", params);
                } else {
                    if (pDialogLoading != null && pDialogLoading.isShowing()) {

                        pDialogLoading.dismiss();
                        pDialogLoading = null;

                    }
                    // After an order is sent to the ERP, ContainerActivity returns to the category
                    // screen, and the success message is shown after that.
                    if (my_params.get("action_app").equals("add_order_to_erp")) {


                        ContainerActivity.getInstance().gotoCategory();

                    }
                    showToastMessage(context, str_message, 0);
                }


            } else {
                // Failure paths read the server's "message". If that key is missing, the catch
                // block closes the dialog and shows the raw exception text.
                dismissLoading();
                showToastMessage(context, json.getString("message"), 1);
            }

        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the list of users to choose from and then asks CartFragment or UserFragment, chosen
     * by TAG, to show its selection dialog. This needs a logged-in user in AppController, because
     * each record's id is compared with that user's id.
     */
    protected static void parseUserList(String response, String TAG, Context context, Map<String, String> my_params) {
        try {

            JSONObject json = new JSONObject(response);
            ArrayList<UserModel> users = AppController.getInstance().getUserList();
            users.clear();
            LoginModel loginUser = AppController.getInstance().getUserInfo();
            String str_success = json.getString("success");
            if (str_success.equals(String.valueOf(1))) {
                JSONArray records = json.getJSONArray("records");
                for (int records_i = 0; records_i < records.length(); records_i++) {
                    JSONObject records_obj = records.getJSONObject(records_i);
                    JSONObject UserCari_obj = records_obj.getJSONObject("UserCari");
                    String str_cari_code = UserCari_obj.getString("cari_code");
                    String str_cari_id = UserCari_obj.getString("id");
                    String str_last_name = records_obj.getString("last_name");
                    String str_records_obj_id = records_obj.getString("id");
                    String str_first_name = records_obj.getString("first_name");

                    // The display name is first_name and last_name joined by one space. For
                    // example, first "A" and last "B" give "A B". The entry's id is the record id,
                    // and its code is the UserCari cari_code.
                    UserModel user = new UserModel(str_cari_code, str_records_obj_id, str_first_name + " " + str_last_name);
                    // the logged-in user is left out of the list
                    if (!str_records_obj_id.equals(loginUser.getUser_id())) {
                        users.add(user);
                    }
                }
                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                // Only a TAG of exactly "CartFragment" opens the dialog in the cart. Every other
                // TAG sends it to UserFragment.getInstance().
                if (TAG.equals("CartFragment")) {
                    CartFragment.getInstance().showDialog();
                } else {
                    UserFragment.getInstance().showDialog();

                }

            } else {
                // When success is not "1", the dialog is closed but no picker is shown. The list
                // has already been cleared above.
                dismissLoading();
            }

        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads pending order lines into the shared list and opens OrderStatusFragment under TAG.
     * Every listed key must be present in every record, or the JSONException ends the parse with
     * an error toast, leaving the list partly filled.
     */
    private static void parsePendingOrderList(String response, String TAG, Context context, Map<String, String> my_params) {
        System.out.println("PENDING ORDER:::::" + response);
        try {

            JSONObject json = new JSONObject(response);
            ArrayList<PendingOrderModel> pendingList = AppController.getInstance().getPendingOrderList();
            pendingList.clear();
            String str_success = json.getString("success");
            // "success" is compared with "1" written as String.valueOf(1), so only the exact text
            // "1" counts as success.
            if (str_success.equals(String.valueOf(1))) {
                JSONArray records = json.getJSONArray("records");
                for (int records_i = 0; records_i < records.length(); records_i++) {
                    JSONObject records_obj = records.getJSONObject(records_i);
                    String str_ItemCode = records_obj.getString("ItemCode");
                    String str_ReserveQ = records_obj.getString("ReserveQ");
                    String str_Amount = records_obj.getString("Amount");
                    String str_OrderQ = records_obj.getString("OrderQ");
                    String str_InvoiceQ = records_obj.getString("InvoiceQ");
                    String str_OrderNumber = records_obj.getString("OrderNumber");
                    String str_DocumentNumber = records_obj.getString("DocumentNumber");
                    String str_ItemDescription = records_obj.getString("ItemDescription");
                    String str_ColorCode = records_obj.getString("ColorCode");
                    String str_Kalan = records_obj.getString("Kalan");
                    String str_Kalan_Tutar = records_obj.getString("Kalan_Tutar");
                    String str_OrderDate = records_obj.getString("OrderDate");
                    String str_ShipmentQ = records_obj.getString("ShipmentQ");
                    String str_ColorDescription = records_obj.getString("ColorDescription");
                    String str_Price = records_obj.getString("Price");
                    String str_CancelQty1 = records_obj.getString("CancelQty1");
                    String str_Qty1 = records_obj.getString("Qty1");
                    String str_DispOrderQ = records_obj.getString("DispOrderQ");
                    String str_ItemDim1Code = records_obj.getString("ItemDim1Code");

                    // Three slots in the model are filled with "" because the response does not
                    // provide them, and the success value is passed as the last argument.
                    PendingOrderModel pending = new PendingOrderModel("", "", str_ItemCode,
                            str_ReserveQ,
                            str_Amount,
                            str_OrderQ,
                            str_InvoiceQ,
                            str_OrderNumber,
                            "",
                            str_DocumentNumber,
                            str_ItemDescription,
                            str_ColorCode,
                            str_Kalan,
                            str_Kalan_Tutar,
                            str_OrderDate,
                            str_ShipmentQ,
                            str_ColorDescription,
                            str_Price,
                            str_CancelQty1,
                            "",
                            str_Qty1,
                            str_DispOrderQ,
                            str_ItemDim1Code, str_success);
                    pendingList.add(pending);

                }
                if (pDialogLoading != null && pDialogLoading.isShowing()) {

                    pDialogLoading.dismiss();
                    pDialogLoading = null;

                }
                ((ContainerActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.container, new OrderStatusFragment()).addToBackStack(TAG).commit();

            } else {
                // When success is not "1", only the dialog is closed. No screen is opened and no
                // message is shown.
                dismissLoading();
            }

        } catch (JSONException ex) {
            dismissLoading();
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Can be called repeatedly: it does nothing when the dialog is null or already hidden. Setting
     * the field to null makes the next request build a new dialog from its own context instead of
     * reusing one tied to an older screen.
     */
    private static void dismissLoading() {
        if (pDialogLoading != null && pDialogLoading.isShowing()) {
            pDialogLoading.dismiss();
            pDialogLoading = null;
        }
    }

    /**
     * Shows a short toast with the custom toast_message layout. type 1 gives the red error style,
     * 2 gives the sky-blue info style, and any other value, including the 0 used for successes in
     * this class, gives the green success style.
     */
    public static void showToastMessage(Context context, String message, int type) {
        // Inflating with a null parent is enough here, because the view is only handed to the
        // Toast as its content.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_message, null);
        TextView tvToast = (TextView) layout.findViewById(R.id.tvToast);
        LinearLayout llBorder = (LinearLayout) layout.findViewById(R.id.llBorder);
        if (type == 1) {
            tvToast.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.error_selector));
            tvToast.setTextColor(context.getResources().getColor(R.color.red));
            llBorder.setBackgroundColor(context.getResources().getColor(R.color.red_transparent));
        } else if (type == 2) {
            tvToast.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.info_selector));
            tvToast.setTextColor(context.getResources().getColor(R.color.sky_blue));
            llBorder.setBackgroundColor(context.getResources().getColor(R.color.sky_blue_transparent));
        } else {
            tvToast.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.success_selector));
            tvToast.setTextColor(context.getResources().getColor(R.color.green));
            llBorder.setBackgroundColor(context.getResources().getColor(R.color.green_transparent));
        }
        tvToast.setText(message);
        Toast toast = new Toast(context);
        // The toast is centered on the screen and moved 100 pixels along the y axis from the
        // center.
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

    /**
     * Sets both the JVM default locale and the locale in the given context's resource
     * configuration. Only strings loaded afterwards use the new language, and text already on
     * screen is not reloaded by this call.
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED. It
     * returns false when the service is missing, the array is null, or no network is connected. A
     * connected network does not show that the backend can be reached.
     */
    public static boolean internetStatus(Context context) {
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // The loop stops at the first connected network, so the order of the networks in
                // the array does not change the result.
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
            }
        }
        return connected;
    }
}
