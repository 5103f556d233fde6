/*
 * Static helpers the screens share: reading a backend answer as text, checking connectivity,
 * opening links, colouring the status bar, preparing a progress dialog, asking for permissions,
 * switching the drawer's content fragment and signing out. None of them keeps state of its own.
 * Sign-out works through the EventsPreferences singleton and then starts the login screen.
 */
package io.emobile.meventsministeredutransporttunisie.Global;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.ProgressBar;

import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.LoginActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.DetailEventFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.DocumentsFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.IntervenantsFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.LieuFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.ProgrammeFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

public class Utils {

    /**
     * Passed to requestPermissions so the activity's permission result callback can tell this
     * request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 11111;

    /**
     * @return the body of a backend answer as text, "" when it has none or can't be read
     */
    public static String getWsResponse(Response response) {
        // A missing body gives "", the same as a read failure, so callers get one empty value for
        // both cases.
        if (response.getBody() == null) return "";
        try (InputStream in = response.getBody().in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4 KB chunks until read returns -1. The bytes are decoded as UTF-8
            // only at the end, so a multi-byte character split across two chunks stays whole.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrlIntent(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void initStatusBar(Activity activity, int colorRes) {
        // setStatusBarColor exists from API 21 on; older devices keep their default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Makes the dialog an untitled, not cancellable progress dialog; the caller shows and
     * dismisses it.
     */
    public static void showDialog(Activity activity, Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The bare ProgressBar is the dialog's whole content. Not being cancellable keeps Back
        // from closing it while a request runs.
        dialog.setContentView(new ProgressBar(activity));
    }

    /**
     * @return true when the camera and storage are granted; else asks for them (request code
     * 11111) and returns false
     */
    public static boolean checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Stops at the first missing permission and asks for all three at once. The answer arrives
        // later through the activity's callback, so false means the caller has to wait for that
        // callback.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows in MainActivity's content the screen of a drawer item, index being its identifier
     * less one.
     */
    public static void pushUtilsFragment(FragmentActivity activity, int index) {
        Fragment fragment;
        // Indexes 0 to 4 follow the drawer order: about, programme, documents, place, speakers.
        // Any other index returns without starting a transaction.
        switch (index) {
            case 0:
                fragment = new DetailEventFragment();
                break;
            case 1:
                fragment = new ProgrammeFragment();
                break;
            case 2:
                fragment = new DocumentsFragment();
                break;
            case 3:
                fragment = new LieuFragment();
                break;
            case 4:
                fragment = new IntervenantsFragment();
                break;
            default:
                return;
        }
        // replace removes whichever fragment is showing. commit runs later on the main thread,
        // which is why the tests wait for the new fragment to appear.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

    /**
     * Forgets the stored user and event and goes back to the login screen.
     */
    public static void onLogoutUser(Activity activity) {
        EventsPreferences preferences = EventsPreferences.getInstance(activity);
        // Both keys are removed, so the login screen stays on its form instead of moving on for a
        // stored user.
        preferences.saveUser(null, activity);
        preferences.saveEvent(null, activity);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen cannot
        // return to the signed-in screens.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
