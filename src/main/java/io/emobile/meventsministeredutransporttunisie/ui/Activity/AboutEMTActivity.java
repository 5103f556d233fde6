/*
 * Shows a single screen whose web view loads a fixed remote page, so the about text comes from the
 * network rather than from bundled layout content.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import io.emobile.meventsministeredutransporttunisie.R;

public class AboutEMTActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_emt);

        WebView simpleWebView = findViewById(R.id.webview);

        simpleWebView.loadUrl("http://www.vendor.example");
    }



}
