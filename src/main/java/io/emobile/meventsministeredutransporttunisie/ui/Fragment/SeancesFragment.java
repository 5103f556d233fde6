/*
 * Lists the sessions of one day of the selected event in a parallax expandable list. newInstance
 * stores a day index in the arguments. onCreate and onCreateView each read it and call invokeWS,
 * which fetches the stored event's sessions with the stored user's access token. The success
 * callback collects the distinct session dates in order of first appearance and keeps only the
 * sessions dated at the day index. It builds a Seance for each, with formatted hours, location,
 * documents and speakers, and hands the list to a SeanceAdapter. Answers that arrive after the
 * fragment is detached are dropped.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;

import io.emobile.meventsministeredutransporttunisie.Adapter.SeanceAdapter;
import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.Model.Seance;
import io.emobile.meventsministeredutransporttunisie.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SeancesFragment extends Fragment {

    private String TAG= SeancesFragment.class.getSimpleName();
    /**
     * Both views stay null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.seances_listView)    ParallaxExpandableListView seancesListView;
    @Bind(R.id.error_text) TextView errorText;
    private View rootView;
    private boolean isSwiping=false;

    /**
     * jour is a zero-based position in the list of distinct session dates built in getWS, not a
     * calendar day; jour 1 selects the second date to appear in the answer.
     */
    public static SeancesFragment newInstance(int jour) {
        // Instantiate a new fragment
        SeancesFragment fragment = new SeancesFragment();

        // Save the parameters
        Bundle args = new Bundle();
        // Keeping the index in the arguments Bundle lets it survive the system recreating the
        // fragment through the empty constructor.
        args.putInt("index", jour);
        Log.e("schedule", ""+ jour);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment; the
     * arguments are restored separately.
     */
    public SeancesFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("Testing", "helooooo");
        Log.e("Testing", "" + getArguments().getInt("index"));

            Bundle bundle = this.getArguments();
            if (bundle != null){
                Log.v("Testing", ""+getArguments().getInt("index"));
            }
            else{
                Log.v("Testing", "Data null");
            }

            // Bundle.getInt returns 0 when the key is absent, so an argument Bundle without
            // "index" shows the first date.
            int jour = getArguments().getInt("index");

            // On a fresh instance this runs before any view is bound. The no-network branch of
            // invokeWS therefore does nothing on this path, and only the call from onCreateView
            // shows the connection error.
            invokeWS(jour);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_seances, container, false);

        // Binding comes before the invokeWS call below, so its connection-error branch can reach
        // errorText.
        ButterKnife.bind(this, rootView);

        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(R.string.programme_text);

        Log.v("Testing1", "helooooo");
        Log.e("Testing1", "" + getArguments().getInt("index"));

            Bundle bundle = this.getArguments();
            if (bundle != null){
                Log.v("Testing1", ""+getArguments().getInt("index"));
            }
            else{
                Log.v("Testing1", "Data null");
            }

            int jour = getArguments().getInt("index");

            invokeWS(jour);

        return rootView;
    }

    private void invokeWS(int jour){
        if(Utils.isNetworkAvailable(getActivity()))
        {
            getWS(jour);

        }
        else if (errorText != null)
        {
            // Views are only bound once onCreateView has run
            errorText.setText(getString(R.string.connection_error_text));
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void getWS(final int jour){


        // Both the access token and the event id come from EventsPreferences, and the event id is
        // sent as a string. The answer is read as a JSON object holding a code and a seances
        // array.
        APIManager.getService().getEvents(EventsPreferences.getInstance().getUser(getContext()).getAccessToken(), Integer.toString(EventsPreferences.getInstance().getEvent(getContext()).getId_event()),   new Callback<Response>() {
            @Override
            public void success(Response response, Response response1) {
                // A screen left before the answer has nothing to show it in.
                if (!isAdded()) return;

                // Utils.getWsResponse turns the Retrofit response into the string parsed below.
                String result = Utils.getWsResponse(response);

                try {
                    JSONObject  rep = new JSONObject(result);
                    int code = rep.getInt("code");
                    Log.d(TAG, "code: "+code);

                    switch (code) {

                        case 1:
                            try {
                                Log.d(TAG, rep.toString());
                                // Holds the distinct dates in the order they first appear, and the
                                // day index selects from it. Example: dates A, B, A, C give [A, B,
                                // C], so jour 1 keeps only the sessions dated B. Dates are
                                // compared as exact strings.
                                ArrayList<String> list_date_event = new ArrayList<>();


                                JSONArray array = rep.getJSONArray("seances");

                                for (int j = 0; j<array.length(); j++) {
                                    JSONObject seance = (JSONObject) array.get(j);
                                    if(!list_date_event.contains(seance.getString("date"))){
                                        list_date_event.add(seance.getString("date"));
                                    }

                                }

                                List<Seance> seances = new ArrayList<Seance>();
                                int index = 0;
                            // This second pass over the same array builds a Seance only for the
                            // sessions whose date matches the selected one.
                            for (int i = 0; i<array.length(); i++){

                                Seance seanceItem = new Seance();
                                List<Intervenant> LesIntervenants = new ArrayList<>();


                                JSONObject seance = (JSONObject) array.get(i);


                                    // A jour at or beyond the number of distinct dates matches no
                                    // session, so the list stays empty and error_occurred is
                                    // shown.
                                    if((jour < list_date_event.size()) && (seance.getString("date").equals(list_date_event.get(jour)))){

                                     Log.e("dates2 ", seance.getString("date"));
                                     Log.e("dates3 ", list_date_event.get(jour));

                                    String input_begin_hour = seance.getString("begin_hour");
                                    // Hours are parsed as HH:mm:ss and printed as HH:mm, so
                                    // "09:30:00" and "11:00:00" give the header time "09:30 -
                                    // 11:00". An hour in any other form throws a ParseException,
                                    // which is caught below.
                                    DateFormat inputFormatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
                                    Date date = inputFormatter.parse(input_begin_hour);
                                    DateFormat outputFormatter = new SimpleDateFormat("HH:mm", Locale.US);
                                    String output_begin_hour = outputFormatter.format(date);

                                    String input_end_hour = seance.getString("end_hour");
                                    Date date_end_hour = inputFormatter.parse(input_end_hour);
                                    String output_end_hour = outputFormatter.format(date_end_hour);

                                    seanceItem.setHeader_title(seance.getString("name"));
                                    seanceItem.setHeader_time(output_begin_hour+" - "+output_end_hour);
                                    seanceItem.setHeader_place(seance.getString("place"));
                                    seanceItem.setTitre(seance.getString("name"));
                                    seanceItem.setDescription(seance.getString("description"));
                                    // Both branches store event_session_interne; only a value
                                    // other than 1 reads the coordinates. A null or empty
                                    // coordinate becomes 0.0, since getDouble on an empty string
                                    // would throw.
                                    if(seance.getInt("event_session_interne") == 1){
                                        seanceItem.setExterne(seance.getInt("event_session_interne"));
                                    }else {
                                        seanceItem.setExterne(seance.getInt("event_session_interne"));

                                        if (!seance.isNull("event_sess_lng") && !seance.getString("event_sess_lng").equals(""))
                                            seanceItem.setLongitude_seance(seance.getDouble("event_sess_lng"));
                                        else
                                            seanceItem.setLongitude_seance(0.0);

                                        if (!seance.isNull("event_sess_lat") && !seance.getString("event_sess_lat").equals(""))
                                            seanceItem.setLatitude_seance(seance.getDouble("event_sess_lat"));
                                        else
                                            seanceItem.setLatitude_seance(0.0);
                                    }
                                    String description = seance.getString("description");
                                    // Keeps at most the first 50 characters and always appends
                                    // "...", so a 20-character description becomes those 20
                                    // characters plus "...".
                                    if(description.length() > 50){
                                    description = description.substring(0, 50);}
                                    seanceItem.setHalf_description( description+"...");


                                    JSONArray LesDocuments = seance.getJSONArray("documents");
                                    for (int q=0; q<LesDocuments.length(); q++){

                                        JSONObject doc = (JSONObject) LesDocuments.get(q);
                                        Document document=new Document();

                                        // Trailing whitespace is stripped from the description.
                                        // name and id are left unset when null, and a missing tag
                                        // falls back to a fixed French title.
                                        if (!doc.isNull("description"))
                                            document.setDescription(doc.getString("description").replaceFirst("\\s+$",""));
                                        else
                                            document.setDescription("");

                                        if (!doc.isNull("name"))
                                            document.setName(doc.getString("name"));

                                        if (!doc.isNull("id"))
                                            document.setId(doc.getString("id"));

                                        if (!doc.isNull("tag"))
                                            document.setTitre(doc.getString("tag"));
                                        else
                                            document.setTitre("Document de la Séance");

                                        // Each document is appended directly to the Seance's own
                                        // document list.
                                        seanceItem.getListeDocs().add(document);
                                    }

                                    // Speakers are read as in IntervenantsFragment, except that a
                                    // missing bio becomes "Pas de bio".
                                    JSONArray listeIntervanants = seance.getJSONArray("intervenants");
                                    for (int k=0; k<listeIntervanants.length(); k++){

                                        JSONObject interv = (JSONObject)listeIntervanants.get(k);

                                        Intervenant intervanant=new Intervenant();

                                        intervanant.setNom_intervenant(interv.getString("lastname"));
                                        intervanant.setPrenom_intervenant(interv.getString("firstname"));
                                        if (!interv.isNull("photo"))
                                            intervanant.setImage_intervenant(interv.getString("photo"));
                                        else
                                            intervanant.setImage_intervenant("");

                                        if (!interv.isNull("bio"))
                                         intervanant.setBio(interv.getString("bio"));
                                        else
                                            intervanant.setBio("Pas de bio");

                                        if (!interv.isNull("organization"))
                                            intervanant.setOrganisation(interv.getString("organization"));
                                        else
                                            intervanant.setOrganisation("");

                                        LesIntervenants.add(intervanant);
                                    }

                                    index = index + 1;
                                    // The speakers gathered for this session are added to the
                                    // Seance in one step, and the session is kept.
                                    seanceItem.getListeIntervenant().addAll(LesIntervenants);
                                    seances.add(seanceItem);
                                }}

                                // A new adapter is set on each code 1 answer. When the requests
                                // from both onCreate and onCreateView succeed, the later answer
                                // decides what is shown.
                                SeanceAdapter adapter = new SeanceAdapter(SeancesFragment.this, seances);
                                seancesListView.setAdapter(adapter);
                                // No session on the selected date shows error_occurred.
                                if (seances.size()==0) {
                                    errorText.setText(getString(R.string.error_occurred));
                                    errorText.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // A JSON or hour-format error inside the code 1 branch shows
                                // error_occurred, and the list keeps its previous adapter.
                                e.printStackTrace();
                                errorText.setText(getString(R.string.error_occurred));
                                errorText.setVisibility(View.VISIBLE);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                errorText.setText(getString(R.string.error_occurred));
                                errorText.setVisibility(View.VISIBLE);
                            }

                            break;
                        case 0:
                            // Codes 0 and -1 show a toast; any other code is ignored.
                            Toast.makeText(getContext(),"Erreur ", Toast.LENGTH_LONG).show();
                            break;
                        case -1:
                            Toast.makeText(getContext(),"Erreur ", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or one without a code, is only printed; nothing is
                    // shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success, taken before getContext is used for the toast.
                if (!isAdded()) return;

                Toast.makeText(getContext(),"SVP vérifier votre connexion Internet.", Toast.LENGTH_LONG).show();


            }
        });
    }
}
