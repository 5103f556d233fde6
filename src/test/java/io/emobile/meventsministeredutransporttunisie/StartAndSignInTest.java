/*
 * Robolectric tests drive SplashActivity, LoginActivity and MainActivity against a TestBackend.
 * Each test sets the backend's answers before the action that reaches them, then checks the bodies
 * the app sent, what the preferences hold and what the next activity shows.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.view.View;

import io.emobile.meventsministeredutransporttunisie.ui.Activity.LoginActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.MainActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class StartAndSignInTest extends AppTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);

        assertNotNull(login.findViewById(R.id.email_user_text));
        assertNotNull(login.findViewById(R.id.password_user_text));
    }

    @Test
    public void signingInStoresTheUserAndEventAndOpensTheMainScreen() throws Exception {
        backend.answer("/api/login", USER).answer("/api/events", EVENTS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The email has spaces on both sides, but the form body checked below has none, so the
        // sign-in trims it before sending.
        type(login, R.id.email_user_text, " amel@example.tn ");
        type(login, R.id.password_user_text, "secret");
        login.findViewById(R.id.login).performClick();

        MainActivity main = next(login, MainActivity.class);

        assertEquals("email=amel@example.tn&password=secret", backend.request("/api/login"));
        // The token from the login answer is sent as api_token when fetching events and is also
        // kept in the stored user.
        assertEquals("api_token=token-1", backend.request("/api/events"));
        assertEquals("token-1", preferences().getUser(null).getAccessToken());
        assertEquals("Journées du transport", text(main.getWindow().getDecorView(), R.id.titre_event));
    }

    @Test
    public void aStoredUserGoesStraightOnToTheMainScreen() throws Exception {
        signedIn();
        backend.answer("/api/events", EVENTS);
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);

        // No credentials are typed and nothing is clicked, so reaching MainActivity here rests on
        // the stored user alone, whose token the events request carries.
        next(login, MainActivity.class);

        assertEquals("api_token=token-1", backend.request("/api/events"));
    }

    @Test
    public void choosingArabicReloadsTheLoginScreenRightToLeft() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.arabe_language).performClick();

        LoginActivity arabic = next(login, LoginActivity.class);

        assertEquals("ar", preferences().getLng(null));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // The login label must come out in Arabic, which shows that the reloaded screen picked up
        // the new language and not only the new layout direction.
        assertEquals("تسجيل الدخول", text(arabic.getWindow().getDecorView(), R.id.login));

        arabic.findViewById(R.id.fr_language).performClick();
        LoginActivity french = next(arabic, LoginActivity.class);
        assertEquals("fr", preferences().getLng(null));
        assertEquals(View.LAYOUT_DIRECTION_LTR, french.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void aFailedSignInSaysSoAndARefusedOneGoesBackThroughTheLauncher() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first click comes before this test sets any /api/login answer, so the backend
        // replies 404 and the screen only shows the failure toast.
        login.findViewById(R.id.login).performClick();
        await(() -> login.getString(R.string.echec_text).equals(ShadowToast.getTextOfLatestToast()));

        // This reply arrives with status 200 but carries code -1, which sends the app back to
        // SplashActivity without storing a user.
        backend.answer("/api/login", "{\"code\":-1}");
        login.findViewById(R.id.login).performClick();

        next(login, SplashActivity.class);

        assertNull(preferences().getUser(null));
    }
}
