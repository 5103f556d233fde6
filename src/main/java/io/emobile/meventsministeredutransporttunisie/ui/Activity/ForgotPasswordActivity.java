/*
 * Sends the entered email to the password-reset service and, on a positive reply, passes the
 * returned code and token to CodeVerifyActivity, which checks the code the user then types. The
 * request goes through the APIManager service with a Retrofit callback, so the outcome arrives
 * later in success or failure. Every failing path ends in the same failure toast.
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
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.R;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordActivity extends BaseActivity {


    @Bind(R.id.email_image) IconicsImageView emailIcon;
    @Bind(R.id.email_text) EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);

        emailIcon.setIcon(MaterialDesignIconic.Icon.gmi_email);


    }

    @OnClick(R.id.register) void verifyUser(TextView button) {

        // Trimmed so that spaces typed or pasted around the address are not sent.
        final String emailUser = emailText.getText().toString().trim();

        APIManager.getService().ForgotPassword(emailUser, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The raw body is read into a string and parsed as JSON; any parse or field-access
                // error lands in the catch below and shows the failure toast.
                String result = Utils.getWsResponse(response);
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.has("code")) {
                        // Only a "code" of 1 counts as success and any other number shows the
                        // toast; a reply with no "code" key shows nothing.
                        if (resultJson.getInt("code") == 1) {
                            // yes, can retrieve his code and send to verify activity
                            if (resultJson.has("user")) {
                                JSONObject user = resultJson.getJSONObject("user");

                                // For example, a reply whose "user" object holds "code" and
                                // "api_token" opens CodeVerifyActivity; if "user" or its "code" is
                                // missing nothing happens, and a missing "api_token" makes
                                // getString throw into the catch.
                                if (user.has("code")) {
                                    Intent i = new Intent(ForgotPasswordActivity.this, CodeVerifyActivity.class);
                                    i.putExtra("code", user.getString("code"));
                                    i.putExtra("token", user.getString("api_token"));
                                    startActivity(i);
                                    // Finishing here removes the email form, so going back from
                                    // the code screen does not return to it.
                                    finish();

                                }


                            }

                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network and HTTP errors reported by Retrofit show the same message as a rejected
                // reply.
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
            }
        });




    }

}
