/*
 * Shows the splash layout while ad settings are fetched, then opens MainActivity. onCreate sets
 * the rate-check counter to 2 when it reads 0, resets the ad counter to 0 and calls the inherited
 * fetchData. Success arrives in cacheAdsData and failure in onQcError, and both lead to goToMain.
 */
package com.telnonix.health.care.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telnonix.health.care.BaseActivity;
import com.telnonix.health.care.R;
import com.telnonix.health.care.network.AppPreferences;

public final class SplashActivity extends BaseActivity {
    @Override
    public void cacheAdsData(String str, String str2) {
        super.cacheAdsData(str, str2);
        goToMain();
    }

    @Override
    public void onQcError() {
        super.onQcError();
        goToMain();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // getInt returns 0 for a missing key, so this seeds the value on first launch or whenever
        // it was stored as 0.
        if (AppPreferences.instance.getInt(this, AppPreferences.instance.getCountCheckRateKey()) == 0) {
            AppPreferences.instance.putInt(this, AppPreferences.instance.getCountCheckRateKey(), 2);
        }
        AppPreferences.instance.putInt(this, AppPreferences.instance.getCountAdsKey(), 0);
        fetchData();
    }

    public final void goToMain() {
        // After 1500 ms it starts MainActivity and finishes, so Back does not return to the
        // splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                Intent launchIntent = getIntent();
                Bundle extras = launchIntent != null ? launchIntent.getExtras() : null;
                // forward a non-empty "auto_id" extra to the main screen
                if (extras != null && extras.get("auto_id") != null) {
                    String autoId = extras.getString("auto_id");
                    if (autoId != null && autoId.length() != 0) {
                        intent.putExtra("auto_id", autoId);
                    }
                }
                startActivity(intent);
                finish();
            }
        }, 1500);
    }
}
