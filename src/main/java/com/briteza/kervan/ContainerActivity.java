/*
 * Hosts the main screen: a container view whose fragment is swapped by a five-item bottom bar,
 * under an action bar whose menu is rebuilt from MyConstants flags and the stored login state.
 * onCreate looks up the views, attaches listeners, sets labels, and then shows the category
 * fragment. Bottom-bar taps arrive through onComplete, which recolors the bar and calls
 * changeFragment. A submitted search becomes a product_filter request through
 * Utils.parsingRequest. Logout clears the stored login data and hands over to LoginActivity.
 */
package com.briteza.kervan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.fragment.CategoryFragment;
import com.briteza.kervan.fragment.UserFragment;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.ui.CustomImageTextView;
import com.briteza.kervan.ui.RippleView;
import com.briteza.kervan.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

@SuppressLint("NewApi")
public class ContainerActivity extends AppCompatActivity implements
        RippleView.OnRippleCompleteListener {

    /**
     * Tag passed along with search requests to Utils.parsingRequest.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Assigned only as the last step of onCreate, so getInstance returns null until an instance
     * has finished onCreate, and afterwards it returns the most recently created instance.
     */
    private static ContainerActivity mInstance;
    /**
     * Holds the fragment most recently created by a bottom-bar tap in onComplete; gotoCategory
     * does not update it.
     */
    private Fragment m_fragment;
    private RippleView rvCollection, rvUser, rvLike, rvFindStore, rvMore;
    private TextView tvCollection, tvUser, tvLike, tvFindStore, tvMore;
    private CustomImageTextView citvCollection, citvUser, citvLike,
            citvFindStore, citvMore;
    private MenuItem searchMenuItem;
    private SearchView mSearchView;
    private AutoCompleteTextView searchText;
    /**
     * Holds the latest query text from onQueryTextChange; the only place it is read is the debug
     * print there.
     */
    private String textChanger = "";

    /**
     * Lets other classes reach the running activity without holding a reference to it; see
     * mInstance for when this returns null.
     */
    public static synchronized ContainerActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        Utils.setLocale(MyConstants.LANGUAGE, this);
        // DISPLAY_SHOW_CUSTOM on its own clears the other display flags, so the custom layout
        // replaces the default title; the two calls below turn the home item back on.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_actionbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The order matters: the views must be looked up before listeners and labels are set on
        // them, and gotoCategory recolors those same views.
        getWidgetReference();
        setEventHandler();
        setBottomBar();
        gotoCategory();
        mInstance = this;
    }

    /**
     * Each bottom-bar tab has three views: a ripple container that takes the tap, an icon view
     * drawn from a text glyph, and a text label.
     */
    private void getWidgetReference() {
        rvCollection = (RippleView) findViewById(R.id.rvCollection);
        rvUser = (RippleView) findViewById(R.id.rvUser);
        rvLike = (RippleView) findViewById(R.id.rvLike);
        rvFindStore = (RippleView) findViewById(R.id.rvFindStore);
        rvMore = (RippleView) findViewById(R.id.rvMore);
        citvCollection = (CustomImageTextView) findViewById(R.id.citvCollection);
        citvUser = (CustomImageTextView) findViewById(R.id.citvUser);
        citvLike = (CustomImageTextView) findViewById(R.id.citvLike);
        citvFindStore = (CustomImageTextView) findViewById(R.id.citvFindStore);
        citvMore = (CustomImageTextView) findViewById(R.id.citvMore);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        tvUser = (TextView) findViewById(R.id.tvUser);
        tvLike = (TextView) findViewById(R.id.tvLike);
        tvFindStore = (TextView) findViewById(R.id.tvFindStore);
        tvMore = (TextView) findViewById(R.id.tvMore);
    }

    private void setEventHandler() {
        rvCollection.setOnRippleCompleteListener(this);
        rvUser.setOnRippleCompleteListener(this);
        rvLike.setOnRippleCompleteListener(this);
        rvFindStore.setOnRippleCompleteListener(this);
        rvMore.setOnRippleCompleteListener(this);
    }

    /**
     * The icons are glyph characters taken from string resources and set as text on
     * CustomImageTextView.
     */
    public void setBottomBar() {
        citvCollection
                .setText(getResources().getString(R.string.icon_collection));
        citvUser.setText(getResources().getString(R.string.icon_user));
        citvLike.setText(getResources().getString(R.string.icon_heart));
        citvFindStore
                .setText(getResources().getString(R.string.icon_find_store));
        citvMore.setText(getResources().getString(R.string.icon_more));
        tvCollection.setText(getResources().getString(R.string.collection));
        tvUser.setText(getResources().getString(R.string.user));
        tvLike.setText(getResources().getString(R.string.wish_list));
        tvFindStore.setText(getResources().getString(R.string.find_store));
        tvMore.setText(getResources().getString(R.string.more));
    }

    /**
     * Shows the category fragment and highlights the Collection tab, leaving the other four
     * dimmed; unlike changeFragment, it does not clear the back stack first.
     */
    public void gotoCategory() {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left)
                .replace(R.id.container, new CategoryFragment())
                .commit();
        setSelected(tvCollection, citvCollection);
        setUnselected(tvUser, citvUser);
        setUnselected(tvLike, citvLike);
        setUnselected(tvFindStore, citvFindStore);
        setUnselected(tvMore, citvMore);
    }

    /**
     * The label and the icon are both colored through setTextColor, because the icon is drawn as
     * text.
     */
    public void setSelected(TextView text, CustomImageTextView icon) {
        text.setTextColor(getResources().getColor(R.color.hsh_main));
        icon.setTextColor(getResources().getColor(R.color.hsh_main));
    }

    public void setUnselected(TextView text, CustomImageTextView icon) {
        text.setTextColor(getResources()
                .getColor(R.color.hsh_light_transparent));
        icon.setTextColor(getResources().getColor(R.color.hsh_light_transparent));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Logout sequence: clear the fragment stack, reset the stored login state, close this
        // screen, open the login screen, and restore the default language.
        if (id == R.id.action_logout) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Each edit is committed synchronously, so the false login flag and the empty
            // user-info set are saved before the login screen starts.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("hsh_login", false).commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet("hsh_user_info", new HashSet<String>()).commit();
            finish();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            Utils.showToastMessage(getApplicationContext(), getResources().getString(R.string.action_logout), 1);
            // The language falls back to "tr" after logout, and the locale is applied again.
            MyConstants.LANGUAGE = "tr";
            Utils.setLocale(MyConstants.LANGUAGE, this);
            // invalidateOptionsMenu only exists from API 11, hence the guard; it triggers
            // onPrepareOptionsMenu, which now leaves out the logout item because hsh_login is
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                invalidateOptionsMenu();
            }
        }
        // Every item, logout included, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before it is rebuilt so that its items follow the current flags;
        // without the clear, each inflate would append duplicates.
        menu.clear();
        setMenu(menu);
        return true;
    }

    /**
     * Example: if SHOW_SEARCH and SHOW_USER are true, SHOW_FILTER is false and the user is logged
     * in, the menu gets search, user and logout, in that order.
     */
    public void setMenu(Menu menu) {
        if (MyConstants.SHOW_SEARCH) {
            getMenuInflater().inflate(R.menu.search, menu);
            // A new SearchView is built on each rebuild, using the action bar's themed context so
            // that it matches the bar's styling.
            mSearchView = new SearchView(getSupportActionBar().getThemedContext());
            setupSearchView(mSearchView);
            searchMenuItem = menu.findItem(R.id.action_search);
            MenuItemCompat.setActionView(searchMenuItem, mSearchView);
        }
        if (MyConstants.SHOW_FILTER) {
            getMenuInflater().inflate(R.menu.filter, menu);
        }
        if (MyConstants.SHOW_USER) {
            getMenuInflater().inflate(R.menu.user, menu);
        }
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("hsh_login", false)) {
            getMenuInflater().inflate(R.menu.logout, menu);
        }
    }

    /**
     * Restyles the SearchView's internal plate, close button and text field by looking them up
     * through their ids.
     */
    private void setupSearchView(SearchView searchView) {
        searchView.setQueryHint(getString(R.string.action_search));
        searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.ab_searchview_bg);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ab_ic_clear_search);
        // Get the AutoCompleteTextView
        searchText = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        // and set the text and hint colors
        searchText.setTextColor(getResources().getColor(R.color.hsh_main));
        searchText.setHintTextColor(getResources().getColor(R.color.hsh_light));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Keeps the query in the global MyConstants.SEARCH so that other code can read it.
                MyConstants.SEARCH = query;
                LoginModel user =
                        AppController.getInstance().getUserInfo();
                // The request always starts at offset 0, with empty color, size and brand filters,
                // and is limited to the currently selected category; the price type comes from the
                // logged-in user.
                Map<String, String> params = new HashMap<>();
                params.put("action_app", "product_filter");
                params.put("lang", MyConstants.LANGUAGE);
                params.put("category_id", MyConstants.SELECTED_CATEGORY_ID);
                params.put("q", query);
                params.put("offset", "0");
                params.put("color_id", "");
                params.put("size_id", "");
                params.put("brand_id", "");
                params.put("price_type", user.getPrice_type());
                Utils.parsingRequest(ContainerActivity.this, TAG, params);
                // Returning true marks the submit as handled, so SearchView does not run its
                // default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                textChanger = query;
                System.out.println("QUERY TEXT::::::::::" + textChanger);
                return true;
            }
        });

        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning false leaves suggestion selection to the default behavior.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Returning true consumes the click, so tapping a suggestion triggers nothing
                // further.
                return true;
            }
        });
    }

    /**
     * Only the Collection and User tabs have branches here; taps on Like, Find Store and More
     * change nothing.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView == rvCollection) {
            m_fragment = new CategoryFragment();
            setSelected(tvCollection, citvCollection);
            setUnselected(tvUser, citvUser);
            setUnselected(tvLike, citvLike);
            setUnselected(tvFindStore, citvFindStore);
            setUnselected(tvMore, citvMore);
            changeFragment(m_fragment);
        } else if (rippleView == rvUser) {
            m_fragment = new UserFragment();
            setUnselected(tvCollection, citvCollection);
            setSelected(tvUser, citvUser);
            setUnselected(tvLike, citvLike);
            setUnselected(tvFindStore, citvFindStore);
            setUnselected(tvMore, citvMore);
            changeFragment(m_fragment);
        }
    }

    /**
     * Pops the whole back stack inclusively, then replaces the container without adding the
     * transaction to the back stack, so pressing Back does not return to the previous tab.
     */
    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left).replace(R.id.container, fragment).commit();
    }
}
