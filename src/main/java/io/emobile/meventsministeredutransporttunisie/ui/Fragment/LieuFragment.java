/*
 * Shows a place as an embedded map in a WebView built in code. The coordinates come from the
 * activity's extras for a session, or else from the stored event. They become a map URL with a
 * small box around a marker at the point.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.Locale;

/**
 * A map of a place: a session's, from the activity's "lat" and "lng" extras, when the argument
 * "externe" is "true"; else the stored event's.
 */
public class LieuFragment extends Fragment {

    private static final String MAP_URL = "https://www.openstreetmap.org/export/embed.html?bbox=%f,%f,%f,%f&layer=mapnik&marker=%f,%f";
    /**
     * Added to and taken from each coordinate, so the box spans 0.02 degrees on each axis around
     * the point.
     */
    private static final double SPAN = 0.01;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        double lat;
        double lng;
        // Without the argument, the stored event is used. When the argument is set but the extras
        // are missing, the map is centred on 0, 0 rather than raising an error.
        if (getArguments() != null && "true".equals(getArguments().getString("externe"))) {
            Intent intent = getActivity().getIntent();
            lat = intent.getDoubleExtra("lat", 0);
            lng = intent.getDoubleExtra("lng", 0);
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getString(R.string.lieu_text));
            Event event = EventsPreferences.getInstance().getEvent(getContext());
            lat = event.getLatitute();
            lng = event.getLongitude();
        }
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // The box is given longitude first. For lat 36.8 and lng 10.18 it becomes
        // 10.17,36.79,10.19,36.81 with marker=36.800000,10.180000. Locale.US keeps the dots, where
        // a French default locale would write commas into the URL.
        webView.loadUrl(String.format(Locale.US, MAP_URL, lng - SPAN, lat - SPAN, lng + SPAN, lat + SPAN, lat, lng));
        return webView;
    }
}
