/*
 * Robolectric tests of the signed-in account flows, run against the shop that the ShopHost base
 * sets up. They cover the profile fields for one account, the mobile row hidden for a second
 * account, the bottom tab colours, logout from the product grid's action menu, and a login attempt
 * while every network is disconnected. Each test drives the screens as a user would through the
 * ShopHost helpers (logIn, tap, shown, waitUntil, next) and CatalogueTest's grid helpers. It then
 * checks views, preferences, toasts and started activities.
 */
package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.briteza.kervan.fragment.CategoryFragment;
import com.briteza.kervan.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ShopHost {

    @Test
    public void profileShowsTheUserAndCollectionTabGoesBack() throws Exception {
        ContainerActivity container = ShopHost.logIn("ayse", "ayse123");
        ShopHost.tap(container.findViewById(R.id.rvUser));
        View profile = ShopHost.shown(container, UserFragment.class).getView();
        assertEquals("ayse@kervan.example", text(profile, R.id.tvEmail));
        assertEquals("Ayşe", text(profile, R.id.tvUserName));
        assertEquals("+90 532 555 01 01", text(profile, R.id.tvMobile));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.rvCartList).getVisibility());
        // The selected tab's label takes the hsh_main colour. The checks after tapping the
        // collection tab prove that the colour moved off the user tab.
        int selected = container.getResources().getColor(R.color.hsh_main);
        assertEquals(selected, ((TextView) container.findViewById(R.id.tvUser)).getCurrentTextColor());

        ShopHost.tap(container.findViewById(R.id.rvCollection));
        ShopHost.shown(container, CategoryFragment.class);
        assertEquals(selected, ((TextView) container.findViewById(R.id.tvCollection)).getCurrentTextColor());
        assertFalse(selected == ((TextView) container.findViewById(R.id.tvUser)).getCurrentTextColor());

        // A second account, whose profile must hide the mobile row.
        ContainerActivity manager = ShopHost.logIn("murat", "murat123");
        ShopHost.tap(manager.findViewById(R.id.rvUser));
        profile = ShopHost.shown(manager, UserFragment.class).getView();
        assertEquals(View.GONE, profile.findViewById(R.id.tvMobile).getVisibility());
    }

    @Test
    public void logoutClearsTheLoginButKeepsRememberedFields() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUserName.setText("ayse");
        login.etPassword.setText("ayse123");
        login.cbRemember.setChecked(true);
        ShopHost.tap(login.findViewById(R.id.rvLogIn));
        // Login finishes asynchronously, so the test waits until the next activity has been
        // started before moving on.
        ShopHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ContainerActivity container = ShopHost.next(login);
        // Loads the grid's second page first, so logout runs from a screen holding all 14
        // products.
        CatalogueTest.scrollToEnd(CatalogueTest.openDresses(container).getView(), 14);

        Menu menu = CatalogueTest.actionMenu(container.getWindow().getDecorView()).getMenu();
        assertNotNull(menu.findItem(R.id.action_logout));
        menu.performIdentifierAction(R.id.action_logout, 0);
        // Reading with a default of true means a missing key also fails the check; logout must
        // write false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(container).getBoolean("hsh_login", true));
        assertEquals(container.getString(R.string.action_logout), ShopHost.toast());
        Intent intent = shadowOf(container).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        final MainActivity restart = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Launching MainActivity again shows a dialog owned by that new activity before it hands
        // over to the login screen.
        assertSame(restart, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ShopHost.waitUntil(() -> shadowOf(restart).peekNextStartedActivity() != null);
        LoginActivity again = ShopHost.next(restart);
        // The remembered fields survive logout, so the new login screen comes up already filled
        // in.
        assertEquals("ayse", again.etUserName.getText().toString());
        assertEquals("ayse123", again.etPassword.getText().toString());
    }

    @Test
    public void offlineRequestShowsCheckNetAndSendsNothing() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Marks every network known to the shadow connectivity manager as disconnected before the
        // tap.
        for (NetworkInfo network : ((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        login.etUserName.setText("ayse");
        login.etPassword.setText("ayse123");
        ShopHost.tap(login.findViewById(R.id.rvLogIn));
        assertEquals(login.getString(R.string.check_net), ShopHost.toast());
        // Waits a full second of real time, so any request that had been sent would have had time
        // to start the next activity.
        final long until = System.currentTimeMillis() + 1000;
        ShopHost.waitUntil(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(login).getNextStartedActivity());
        // Default false: the flag must be absent or false after the offline attempt.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("hsh_login", false));
    }
}
