/*
 * Lets the user type the code produced by a password-reset request and, when it matches the code
 * passed in by ForgotPasswordActivity, opens ResetPasswordActivity with the token from the same
 * intent.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import io.emobile.meventsministeredutransporttunisie.R;

public class CodeVerifyActivity extends BaseActivity {


    @Bind(R.id.code_image) IconicsImageView codeIcon;
    @Bind(R.id.code_text) EditText codeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_verify);
        ButterKnife.bind(this);

        codeIcon.setIcon(MaterialDesignIconic.Icon.gmi_globe_lock);


    }

    @OnClick(R.id.register) void verifyUser(TextView button) {

        // Surrounding whitespace is trimmed so a code typed or pasted with extra spaces still
        // matches.
        String codeUser = codeText.getText().toString().trim();

        // A code that does not match does nothing: no message is shown and this screen stays open.
        if (codeUser.equals(getIntent().getStringExtra("code"))) {

            // finishAffinity closes this screen and the ones beneath it in the task, so going back
            // from the reset screen does not return here.
            ActivityCompat.finishAffinity(this);

            Intent i = new Intent(this, ResetPasswordActivity.class);
            i.putExtra("token", getIntent().getStringExtra("token"));

            startActivity(i);

        }


    }

}
