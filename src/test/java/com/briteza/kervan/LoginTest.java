/*
 * Robolectric tests of the login screen. They check that empty fields are flagged without any
 * request, and that a wrong password clears both fields and sets the login error on them. A
 * correct login with remember checked must store the login flag and user info, then open the
 * container with its categories. The logIn helper fills the fields, sets the remember box and taps
 * the login button. Each test then waits for any server reply itself.
 */
package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShopHost {

    private LoginActivity logIn(String username, String password, boolean remember) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etUserName.setText(username);
        login.etPassword.setText(password);
        login.cbRemember.setChecked(remember);
        ShopHost.tap(login.findViewById(R.id.rvLogIn));
        return login;
    }

    @Test
    public void emptyFieldsAreMarked() {
        // With both fields empty, each field gets its own error.
        LoginActivity login = logIn("", "", false);
        assertNotNull(login.etUserName.getError());
        assertNotNull(login.etPassword.getError());

        // logIn builds a new activity each time, so errors from the first attempt do not carry
        // over.
        login = logIn("ayse", "", false);
        assertNull(login.etUserName.getError());
        assertNotNull(login.etPassword.getError());
    }

    @Test
    public void wrongPasswordClearsAndMarksTheFields() throws Exception {
        final LoginActivity login = logIn("ayse", "wrong", false);
        // The error is set only after the shop replies, so the test polls for it.
        ShopHost.waitUntil(() -> login.etUserName.getError() != null);
        String error = login.getString(R.string.login_error);
        assertEquals(error, login.etUserName.getError().toString());
        assertEquals(error, login.etPassword.getError().toString());
        assertEquals("", login.etUserName.getText().toString());
        assertEquals("", login.etPassword.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void customerLogsInAndIsRemembered() throws Exception {
        final LoginActivity login = logIn("ayse", "ayse123", true);
        ShopHost.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(login);
        assertTrue(preferences.getBoolean("hsh_login", false));
        // Only the prefix of the stored user info is fixed by this data.
        assertTrue(preferences.getString("hsh_user_info", "").startsWith("21::"));
        assertEquals("120.01.001", AppController.getInstance().getUserInfo().getCari_code());
        assertEquals("en", MyConstants.LANGUAGE);
        ContainerActivity container = ShopHost.next(login);
        assertTrue(ShopHost.texts(container.findViewById(R.id.lvCategory)).contains("Women"));

        // A new login screen reads the remembered name, password and checkbox back from the
        // preferences.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("ayse", again.etUserName.getText().toString());
        assertEquals("ayse123", again.etPassword.getText().toString());
        assertTrue(again.cbRemember.isChecked());
    }
}
