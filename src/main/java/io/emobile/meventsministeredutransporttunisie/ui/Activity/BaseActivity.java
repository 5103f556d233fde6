/*
 * Common parent for the app's screens: it hides the title bar, tints the status bar, wraps the
 * context so icon fonts resolve, and mirrors the layout to right-to-left when the saved language
 * is Arabic. Subclasses call super.onCreate before setting their own content view so these
 * settings are in place first.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.mikepenz.iconics.context.IconicsContextWrapper;

import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before any content is set, so it comes ahead of
        // everything else here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Utils.initStatusBar(this, R.color.md_green_900);


        EventsPreferences preferences_app = EventsPreferences.getInstance(getApplicationContext());

         String lng =   preferences_app.getLng(getApplicationContext());

        // Only the exact code "ar" switches the decor view to right-to-left; any other value keeps
        // the default direction.
        if(lng.equals("ar"))


    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

    }

    public void setListeners() {

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(IconicsContextWrapper.wrap(newBase));
    }
}
