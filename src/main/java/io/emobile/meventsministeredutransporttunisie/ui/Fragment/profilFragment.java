/*
 * Shows the stored user's profile and opens an editing screen prefilled with it. onCreateView
 * reads the User from EventsPreferences, inflates and binds the layout, sets the row icons, and
 * fills the text fields and photo. It then gives the edit button a click handler that copies the
 * user's values into the string fields and sends them as extras to UpdateProfileActivity. The user
 * and those string fields are shared by onCreateView, GetInfoProfile and the handler.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.UpdateProfileActivity;

import java.text.ParseException;

public class profilFragment extends Fragment {

    @Bind(R.id.fab)
    FloatingActionButton bt_edit ;

    @Bind (R.id.name_user)
    TextView txt_user_name ;
    @Bind(R.id.user_organisme) TextView txt_organisme ;
    @Bind(R.id.user_mobile )TextView txt_mobile ;
    @Bind(R.id.user_adresse) TextView txt_adresse ;
    @Bind(R.id.user_email) TextView txt_email ;
    @Bind(R.id.user_poste_actuelle )TextView txt_position_actuelle ;
    @Bind(R.id.user_cin) TextView txt_cin ;

    @Bind(R.id.organisme_image)
    IconicsImageView img_organisme ;
    @Bind(R.id.mobile_image)
    IconicsImageView img_mobile ;
    @Bind(R.id.adresse_image)
    IconicsImageView img_adresse ;
    @Bind(R.id.email_image)
    IconicsImageView img_email ;
    @Bind(R.id.profession_image)
    IconicsImageView img_position_actuelle ;
    @Bind(R.id.cin_image)
    IconicsImageView img_cin ;

    @Bind(R.id.image_par_defaut)
    ImageView image_user ;

    View rootView ;
    /**
     * These start empty, so a field whose user value is the "---" marker reaches the editor as an
     * empty string. Once the handler overwrites a value, it keeps that value across later clicks.
     */
    String organisation= "";
    String mobile = "" ;
    String email ="" ;
    String adresse = "" ;
    /**
     * city and codePostal are shown only inside the combined address line, but they are sent to
     * the editor as separate extras.
     */
    String city = "" ;
    String codePostal = "" ;
    String cin = "" ;
    String poste_actuelle = "" ;


    /**
     * GetInfoProfile and the click handler both dereference this value, so it must be non-null
     * once onCreateView has read it.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once attached: a fragment is built before it has a context.
        user = EventsPreferences.getInstance(getContext()).getUser(getContext());
        rootView = inflater.inflate(R.layout.fragment_profil, container, false);
        // Binding must come before setIcon and GetInfoProfile, because both write to the bound
        // views.
        ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getString(R.string.profile_text));

        setIcon();
        // A ParseException is only printed, so the view is still returned even if filling the
        // profile fails.
        try {
            GetInfoProfile();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        bt_edit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception while building the intent or starting the activity is caught and
                // ignored, so the profile screen stays open with no message.
                try {
                    Intent i = new Intent(getActivity(),UpdateProfileActivity.class) ;
                    i.putExtra("nom" ,user.getLastname());
                    i.putExtra("prenom" ,user.getFirstname());
                    // "---" marks an empty field; only real values are passed on
                    if(!"---".equals(user.getOrganisation()) ) {
                        organisation = user.getOrganisation();
                    }
                    if (!"---".equals(user.getMobile())) {
                        mobile = user.getMobile();
                    }
                    if (!"---".equals(user.getEmail())) {
                        email = user.getEmail();
                    }
                    if (!"---".equals(user.getAdress1())) {
                        adresse = user.getAdress1();
                    }
                    if (!"---".equals(user.getPostalcode())) {
                        codePostal = user.getPostalcode();
                    }
                    if (!"---".equals(user.getCity())) {
                        city = user.getCity();
                    }
                    if (!"---".equals(user.getPosition_actuelle())) {
                        poste_actuelle = user.getPosition_actuelle();
                    }

                    // The cin value is copied without the marker check, so a "---" cin passes
                    // through unchanged.
                    cin = user.getCin();

                    i.putExtra("organisme", organisation);
                    i.putExtra("mobile", mobile);
                    i.putExtra("email" ,email);
                    i.putExtra("adresse" ,adresse);
                    // The key "postal" carries codePostal and "position" carries poste_actuelle.
                    i.putExtra("postal" ,codePostal);
                    i.putExtra("city" ,city);
                    i.putExtra("position" ,poste_actuelle);
                    i.putExtra("cin" , cin);
                    startActivity(i);
                }catch (Exception e) {}
            }
        });

        return  rootView ;

    }

    /**
     * Gives each info row its icon. The cin and organisme rows both use gmi_pin_account.
     */
    private void setIcon() {

        img_email.setIcon(MaterialDesignIconic.Icon.gmi_email);
        img_cin.setIcon(MaterialDesignIconic.Icon.gmi_pin_account);
        img_position_actuelle.setIcon(MaterialDesignIconic.Icon.gmi_case);
        img_adresse.setIcon(MaterialDesignIconic.Icon.gmi_home);
        img_mobile.setIcon(MaterialDesignIconic.Icon.gmi_smartphone);
        img_organisme.setIcon(MaterialDesignIconic.Icon.gmi_pin_account);

        // The edit button's pencil icon is drawn white at 24dp.
        bt_edit.setImageDrawable(
                new IconicsDrawable(getActivity(), MaterialDesignIconic.Icon.gmi_edit).color(Color.WHITE).sizeDp(24));
    }

    /**
     * Copies the user's values into the views, including any "---" marker, so the bound views and
     * user must already be set. The last name must be non-null because it is upper-cased. For
     * example, first name "Ali" and last name "Ben" show as "Ali BEN". Address "5 Main St", postal
     * code "1000" and city "Town" show as "5 Main St, 1000 Town".
     */
    public void GetInfoProfile() throws ParseException {

            txt_user_name.setText(user.getFirstname()+" "+user.getLastname().toUpperCase());
            txt_organisme.setText(user.getOrganisation());
            txt_mobile.setText(user.getMobile());
            txt_adresse.setText(user.getAdress1()+", "+user.getPostalcode()+" "+user.getCity());
            txt_email.setText(user.getEmail());
            txt_position_actuelle.setText(user.getPosition_actuelle());
            txt_cin.setText(user.getCin());


            // The photo URL is the server URL plus "photos/" plus the user's photo name. The aa
            // drawable is shown while loading and if the load fails, and fit() scales the image to
            // the view's measured size.
            Picasso.with(getContext()).load(APIManager.getServerUrl() + "photos/" +
                    user.getPhoto()).placeholder(R.drawable.aa).
                    error(R.drawable.aa).fit().
                    into(image_user);


    }
}
