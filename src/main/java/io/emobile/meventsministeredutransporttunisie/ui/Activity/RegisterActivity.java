/*
 * Shows the registration form, sends its six trimmed fields to the registration service and, on
 * success, stores the returned user, fetches that user's events and moves on. registerUser starts
 * the request behind a progress dialog, and its success callback parses and saves the user before
 * calling getEvent. getEvent reads the saved user's access token back from EventsPreferences, so
 * the save has to come first. getEvent then stores the first event, or an empty placeholder when
 * there is none. onLoginSuccess opens MainActivity, or LoginActivity when the event step fails,
 * and closes this screen.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseActivity {

    /**
     * These fields are non-private because the generated binder assigns them directly.
     */
    @Bind(R.id.cin_text)
    MaterialEditText cinEditText;
    @Bind(R.id.nom_text)
    MaterialEditText nomEditText;
    @Bind(R.id.prenom_text)
    MaterialEditText prenomEditText;
    @Bind(R.id.email_text)
    MaterialEditText emailEditText;
    @Bind(R.id.profession_text)
    MaterialEditText professionEditText;
    @Bind(R.id.password_text)
    MaterialEditText passwordEditText;
    String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.email_image)
    IconicsImageView emailImageView;
    @Bind(R.id.nom_image)
    IconicsImageView nomImageView;
    @Bind(R.id.prenom_image)
    IconicsImageView prenomImageView;
    @Bind(R.id.cin_image)
    IconicsImageView cinImageView;
    @Bind(R.id.profession_image)
    IconicsImageView professionImageView;
    @Bind(R.id.password_image)
    IconicsImageView passwordImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout; the icon calls below would otherwise dereference unset fields.
        ButterKnife.bind(this);
        emailImageView.setIcon(MaterialDesignIconic.Icon.gmi_email);
        nomImageView.setIcon(MaterialDesignIconic.Icon.gmi_account_add);
        prenomImageView.setIcon(MaterialDesignIconic.Icon.gmi_account_add);
        cinImageView.setIcon(MaterialDesignIconic.Icon.gmi_account_add);
        professionImageView.setIcon(MaterialDesignIconic.Icon.gmi_case);
        passwordImageView.setIcon(MaterialDesignIconic.Icon.gmi_lock);
    }


    @OnClick(R.id.register)
    void registerUser(TextView view) {
        // Each path through the success and failure callbacks dismisses this dialog, so any new
        // path added there must dismiss it too.
        final Dialog progressDialog=new Dialog(this);
        Utils.showDialog(this,progressDialog);
        progressDialog.show();
        String myCin = cinEditText.getText().toString().trim();
        String myNom = nomEditText.getText().toString().trim();
        String myPrenom = prenomEditText.getText().toString().trim();
        String myEmail = emailEditText.getText().toString().trim();
        String myProfession = professionEditText.getText().toString().trim();
        String myPassword = passwordEditText.getText().toString().trim();
        // The arguments go in the order prenom, nom, email, profession, cin, password, which
        // differs from the form order above and has to match postProfil's parameter order.
        APIManager.getService().postProfil(myPrenom,myNom,myEmail,myProfession,myCin,myPassword,new Callback<Response>() {
            @Override


            public void success(Response list, Response response) {
                String result = Utils.getWsResponse(list);

                try {
                    JSONObject resultoSon = new JSONObject(result);
                    final User user = new User();
                    user.parseUser(resultoSon, user);
                    EventsPreferences.getInstance(getApplicationContext()).saveUser(user,getApplicationContext());

                    Toast.makeText(getApplicationContext(), getString( R.string.add_succes), Toast.LENGTH_SHORT).show();
                    // getEvent only starts another asynchronous request, so the dialog is
                    // dismissed as soon as that call returns, not when the events arrive.
                    getEvent();
                    progressDialog.dismiss();

                } catch (Exception e) {
                    // Any exception while parsing or saving the user ends here with a failure
                    // toast, and the user stays on the form because nothing navigates.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            }

            // A network or HTTP error leaves the form open for another attempt.
            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }


    public void getEvent() {
        // The result is routed by the response's code field: 1 saves an event and opens
        // MainActivity, -1 returns to LoginActivity, and any other code leaves this screen as it
        // is.
        APIManager.getService().getEventsUser(EventsPreferences.getInstance().getUser(getApplicationContext()).getAccessToken(),new Callback<Response>() {
            @Override
            public void success(Response events, Response response) {
                String result = Utils.getWsResponse(events);
                try {
                    JSONObject resultoSon = new JSONObject(result);
                    if (resultoSon.getInt("code") == 1) {
                        JSONArray listEvents = resultoSon.getJSONArray("events");
                        // With no events, a placeholder with empty texts and 0.0 coordinates is
                        // saved so that a stored event still exists, and the user still goes to
                        // MainActivity after a toast.
                        if (listEvents.length() == 0) {
                            Event event = new Event();
                            event.setTitre("");
                            event.setDescription("");
                            event.setDate_fin("");
                            event.setDate_deb("");
                            event.setLatitute(0.0);
                            event.setLongitude(0.0);
                            EventsPreferences.getInstance().saveEvent(event, getApplicationContext());
                            Toast.makeText(getApplicationContext(), getString(R.string.event_echec_text), Toast.LENGTH_LONG).show();
                            onLoginSuccess(true);

                        } else {
                            // Only the first element of the array is kept; any later events are
                            // ignored.
                            JSONObject singleEvent = (JSONObject) listEvents.get(0);
                            Event event = new Event();
                            event.parseEvent(singleEvent, event);
                            EventsPreferences.getInstance().saveEvent(event, getApplicationContext());
                            onLoginSuccess(true);
                        }
                    } else if (resultoSon.getInt("code") == -1) {
                        onLoginSuccess(false);
                        Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();


                    }

                } catch (Exception e) {
                    // A missing code or events key, or a parse error, also sends the user back to
                    // LoginActivity.
                    onLoginSuccess(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                onLoginSuccess(false);
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();


            }
        });
    }





    /**
     * Opens MainActivity when event is true and LoginActivity otherwise, then finishes this
     * activity so Back does not return to the form. The initial empty Intent is replaced on both
     * branches.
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
