// Stand-in for the App Theme Engine library (com.afollestad.appthemeengine), which is not served: a small working
// replacement that keeps each key's colours and theme in SharedPreferences named "ate_" + key.
package com.afollestad.appthemeengine;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

public class ATEActivity extends AppCompatActivity {

    private String ateKey;

    public String getATEKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ateKey = getATEKey();
        int theme = Config.activityTheme(this, ateKey);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (!ATE.config(this, ateKey).isConfigured()) {
            return;
        }
        int primary = Config.primaryColor(this, ateKey);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(primary);
            if (Config.coloredNavigationBar(this, ateKey)) {
                getWindow().setNavigationBarColor(primary);
            }
        }
        colorActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The support action bar often exists only after setSupportActionBar, so colour it again.
        colorActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(getATEKey(), ateKey)) {
            recreate();
        }
    }

    private void colorActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && ATE.config(this, ateKey).isConfigured()
                && Config.coloredActionBar(this, ateKey)) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Config.primaryColor(this, ateKey)));
        }
    }
}
