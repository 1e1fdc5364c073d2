/*
 * Launch screen that checks for an app update and then moves on. onCreate sends an update request
 * with the installed version name and schedules openNextScreen after 2000 ms. openNextScreen
 * rebuilds the logged-in user from the default shared preferences, hands it to AppController,
 * applies the user's language and requests categories; with no stored login it opens
 * LoginActivity. showForceUpdateDialog cancels the scheduled step and shows an update prompt. A
 * forced prompt cannot be dismissed, while an optional one goes on to the next screen on "later"
 * or cancel.
 */
package com.briteza.kervan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.constants.PrefConstants;
import com.briteza.kervan.controller.AppController;
import com.briteza.kervan.model.LoginModel;
import com.briteza.kervan.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Passed with both requests made here, so the requests are tagged with this activity's simple
     * class name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Holds the most recently created instance; getInstance returns null until onCreate has run
     * once.
     */
    private static MainActivity mInstance;

    public static synchronized MainActivity getInstance() {
        return mInstance;
    }

    // The launcher goes on after a short wait, unless the update check's answer stops it first.
    private final Handler handler = new Handler();
    private final Runnable goOn = new Runnable() {
        public void run() {
            openNextScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any request goes out, so the instance is already reachable through
        // getInstance.
        mInstance = this;
        checkUpdate();
        // Runs after checkUpdate has sent its request, so a reply that arrives within 2000 ms can
        // still cancel this.
        handler.postDelayed(goOn, 2000);
    }

    private void openNextScreen() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean(PrefConstants.IS_LOGIN, false)) {
            // The stored string must split into at least 15 parts on "::". The -1 limit keeps
            // trailing empty fields, so "a::b::" gives three parts, not two.
            String[] info = preferences.getString(PrefConstants.USER_INFO, "").split("::", -1);
            LoginModel user = new LoginModel(info[0], info[1], info[2], info[3], info[4], info[5], info[6], info[7],
                    info[8], info[9], info[10], info[11], info[12], info[13], info[14]);
            AppController.getInstance().setUserInfo(user);
            // The user's language code becomes the shared app language before the locale is
            // applied and the category request is built.
            MyConstants.LANGUAGE = user.getLangCode();
            LocaleHelper.onCreate(this, MyConstants.LANGUAGE);
            Map<String, String> params = new HashMap<>();
            params.put("action_app", "category");
            params.put("lang", MyConstants.LANGUAGE);
            Utils.parsingRequest(this, TAG, params);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * If the package lookup fails, the version stays "" and is still sent.
     */
    private void checkUpdate() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("action_app", "android_update");
        params.put("version", version);
        Utils.parsingRequest(this, TAG, params);
    }

    public void showForceUpdateDialog(boolean force) {
        // Cancels the pending goOn so openNextScreen is not also run while the dialog is up; once
        // the 2000 ms have passed, this does nothing.
        handler.removeCallbacks(goOn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.update_title);
        builder.setMessage(R.string.update_message);
        // A forced dialog ignores back and outside taps, and it gets no "later" button, so its
        // update button is the only choice.
        builder.setCancelable(!force);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store page for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        // Only an optional update can be dismissed, and both ways of dismissing it (the "later"
        // button or a cancel) lead on to openNextScreen.
        if (!force) {
            builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openNextScreen();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    openNextScreen();
                }
            });
        }
        builder.create().show();
    }
}
