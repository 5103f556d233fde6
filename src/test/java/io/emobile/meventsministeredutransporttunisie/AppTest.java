/*
 * Base class for the screen tests. Before each test it clears the preferences singleton, fixes the
 * locale and starts a fresh TestBackend, and it closes the backend after the test. The JSON
 * constants are answers the tests register for backend paths. The static helpers sign a user in,
 * run the main looper until a condition holds, follow started activities, and find and tap views
 * by their shown text.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a TestBackend, with the backend's JSON and helpers to
 * follow the app from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A successful sign-in answer that fills every profile field, including the token that the
     * other requests send.
     */
    static final String USER = "{\"code\":1,\"user\":{\"firstname\":\"Amel\",\"lastname\":\"Ben Salah\","
            + "\"email\":\"amel@example.tn\",\"cin\":\"01234567\",\"titre\":\"Ingénieure\",\"address1\":\"12 rue de Marseille\","
            + "\"postalcode\":\"1000\",\"city\":\"Tunis\",\"mobile\":\"+216 20 123 456\",\"ville_organisme\":\"Ministère\","
            + "\"photo\":\"amel.png\",\"api_token\":\"token-1\"}}";

    /**
     * One three-day event with two documents of its own, one document tied to a session, and two
     * speakers. The second speaker has no photo, organisation or bio, so both grouping and missing
     * values get exercised.
     */
    static final String EVENTS = "{\"code\":1,\"events\":[{\"event_id\":7,\"name\":\"Journées du transport\","
            + "\"description\":\"Conférences sur la mobilité durable\",\"begin_date\":\"2027-03-10\",\"end_date\":\"2027-03-12\","
            + "\"address\":\"Cité de la Culture\",\"image\":\"affiche.png\",\"nb_jours\":3,\"lat\":36.8,\"lng\":10.18,\"info_pr\":\"\","
            + "\"event_date\":[{\"date\":\"2027-03-10\"},{\"date\":\"2027-03-11\"},{\"date\":\"2027-03-12\"}],"
            + "\"documents\":[{\"id\":1,\"name\":\"programme.pdf\",\"event_seance_id\":null},"
            + "{\"id\":2,\"name\":\"rapport.docx\",\"event_seance_id\":11,\"event_seance\":{\"name\":\"Ouverture\"}},"
            + "{\"id\":3,\"name\":\"statistiques.xlsx\",\"event_seance_id\":null}],"
            + "\"intervenants\":[{\"firstname\":\"Hédi\",\"lastname\":\"Bouazizi\",\"photo\":\"hedi.png\",\"organization\":\"ATTT\",\"bio\":\"Ingénieur\"},"
            + "{\"firstname\":\"Sonia\",\"lastname\":\"Trabelsi\",\"photo\":null,\"organization\":null,\"bio\":null}]}]}";

    /**
     * Sessions on the first two days only, so the third day has none. The first is internal, with
     * spaces around its name and place. The second is external, with coordinates, one document and
     * one speaker.
     */
    static final String SEANCES = "{\"code\":1,\"seances\":["
            + "{\"date\":\"2027-03-10\",\"begin_hour\":\"09:00:00\",\"end_hour\":\"10:30:00\",\"name\":\" Ouverture \",\"place\":\"Grande salle \","
            + "\"description\":\"Allocutions\",\"event_session_interne\":1,\"documents\":[],\"intervenants\":[]},"
            + "{\"date\":\"2027-03-11\",\"begin_hour\":\"10:00:00\",\"end_hour\":\"12:00:00\",\"name\":\"Visite du chantier\",\"place\":\"Gare\","
            + "\"description\":\"Visite commentée\",\"event_session_interne\":0,\"event_sess_lat\":36.79,\"event_sess_lng\":10.17,"
            + "\"documents\":[{\"id\":5,\"name\":\"plan.png\",\"description\":\"Plan \",\"tag\":null}],"
            + "\"intervenants\":[{\"firstname\":\"Karim\",\"lastname\":\"Gharbi\",\"photo\":\"karim.png\",\"organization\":\"Ville\",\"bio\":null}]}]}";

    protected TestBackend backend;

    @Before
    public void startBackend() throws Exception {
        // Each test runs in a new application, and the static instance would otherwise keep the
        // previous test's SharedPreferences.
        forgetPreferencesInstance();
        // A fixed default locale makes formatting the same on every machine. It also exposes any
        // code that would write numbers with a decimal comma.
        Locale.setDefault(Locale.FRENCH);
        backend = new TestBackend();
    }

    /** The app keeps one EventsPreferences, as long as its process lives; each test has a new application. */
    static void forgetPreferencesInstance() throws Exception {
        // The field is private and has no setter, so reflection is the only way to clear it;
        // renaming it breaks every test here.
        Field instance = EventsPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    static EventsPreferences preferences() {
        return EventsPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stores the user and the first event of the backend's JSON, as a sign-in does. */
    static void signedIn() throws Exception {
        User user = new User();
        // The app's own parsing builds the objects, so what gets stored matches a real sign-in.
        // The null Context works because preferences() has already created the instance.
        user.parseUser(new JSONObject(USER), user);
        preferences().saveUser(user, null);
        Event event = new Event();
        event.parseEvent(new JSONObject(EVENTS).getJSONArray("events").getJSONObject(0), event);
        preferences().saveEvent(event, null);
    }

    /** Runs the main looper until the condition holds, for up to 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round runs 20 ms of looper time, then sleeps 10 ms of real time so backend threads
        // can answer. The condition is checked after the looper runs, so await(() -> true) just
        // runs pending work once.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
        }
        fail("timed out");
    }

    /** Waits for the activity to start another, and starts that one as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        // peek leaves the Intent queued until one is there. The next line then removes it, so a
        // later call sees only newer starts.
        await(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // Building the activity with the started Intent passes its extras on, as the system would.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text. */
    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** Taps the view that shows this text, or the nearest of its parents that takes taps. */
    static void click(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Runs the looper once, so work posted by the tap happens before the caller checks
        // anything.
        await(() -> true);
    }

    private static View find(View view, String text) {
        // Text must match exactly, spaces included. The search goes depth-first in child order, so
        // the first match in layout order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
