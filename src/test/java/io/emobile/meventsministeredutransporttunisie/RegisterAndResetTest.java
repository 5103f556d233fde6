/*
 * Walks the account flows: registering from the login screen, registering when no event exists,
 * and the forgot, code and reset chain, plus the ways each can fail. Each test scripts backend
 * answers by path, types and taps through the screens, and follows each started activity with
 * next. It then checks the form bodies the backend recorded and what the screens stored in
 * preferences.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.content.Intent;

import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.CodeVerifyActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.ForgotPasswordActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.LoginActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.MainActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.RegisterActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterAndResetTest extends AppTest {

    @Test
    public void registeringStoresTheUserAndOpensTheMainScreen() throws Exception {
        // answer returns the backend, so answers chain. Registration is followed by an events load
        // before the main screen opens, and the asserts take event id 7 from EVENTS.
        backend.answer("/api/register", USER).answer("/api/events", EVENTS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.prenom_text, "Amel");
        type(register, R.id.nom_text, "Ben Salah");
        type(register, R.id.email_text, "amel@example.tn");
        type(register, R.id.profession_text, "Ingénieure");
        type(register, R.id.cin_text, "01234567");
        type(register, R.id.password_text, "secret");
        register.findViewById(R.id.register).performClick();

        next(register, MainActivity.class);

        // The body is form fields in this fixed order, with the profession sent as titre. The
        // space, the @ and the é appear as typed in the recorded string.
        assertEquals("firstname=Amel&lastname=Ben Salah&email=amel@example.tn&titre=Ingénieure&cin=01234567&password=secret",
                backend.request("/api/register"));
        assertEquals("Amel", preferences().getUser(null).getFirstname());
        assertEquals(7, preferences().getEvent(null).getId_event());
    }

    @Test
    public void withNoEventTheMainScreenOpensOnABlankEvent() throws Exception {
        // An empty events array still leads to the main screen, with a failure toast and a blank
        // stored event.
        backend.answer("/api/register", USER).answer("/api/events", "{\"code\":1,\"events\":[]}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The form is left empty, and the tap still reaches the main screen.
        register.findViewById(R.id.register).performClick();

        next(register, MainActivity.class);

        assertEquals(register.getString(R.string.event_echec_text), ShadowToast.getTextOfLatestToast());
        Event blank = preferences().getEvent(null);
        assertEquals("", blank.getTitre());
        assertEquals(0.0, blank.getLatitute(), 0);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentBack() throws Exception {
        // The forgot reply carries the code the verify screen compares against and the token the
        // reset request sends.
        backend.answer("/api/password/forgot", "{\"code\":1,\"user\":{\"code\":\"482913\",\"api_token\":\"reset-token\"}}")
                .answer("/api/password/reset", USER).answer("/api/events", EVENTS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The skip button opens the forgot-password screen.
        login.findViewById(R.id.skip).performClick();
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        type(forgot, R.id.email_text, "amel@example.tn");
        forgot.findViewById(R.id.register).performClick();
        CodeVerifyActivity verify = next(forgot, CodeVerifyActivity.class);
        type(verify, R.id.code_text, "482913");
        verify.findViewById(R.id.register).performClick();
        ResetPasswordActivity reset = next(verify, ResetPasswordActivity.class);
        type(reset, R.id.password_text, "nouveau");
        type(reset, R.id.confirm_text, "nouveau");
        reset.findViewById(R.id.register).performClick();

        next(reset, MainActivity.class);

        assertEquals("email=amel@example.tn", backend.request("/api/password/forgot"));
        // The reset sends the token from the forgot reply. The stored token afterwards comes from
        // the reset reply.
        assertEquals("api_token=reset-token&password=nouveau", backend.request("/api/password/reset"));
        assertEquals("token-1", preferences().getUser(null).getAccessToken());
    }

    @Test
    public void anUnknownEmailAWrongCodeUnequalPasswordsAndAFailedResetGoNoFurther() throws Exception {
        // A reply with code -1 shows the failure toast and opens nothing.
        backend.answer("/api/password/forgot", "{\"code\":-1}");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        forgot.findViewById(R.id.register).performClick();
        await(() -> forgot.getString(R.string.echec_text).equals(ShadowToast.getTextOfLatestToast()));

        // The verify screen is built directly with its code and token extras. A typed code that
        // differs starts no activity.
        CodeVerifyActivity verify = Robolectric.buildActivity(CodeVerifyActivity.class,
                new Intent().putExtra("code", "482913").putExtra("token", "t")).setup().get();
        type(verify, R.id.code_text, "111111");
        verify.findViewById(R.id.register).performClick();
        assertNull(shadowOf(verify).getNextStartedActivity());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.password_text, "nouveau");
        // The two passwords differ only in case. That is enough for the mismatch toast, and no
        // reset request is made.
        type(reset, R.id.confirm_text, "Nouveau");
        reset.findViewById(R.id.register).performClick();
        assertEquals("Les mots de passes ne sont pas identiques", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request("/api/password/reset"));

        type(reset, R.id.confirm_text, "nouveau");
        await(() -> true); // the button takes one tap a frame
        // With matching passwords the request is sent, but this test scripts no answer for the
        // reset path. The screen shows the failure toast and starts nothing.
        reset.findViewById(R.id.register).performClick();
        await(() -> reset.getString(R.string.echec_text).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
