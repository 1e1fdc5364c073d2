package com.briteza.kervan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.controller.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopHost {

    /** The launcher with the app's version set as given. */
    private static MainActivity launch(String version) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = version;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void withoutUpdateOpensLoginAfterTheWait() throws Exception {
        MainActivity main = launch("1.0");
        ShopHost.waitUntil(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(main).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void savedLoginRestoresTheUserAndOpensTheCategories() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hsh_login", true)
                .putString("hsh_user_info", "21::2::Ayşe::ayse@kervan.example::ayse::1::1::$::101::120.01.001::Yılmaz Tekstil Ltd.::::en::1::USD")
                .commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShopHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals("120.01.001", AppController.getInstance().getUserInfo().getCari_code());
        assertEquals("", AppController.getInstance().getUserInfo().getMoblie());
        assertEquals("en", MyConstants.LANGUAGE);
        assertFalse(AppController.getInstance().getCategoriess().isEmpty());
        ContainerActivity container = ShopHost.next(main);
        assertTrue(ShopHost.texts(container.findViewById(R.id.lvCategory)).contains("Women"));
    }

    @Test
    public void forcedUpdateHoldsTheUserForGood() throws Exception {
        MainActivity main = launch("0.5");
        AlertDialog forced = ShopHost.dialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_message), shadowOf(forced).getMessage().toString());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertTrue(forced.isShowing());
    }

    @Test
    public void optionalUpdateGoesOnOnlyAfterLaterOrBack() throws Exception {
        MainActivity main = launch("0.95");
        AlertDialog optional = ShopHost.dialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(main).peekNextStartedActivity());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        ShadowAlertDialog.reset();
        MainActivity again = launch("0.95");
        ShopHost.dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(again).getNextStartedActivity());
    }
}
