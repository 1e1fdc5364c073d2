/*
 * Shows the login form, prefilled from saved credentials when the remember flag is set, and sends
 * a login request through Utils.parsingRequest once the login ripple completes with both fields
 * filled. onCreate applies the language, loads the icon font once, inflates the layout, and then
 * looks up the views, adds icons to them and binds the listener, in that order. The activity
 * finishes itself whenever it is paused.
 */
package com.briteza.kervan;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.briteza.kervan.constants.MyConstants;
import com.briteza.kervan.iconify.IconFontDrawable;
import com.briteza.kervan.iconify.Icons;
import com.briteza.kervan.ui.RippleView;
import com.briteza.kervan.utils.Utils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class LoginActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static, so the font asset is read once per process and shared by later instances.
     */
    private static Typeface fontAwesome;
    private static LoginActivity mInstance;
    private Button btnLogIn;
    private RippleView rvLogin;
    /**
     * These fields are public, so code outside this class can read the form and the remember
     * choice.
     */
    public CheckBox cbRemember;
    public EditText etUserName, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView inflates the layout.
        LocaleHelper.onCreate(LoginActivity.this, MyConstants.LANGUAGE);
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(getAssets(), "FontAwesome-4.1.0.otf");
        }
        setContentView(R.layout.login);
        getSupportActionBar().setLogo(R.drawable.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getWidgetRefrence();
        setDrawables();
        bindEventHandler();
        mInstance = this;
    }

    private void setDrawables() {
        // Converts 20 dp to pixels; for example, a density of 1.5 gives 30, and the int cast
        // truncates any fraction.
        int twenty_dp = (int) (20 * getResources().getDisplayMetrics().density);

        Drawable user = new IconFontDrawable(fontAwesome, Icons.USER, getResources().getColor(R.color.hsh_main), twenty_dp);
        etUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, user, null);

        Drawable password = new IconFontDrawable(fontAwesome, Icons.PASSWORD, getResources().getColor(R.color.hsh_main), twenty_dp);
        etPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, password, null);

        // The login button uses the same PASSWORD glyph, drawn in white.
        Drawable login = new IconFontDrawable(fontAwesome, Icons.PASSWORD, getResources().getColor(R.color.white), twenty_dp);
        btnLogIn.setCompoundDrawablesWithIntrinsicBounds(null, null, login, null);

    }

    public static synchronized LoginActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means the login screen does not stay behind another activity or come
        // back when the app returns from the background.
        finish();
    }

    private void getWidgetRefrence() {
        btnLogIn = (Button) findViewById(R.id.btnLogIn);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        rvLogin = (RippleView) findViewById(R.id.rvLogIn);
        cbRemember = (CheckBox) findViewById(R.id.cbRemember);
        // Fields are prefilled only when hsh_save is true; a missing stored value defaults to an
        // empty string.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("hsh_save", false)) {
            etUserName.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("hsh_username", ""));
            etPassword.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("hsh_password", ""));
            cbRemember.setChecked(true);
        }
    }

    private void bindEventHandler() {
        rvLogin.setOnRippleCompleteListener(this);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView == rvLogin) {
            String username = etUserName.getText().toString();
            String password = etPassword.getText().toString();
            Map<String, String> params;
            // Both fields must be non-empty; whitespace-only input counts as filled.
            if ((!username.equals("") && !password.equals(""))) {
                params = new HashMap<>();
                params.put("action_app", "login");
                params.put("username", username);
                params.put("password", password);
                Utils.parsingRequest(this, TAG, params);
            } else {
                // The two checks are independent, so both errors can be shown at the same time.
                if (username.equals("")) {
                    etUserName.setError("Please enter user name.");
                }
                if (password.equals("")) {
                    etPassword.setError("Please enter password.");
                }
            }
        }
    }
}
