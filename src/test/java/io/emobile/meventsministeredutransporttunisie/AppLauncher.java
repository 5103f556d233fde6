/*
 * Runs the app as a user would. It starts the launcher, follows each activity that gets started
 * until the app settles, then prints the final screen's name and saves a PNG of it. When an email
 * is given, it types the credentials into the login form, taps sign-in and follows the screens
 * again.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import io.emobile.meventsministeredutransporttunisie.ui.Activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host runs it (README's start command; left out of the test run): the
 * launcher, then each screen it opens, printing the screen's name and writing a PNG of it under
 * target/screens. With -Dlogin.email and -Dlogin.password it signs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // setup takes the splash through create, start and resume, so the login start it requests
        // is already recorded when follow begins.
        Activity activity = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String email = System.getProperty("login.email");
        // Without the email property the run ends at the first screen the app settles on.
        if (email != null) {
            ((EditText) activity.findViewById(R.id.email_user_text)).setText(email);
            ((EditText) activity.findViewById(R.id.password_user_text)).setText(System.getProperty("login.password", ""));
            activity.findViewById(R.id.login).performClick();
            follow(activity);
        }
    }

    /** Follows the screens that the activity opens, until none has come for 5 s, and returns the last one. */
    private static Activity follow(Activity activity) throws Exception {
        // The deadline moves 5 s ahead after each new activity. A chain of screens is followed as
        // long as each one starts within 5 s of the previous one.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            // Idling runs work posted to the main thread, such as network callbacks. The 50 ms
            // sleep gives background request threads real time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The started Intent is passed on so its extras reach the new activity.
                // getNextStartedActivity consumes it, so it is never followed twice.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                end = System.currentTimeMillis() + 5000;
            } else {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size the decor view was laid out at. The NATIVE graphics mode on
        // the class makes draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        return activity;
    }
}
