/*
 * Shows one session: title, abstract and place from string extras, either an embedded map or a
 * card depending on the "externe" extra, and the session's speakers and documents in two lists.
 * onCreate binds the views, then initRecyclerList creates empty lists wired to their adapters,
 * then getData fills the text, picks the map layout and copies the Seance's speakers and documents
 * into those lists. initRecyclerList must run before getData, because getData appends to the lists
 * and notifies the adapters that it creates.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.Adapter.DocsSeancesAdapter;
import io.emobile.meventsministeredutransporttunisie.Adapter.IntervenantsSeancesAdapter;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.Model.Seance;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.LieuFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailsSeances extends BaseActivity {

    // bind elements
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recyclerViewSpeakers)
    RecyclerView speakersRecycleView;

    @Bind(R.id.recyclerViewDocs)
    RecyclerView docsRecycleView;

    @Bind(R.id.error_docs)
    TextView error_docs;

    @Bind(R.id.error_intervenant)
    TextView error_intervenant;


    @Bind(R.id.session_place)
    TextView placeText;

    @Bind(R.id.session_title)
    TextView titreText;

    @Bind(R.id.session_abstract)
    TextView descText;


    // layout managers for the speakers and documents lists
    private LinearLayoutManager mLayoutManager;
    /**
     * Each recycler view needs its own layout manager; one instance cannot be attached to two
     * recycler views at once.
     */
    private LinearLayoutManager mLayoutManager1;


    /**
     * These lists are the same instances handed to the adapters, so appending to them and
     * notifying the adapter is how items appear on screen.
     */
    private List<Intervenant> SpeakersList;
    private List<Document> DocsList;
    private IntervenantsSeancesAdapter speakersAdapter;
    private DocsSeancesAdapter docsAdapter;

    /**
     * Holds the map fragment once getData adds one.
     */
    Fragment fragment;
    private String TAG = DetailsSeances.class.getSimpleName();
    /**
     * Parsed from the "externe" extra; 0 selects the embedded map and any other number selects the
     * card.
     */
    private int isExterne = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_seances);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.detail_seance_text));

        initRecyclerList();

        getData();

    }


    public void initRecyclerList() {

        SpeakersList = new ArrayList<>();
        DocsList = new ArrayList<>();

        speakersAdapter = new IntervenantsSeancesAdapter(this, SpeakersList);
        docsAdapter = new DocsSeancesAdapter(this, DocsList);

        // Fixed size tells each recycler view that its own size does not depend on its items, so
        // item changes do not force a layout pass of the surrounding view.
        speakersRecycleView.setHasFixedSize(true);
        docsRecycleView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);

        mLayoutManager1 = new LinearLayoutManager(this);


        speakersRecycleView.setLayoutManager(mLayoutManager);
        docsRecycleView.setLayoutManager(mLayoutManager1);


        speakersRecycleView.setAdapter(speakersAdapter);
        docsRecycleView.setAdapter(docsAdapter);


    }

    /**
     * Text extras are applied only when non-empty. The "externe" extra must hold an integer
     * string, because parseInt throws NumberFormatException on anything else.
     */
    public void getData() {

        if (!getIntent().getStringExtra("titre").equals(""))
            titreText.setText(getIntent().getStringExtra("titre"));
        if (!getIntent().getStringExtra("desc").equals(""))
            descText.setText(getIntent().getStringExtra("desc"));
        if (!getIntent().getStringExtra("place").equals(""))
            placeText.setText(getIntent().getStringExtra("place"));

        isExterne = Integer.parseInt(getIntent().getStringExtra("externe"));


        FrameLayout frameLayout = findViewById(R.id.map_body);
        CardView cardViewMap = findViewById(R.id.cardViewMap);

        // For example, "externe" = "0" places a LieuFragment in map_body with the argument
        // "externe" set to "true", shows the frame and hides the card, while "1" hides the frame
        // and shows the card.
        if (isExterne == 0) {
            // create fragment map location details
            Bundle bundle = new Bundle();
            bundle.putString("externe", "true");

            fragment = new LieuFragment();
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace removes any fragment already in map_body, so map_body ends up holding a
            // single map fragment.
            fragmentManager.beginTransaction()
                    .replace(R.id.map_body, fragment).commit();
            frameLayout.setVisibility(View.VISIBLE);
            cardViewMap.setVisibility(View.GONE);


        } else {
            frameLayout.setVisibility(View.GONE);
            cardViewMap.setVisibility(View.VISIBLE);

        }

        // The session travels as a Serializable extra under the key "test" and has to be a Seance,
        // or the cast fails.
        Seance prg = (Seance) getIntent().getSerializableExtra("test");


        // An empty speaker list shows the message and leaves the list empty; otherwise the message
        // is hidden and every speaker is appended.
        if (prg.getListeIntervenant().size() == 0) {

            error_intervenant.setText(getString(R.string.error_intervenants));
            error_intervenant.setVisibility(View.VISIBLE);

        } else {

            error_intervenant.setVisibility(View.GONE);

            // addAll appends to what the list already holds; here the list was just created by
            // initRecyclerList, so it ends up with only this session's speakers.
            SpeakersList.addAll(prg.getListeIntervenant());
            speakersAdapter.notifyDataSetChanged();


        }



        // for documents

        if (prg.getListeDocs().size() == 0) {

            // Documents follow the same rule as speakers: an empty list shows the message,
            // otherwise the documents are appended and the adapter is notified.
            error_docs.setText(R.string.error_docs);
            error_docs.setVisibility(View.VISIBLE);

        } else {

            error_docs.setVisibility(View.GONE);

            DocsList.addAll(prg.getListeDocs());
            docsAdapter.notifyDataSetChanged();


        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            // Up finishes this screen, returning to whichever screen launched it.
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);


        }
    }


}
