/*
 * Launcher screen that only forwards to the login screen and then closes itself.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the login screen, which goes on to the main screen for a stored user.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoginActivity.class));
        // finish removes the splash from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }
}
