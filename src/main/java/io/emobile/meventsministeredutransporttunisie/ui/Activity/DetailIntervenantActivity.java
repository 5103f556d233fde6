/*
 * Shows one speaker's details (photo, name, organisation and biography) taken from string extras
 * on the launching intent, with an up button that closes the screen. onCreate binds the views and
 * sets up the toolbar before getData runs, because getData writes straight into the bound fields.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.R;

public class DetailIntervenantActivity extends BaseActivity {


    // bind elements
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.intervenant_image)
    ImageView intervenantImageView;

    @Bind(R.id.title)
    TextView titleTextView;

    @Bind(R.id.description)
    TextView descriptionTextView;

    @Bind(R.id.nom_intervenant)
    TextView nomTextView;

    @Bind(R.id.job_intervenant)
    TextView jobTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_intervenant);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.detail_intervenant_text));

        getData();


    }


    /**
     * Each of the extras image, bio, nom and organisation is applied only when it is non-empty, so
     * an empty string leaves the layout's default text or image in place; equals is called on
     * every one of them.
     */
    public void getData() {

        // The photo address is the server base plus "photos/" plus the image name, e.g. "a.jpg"
        // gives base + "photos/a.jpg"; the loading drawable shows while fetching and on error, and
        // fit scales the photo to the view.
        if (!getIntent().getStringExtra("image").equals(""))
            Picasso.with(this).load(APIManager.getServerUrl() + "photos/" + getIntent().getStringExtra("image")).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).fit().into(intervenantImageView);
        if (!getIntent().getStringExtra("bio").equals(""))
            descriptionTextView.setText(getIntent().getStringExtra("bio"));
        // The name fills both the large title and the name line.
        if (!getIntent().getStringExtra("nom").equals("")) {
            nomTextView.setText(getIntent().getStringExtra("nom"));
            titleTextView.setText(getIntent().getStringExtra("nom"));
        }
        if (!getIntent().getStringExtra("organisation").equals(""))
            jobTextView.setText(getIntent().getStringExtra("organisation"));


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            // Up simply finishes this screen, returning to whatever screen started it.
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);


        }
    }

}
