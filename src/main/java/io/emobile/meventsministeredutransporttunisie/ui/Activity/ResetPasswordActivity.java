/*
 * Lets a user choose a new password using a reset token passed in the launching intent, then signs
 * them in and loads their first event. resetPassword checks that both entries match and calls
 * getWS, whose success callback saves the returned user and calls getEvent. getEvent reads the
 * stored user's access token, saves the first event and opens MainActivity through onLoginSuccess.
 * A code of -1 from the reset, and failures in the event step, lead to LoginActivity instead.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.password_text)
    EditText newPassText;
    @Bind(R.id.password_new_image)
    IconicsImageView newPassIcon;
    @Bind(R.id.confirm_text)
    EditText confPassText;
    @Bind(R.id.password_image)
    IconicsImageView confPasIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        confPasIcon.setIcon(MaterialDesignIconic.Icon.gmi_lock);
        newPassIcon.setIcon(MaterialDesignIconic.Icon.gmi_lock);
    }


    @OnClick(R.id.register)
    void resetPassword(TextView view) {
        // The two entries are compared untrimmed and case-sensitively, so "abc" and "abc " count
        // as different. Two empty entries match and are sent.
        String newPass = newPassText.getText().toString();
        String confPass = confPassText.getText().toString();
        if (newPass.equals(confPass)) {

            // getStringExtra returns null when the launching intent has no "token" extra, and that
            // null is passed on as the token.
            getWS(newPass, getIntent().getStringExtra("token"));

        } else {
            Toast.makeText(getApplicationContext(), "Les mots de passes ne sont pas identiques", Toast.LENGTH_LONG).show();
        }
    }


    public void getWS(String resetPass, String token) {
        APIManager.getService().ResetPassword(token, resetPass, new Callback<Response>() {
            @Override


            public void success(Response resetPass, Response response) {
                String result = Utils.getWsResponse(resetPass);
                final User user = new User();
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // A response without a code, or with a code other than 1 or -1, is ignored,
                    // and the screen stays open with no message.
                    if (resultJson.has("code")) {
                        int code = resultJson.getInt("code");

                        switch (code) {
                            case 1:
                                // The user is stored before getEvent runs because getEvent takes
                                // the access token from the saved user.
                                user.parseUser(resultJson, user);
                                EventsPreferences.getInstance(getApplicationContext()).saveUser(user, getApplicationContext());
                                getEvent();
                                break;
                            case -1:
                                onLoginSuccess(false);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught here and shown as a toast; the user stays on
                    // this screen.
                    Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                }
            }

            // A network or HTTP failure only shows a toast and leaves the form open for a retry.
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void getEvent() {
        APIManager.getService().getEventsUser(EventsPreferences.getInstance().getUser(getApplicationContext()).getAccessToken(),new Callback<Response>() {
            @Override
            public void success(Response events, Response response) {
                String result = Utils.getWsResponse(events);
                try {
                    JSONObject resultoSon = new JSONObject(result);
                    // An empty events array makes get(0) throw a JSONException, which the catch
                    // below turns into a return to LoginActivity.
                    if (resultoSon.getInt("code") == 1) {
                        JSONArray listEvents = resultoSon.getJSONArray("events");


                        JSONObject singleEvent = (JSONObject) listEvents.get(0);
                        Event event = new Event();
                        event.parseEvent(singleEvent, event);
                        EventsPreferences.getInstance().saveEvent(event, getApplicationContext());
                        onLoginSuccess(true);

                    } else if (resultoSon.getInt("code") == -1) {
                        // Codes other than 1 and -1 leave the user on this screen with no
                        // navigation.
                        onLoginSuccess(false);


                    }

                } catch (Exception e) {
                    onLoginSuccess(false);
                }
            }

            // Unlike the reset step, failures here navigate without showing a toast.
            @Override
            public void failure(RetrofitError error) {
                onLoginSuccess(false);


            }
        });
    }


    /**
     * true opens MainActivity and false opens LoginActivity; finish removes this screen so Back
     * cannot reopen the reset form.
     */
    private void onLoginSuccess(boolean event) {
        Intent intent = new Intent();

        if (event) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);

        }
        startActivity(intent);
        finish();
    }

}
