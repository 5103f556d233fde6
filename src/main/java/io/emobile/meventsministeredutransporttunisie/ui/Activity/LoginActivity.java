/*
 * Drives login. On creation it applies the stored language and, if a user with a non-empty access
 * token is already saved, skips the form and fetches events straight away. Otherwise loginUser
 * sends the trimmed email and password, saves the returned user and then calls getEvent. getEvent
 * stores the first event, or an empty placeholder, and hands off through onLoginSuccess to
 * MainActivity, or to SplashActivity on a -1 code or an error. The language buttons save a new
 * locale and relaunch this screen; the other buttons open registration or password reset.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {
    String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.email_user_text)
    EditText emailEditText;

    @Bind(R.id.password_user_text)
    EditText passwordEditText;

    /**
     * Shared by initLanguage and both language handlers; each of them rebuilds all three fields
     * from the chosen language code.
     */
    String languageToLoad;
    Locale locale;
    Configuration config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initLanguage();
        // Both conditions read the saved user, and the null check must come first because the
        // second one dereferences it. A stored user with an empty token falls through, and the
        // login form stays shown.
        if (EventsPreferences.getInstance(getApplicationContext()).getUser(getApplicationContext()) != null
                && !EventsPreferences.getInstance(getApplicationContext()).getUser(getApplicationContext()).getAccessToken().equals(""))  {
            getEvent();
        }
    }

    private void initLanguage(){
        // Locale.setDefault changes the process default and updateConfiguration swaps the base
        // context's resources, so later getString calls here return strings for the stored
        // language code.
        languageToLoad = EventsPreferences.getInstance(getApplicationContext()).getLng(getApplicationContext());
        locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Picks the next screen: true goes to MainActivity, false to SplashActivity. finish removes
     * this screen, so Back does not return to login.
     */
    private void onLoginSuccess(boolean isSuccess) {
        Intent intent = new Intent();
        if (isSuccess) {
            intent =  new Intent(this, MainActivity.class);
        } else {
            intent =  new Intent(this, SplashActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Login user when login button clicked  -> WS to login the user
     *
     * @param v: login
     */
    @OnClick(R.id.login)
    void loginUser(TextView v) {
        Log.e(TAG, "login");
        String emailUser = emailEditText.getText().toString().trim();
        String passwordUser = passwordEditText.getText().toString().trim();
        APIManager.getService().loginUser(emailUser, passwordUser, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(TAG, "success");
                String result = Utils.getWsResponse(response);
                Log.d(TAG, "response: " + result);
                User userResonse = new User();
                try {
                    JSONObject resultJson = new JSONObject(result);
                    Log.d(TAG, "resultJson: " + resultJson.toString());
                    // A body without a code key is ignored, which leaves the user on this screen
                    // with no message.
                    if (resultJson.has("code")) {
                        int state = resultJson.getInt("code");
                        switch (state) {
                            // Code -1 sends the user to SplashActivity and code 1 continues into
                            // the event fetch. Any other code, such as 0, only shows the failure
                            // toast.
                            case -1:
                                onLoginSuccess(false);
                                break;
                            case 1:
                                userResonse.parseUser(resultJson, userResonse);
                                Log.e("tata", "access token received");
                                // saveUser must run before getEvent, because getEvent reads the
                                // access token back from the stored user.
                                EventsPreferences.getInstance(getApplicationContext()).saveUser(userResonse, getApplicationContext());
                                Log.e("tata", "access token saved");
                                getEvent();
                                break;
                            default:
                                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a parse failure, shows the same toast as a rejected login
                    // and keeps the form on screen.
                    Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure keeps the user here with a toast. In getEvent, by contrast,
                // a failure leaves for SplashActivity.
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Refresh the event
     */
    public void getEvent() {
        // The token is read from the saved user, so a user must already be stored before this is
        // called.
        APIManager.getService().getEventsUser(EventsPreferences.getInstance().getUser(getApplicationContext()).getAccessToken(), new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(TAG, "success");
                String result = Utils.getWsResponse(response);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    Log.d(TAG, "resultJson: " + resultJson.toString());
                    if (resultJson.getInt("code") == 1) {// Refrsh the event is ok
                        JSONArray eventArray = resultJson.getJSONArray("events");
                        // An empty list still counts as success. A placeholder event with empty
                        // text and 0.0 coordinates is stored so later screens find a defined
                        // event, and the user goes on to MainActivity after a notice.
                        if (eventArray.length() == 0) {// No event found
                            Event newEvent = new Event();
                            newEvent.setTitre("");
                            newEvent.setDescription("");
                            newEvent.setDate_fin("");
                            newEvent.setDate_deb("");
                            newEvent.setLatitute(0.0);
                            newEvent.setLongitude(0.0);
                            EventsPreferences.getInstance().saveEvent(newEvent, getApplicationContext());
                            Toast.makeText(getApplicationContext(), getString(R.string.event_echec_text), Toast.LENGTH_LONG).show();
                            onLoginSuccess(true);
                        } else {
                            // Only the first element is used and later events are ignored. A
                            // non-object element throws here, and the catch below handles it.
                            JSONObject eventsObject = (JSONObject) eventArray.get(0);
                            Event newEvent = new Event();
                            newEvent.parseEvent(eventsObject, newEvent);
                            EventsPreferences.getInstance().saveEvent(newEvent, getApplicationContext());
                            onLoginSuccess(true);
                        }
                    } else if (resultJson.getInt("code") == -1) {
                        onLoginSuccess(false);
                    }

                } catch (Exception e) {
                    // Any exception, including a missing code or events key, is treated like a
                    // failed login and leads to SplashActivity.
                    Log.e(TAG, "Exception: " + e.getMessage());
                    onLoginSuccess(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onLoginSuccess(false);
            }
        });

    }

    /**
     * Handles the click on register, start new Register activity
     *
     * @param v: button register
     */
    @OnClick(R.id.register)
    void registerUser(TextView v) {
        Log.e(TAG, "register");
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /**
     * Handles the click on skip forgot password, starts the ForgotPasswordActivity
     *
     * @param v: button skip forgot password
     */
    @OnClick(R.id.skip)
    void resetPassword(TextView v) {
        Log.e(TAG, "forgot psw");
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    /**
     * Handles arabe language selection
     *
     * @param v: button arabe
     */
    @OnClick(R.id.arabe_language)
    void arabeChoice(TextView v) {
        // Same steps as initLanguage, but with the fixed code "ar". The code is saved before the
        // relaunch because the new instance's onCreate reads it back through initLanguage.
        languageToLoad = "ar";
        locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        EventsPreferences.getInstance(getApplicationContext()).saveLng(languageToLoad, getApplicationContext());
        // CLEAR_TOP without a single-top flag finishes this instance and creates a new one, so the
        // layout is inflated again under the new locale.
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /**
     * Handles french language selection
     *
     * @param v: button francais
     */
    @OnClick(R.id.fr_language)
    void francaisChoice(TextView v) {
        // Mirrors arabeChoice with the code "fr", including saving it before the relaunch.
        languageToLoad = "fr";
        locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        EventsPreferences.getInstance(getApplicationContext()).saveLng(languageToLoad, getApplicationContext());
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }
}
