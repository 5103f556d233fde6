/*
 * Shows the speakers of the currently selected event in a filterable list with pull-to-refresh.
 * onCreateView binds the views and starts the first load, and the refresh gesture goes back
 * through the same invokeWs entry point. invokeWs either shows a connection error or calls the
 * events web service with the stored user's access token. The success callback takes the speakers
 * of the event whose id matches the stored event and installs a new IntervenantAdapter, which the
 * search view then filters as the text changes. Answers that arrive after the fragment is detached
 * are dropped.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.emobile.meventsministeredutransporttunisie.Adapter.IntervenantAdapter;
import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementing OnQueryTextListener lets the search view in the options menu report each edit
 * straight to this fragment.
 */
public class IntervenantsFragment extends Fragment implements SearchView.OnQueryTextListener {

    private String TAG= DocumentsFragment.class.getSimpleName();

    /**
     * The three bound views are null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.intervenant_listView) ListView speakersListView;
    @Bind(R.id.error_text) TextView errorText;
    @Bind(R.id.swipeRefreshLayout)        SwipeRefreshLayout swipeRefreshLayout;

    private View rootView;
    /**
     * Null until the first answer with code 1, which is why onQueryTextChange checks it; each
     * later code 1 answer replaces it with a new adapter.
     */
    private IntervenantAdapter speakersListAdapter;
    private boolean isSwiping=false;

    /**
     * Both are set in onCreateOptionsMenu, which only runs because of setHasOptionsMenu(true).
     */
    private SearchView searchView;
    private MenuItem searchMenuItem;

    public IntervenantsFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(getString(R.string.intervenants_text));
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_intervenants, container, false);

        // Without this the options menu callback never runs and no search view is created.
        setHasOptionsMenu(true);
        // Binding has to happen before invokeWs, because its no-network branch writes to errorText
        // and swipeRefreshLayout at once.
        ButterKnife.bind(this, rootView);
        invokeWs();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cleared again by every answer and when no network is found.
                isSwiping=true;
                invokeWs();
            }
        });
        return rootView;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must be inflated before findItem(R.id.search) below, which looks the item up in
        // this same menu.
        inflater.inflate(R.menu.intervenant_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView)  searchMenuItem.getActionView();
        // Connects the search view to the searchable configuration of the host activity, found
        // through the SearchManager by the activity's component name.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(true);
        // Registers this fragment, so onQueryTextChange receives every edit.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; the filtering
        // has already happened as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter only exists once the speakers have been loaded
        if (speakersListAdapter != null) {
            speakersListAdapter.getFilter().filter(newText);
        }
        // Returning true marks the text change as handled by this listener.
        return true;
    }

    /**
     * Shared by the first load and by pull-to-refresh. It stops the spinner itself only when there
     * is no network; otherwise the web service callbacks do that.
     */
    private void invokeWs(){
        if(Utils.isNetworkAvailable(getActivity()))
        {
            getIntervenantsWs();
        }else
        {
            isSwiping=false;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The error text is shown, but the list keeps whatever adapter it already had.
            errorText.setText(getString(R.string.connection_error_text));
            errorText.setVisibility(View.VISIBLE);
        }

    }

    private void getIntervenantsWs() {

        // The request carries the stored user's access token. The answer is read as a JSON object
        // holding a code and an events array.
        APIManager.getService().getEventsUser(EventsPreferences.getInstance(getContext()).getUser(getContext()).getAccessToken(), new Callback<Response>() {
            @Override
            public void success(Response res, Response response1) {
                // A screen left before the answer has nothing to show it in.
                if (!isAdded()) return;

                Log.i(TAG, "success");
                // Utils.getWsResponse turns the Retrofit response into the string parsed below.
                String result = Utils.getWsResponse(res);


                try {
                    JSONObject  rep = new JSONObject(result);
                    Log.d(TAG, "resultJson: " + rep.toString());

                    // Only code 1 carries data. Codes 0 and -1 show a toast and any other value is
                    // ignored. A JSON parse error is only printed and leaves the list as it was.
                    // Every answer stops the refresh spinner.
                    int code = rep.getInt("code");

                    switch (code) {

                        case 1:

                            try {
                                Log.d(TAG, rep.toString());

                                JSONArray array = rep.getJSONArray("events");
                                boolean events = false;

                                ArrayList<Intervenant> LesIntervenants =new ArrayList<>();

                                // Scans the events until one has an event_id equal to the stored
                                // event id. The events flag then makes the next iteration break,
                                // so later events with the same id are ignored. Example: with a
                                // stored id of 7 and ids [3, 7, 7], speakers come only from index
                                // 1 and the loop breaks at index 2. If nothing matches, the list
                                // stays empty.
                                for (int i = 0; i < array.length() ; i++){
                                    if (!events) {
                                        JSONObject event = (JSONObject) array.get(i);
                                        if (EventsPreferences.getInstance(getContext()).getEvent(getContext()).getId_event() == event.getInt("event_id")) {
                                            events = true;
                                            JSONArray listeIntervanants = event.getJSONArray("intervenants");
                                            for (int k=0; k<listeIntervanants.length(); k++){

                                                JSONObject interv = (JSONObject)listeIntervanants.get(k);

                                                Intervenant intervanant=new Intervenant();

                                                // lastname and firstname are required: getString
                                                // throws a JSONException if either is missing, which
                                                // ends the whole parse in the inner catch and leaves
                                                // the list view unchanged.
                                                intervanant.setNom_intervenant(interv.getString("lastname"));
                                                intervanant.setPrenom_intervenant(interv.getString("firstname"));
                                                // isNull is true for an absent key as well as a JSON
                                                // null. A missing photo or organization becomes an
                                                // empty string, and a missing bio becomes a single
                                                // space.
                                                if (!interv.isNull("photo"))
                                                    intervanant.setImage_intervenant(interv.getString("photo"));
                                                else
                                                    intervanant.setImage_intervenant("");
                                                if (!interv.isNull("organization"))
                                                    intervanant.setOrganisation(interv.getString("organization"));
                                                else
                                                    intervanant.setOrganisation("");
                                                if (!interv.isNull("bio"))
                                                    intervanant.setBio(interv.getString("bio"));
                                                else
                                                    intervanant.setBio(" ");

                                                LesIntervenants.add(intervanant);
                                            }
                                        }
                                    }else {
                                        break;
                                    }
                                }
                                // The error text is hidden before the new list is shown, and shown
                                // again just below if the list turns out empty.
                                errorText.setVisibility(View.GONE);
                                // The new adapter replaces the previous one, and later
                                // onQueryTextChange calls filter this one.
                                speakersListAdapter=new IntervenantAdapter(getContext(),LesIntervenants);
                                speakersListView.setAdapter(speakersListAdapter);

                                if(speakersListAdapter==null)
                                {

                                    speakersListAdapter=new IntervenantAdapter(getContext(),LesIntervenants);
                                    speakersListView.setAdapter(speakersListAdapter);
                                }

                                // Zero speakers, whether no event matched or the matching event
                                // has none, shows error_occurred instead of an empty list.
                                if (speakersListAdapter.getCount()==0) {
                                    errorText.setText(getString(R.string.error_occurred));
                                    errorText.setVisibility(View.VISIBLE);
                                }

                                isSwiping=false;
                                if (swipeRefreshLayout.isRefreshing()) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }


                            } catch (JSONException e) {
                                // A malformed speaker or event entry is only printed; the spinner
                                // is still stopped after the switch.
                                e.printStackTrace();
                            }

                            break;
                        case 0:
                            Toast.makeText(getActivity(),"Erreur ", Toast.LENGTH_LONG).show();
                            break;
                        case -1:
                            Toast.makeText(getActivity(),"Erreur ", Toast.LENGTH_LONG).show();
                            break;

                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                isSwiping=false;
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success, taken before getActivity is used for the toast.
                if (!isAdded()) return;

                // A transport failure shows a toast and stops the refresh spinner. errorText is
                // left as it was.
                Toast.makeText(getActivity(),"SVP verifier votre connexion internet.", Toast.LENGTH_LONG).show();
                isSwiping=false;
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }
}
