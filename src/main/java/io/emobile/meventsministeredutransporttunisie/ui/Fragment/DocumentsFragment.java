/*
 * Lists the documents attached to the event kept in EventsPreferences, loading them from the
 * server when the screen opens and on each swipe. onCreateView binds the views and calls invokeWs,
 * which shows a connection message when offline and otherwise calls getDocumentsWs. That request
 * reads the user's events, keeps each entry whose event_id matches the stored event, turns its
 * documents into Document objects titled by session or by event, and shows them through a new
 * DocumentAdapter. Codes -1, 0 and 1, JSON errors and transport failures each clear isSwiping and
 * stop the spinner; an empty result shows an error text.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;

import io.emobile.meventsministeredutransporttunisie.Adapter.DocumentAdapter;
import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DocumentsFragment extends Fragment {
    private String TAG = DocumentsFragment.class.getSimpleName();
    private View rootView;
    @Bind(R.id.documents_listView)
    ParallaxExpandableListView documentsListView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.error_text)
    TextView errorText;

    /**
     * Overwritten by filename for each document parsed, so after a load it holds only the
     * extension of the last document's name.
     */
    public String extension_file = "";

    private boolean isSwiping = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_documents, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getString(R.string.documents_text));
        ButterKnife.bind(this, rootView);
        // The first request starts before the refresh colors and listener are set; this works
        // because the views are already bound.
        invokeWs();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwiping = true;
                invokeWs();
            }
        });
        return rootView;
    }

    private void invokeWs(){
        // Connectivity is checked first so that an offline refresh ends at once with a message
        // instead of a request.
        if (Utils.isNetworkAvailable(getActivity())) {
            getDocumentsWs();
        } else {
            isSwiping = false;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // The message stays visible until a load that reaches code 1 hides it.
            errorText.setText(getString(R.string.connection_error_text));
            errorText.setVisibility(View.VISIBLE);
        }
    }
    private void getDocumentsWs() {
        // Documents come nested inside each event of the user's events reply, the same call the
        // detail screen uses.
        APIManager.getService().getEventsUser(EventsPreferences.getInstance(getContext()).getUser(getContext()).getAccessToken(), new Callback<Response>() {
            @Override
            public void success(Response res, Response res2) {
                // A screen left before the answer has nothing to show it in.
                if (!isAdded()) return;
                try {
                    String result = Utils.getWsResponse(res);
                    JSONObject rep = new JSONObject(result);
                    int code = rep.getInt("code");
                    Log.d(TAG, "code: " + code);
                    switch (code) {
                        // Codes -1 and 0 only stop the spinner; the list and the error text keep
                        // their previous state.
                        case -1:
                            isSwiping = false;
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            break;
                        case 0:
                            isSwiping = false;
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            break;
                        case 1:
                            List<Document> docs = new ArrayList<>();
                            Log.d(TAG, rep.toString());
                            JSONArray events_array = rep.getJSONArray("events");
                            for (int i = 0; i < events_array.length(); i++) {
                                JSONObject events = (JSONObject) events_array.get(i);
                                // An entry without event_id is skipped, and the stored event is
                                // read again for each entry. With a stored id of 7, every entry
                                // whose event_id is 7 adds its documents, and all others add none.
                                if (events.has("event_id") && events.getInt("event_id") == EventsPreferences.getInstance(getContext()).getEvent(getContext()).getId_event()) {
                                    if (events.has("documents")) {
                                        JSONArray array = events.getJSONArray("documents");
                                        for (int j = 0; j < array.length(); j++) {
                                            JSONObject doc = (JSONObject) array.get(j);
                                            // getString throws JSONException when name is absent,
                                            // which ends the whole load through the catch below.
                                            filename(doc.getString("name"));
                                            Document document = new Document();
                                            if (!doc.isNull("id")) {
                                                document.setId(doc.getString("id"));
                                            }
                                            // si le document d'une seance de lEvent on ajoute le name de la seance dans titre
                                            if (!doc.isNull("event_seance_id")) {
                                                // A session document needs an event_seance object
                                                // with a name, which becomes the description under a
                                                // fixed session title.
                                                document.setTitre("Document de la séance :");
                                                document.setDescription(doc.getJSONObject("event_seance").getString("name"));
                                            } else {
                                                // Otherwise the description is the name of the
                                                // matching event itself.
                                                document.setDescription(events.getString("name"));
                                                document.setTitre("Document de la Manifestation :");
                                            }
                                            // id and name are set only when present and non-null,
                                            // so either can stay unset on a Document.
                                            if (!doc.isNull("name")) {
                                                document.setName(doc.getString("name"));
                                            }
                                            docs.add(document);
                                        }
                                    }
                                }
                            }
                            // Each successful load builds a new adapter, replacing whatever list
                            // the view showed before.
                            DocumentAdapter adapter = new DocumentAdapter(DocumentsFragment.this,docs);
                            documentsListView.setAdapter(adapter);

                            if(adapter == null) {
                                errorText.setVisibility(View.INVISIBLE);
                                adapter = new DocumentAdapter(DocumentsFragment.this, docs);
                                documentsListView.setAdapter(adapter);
                            }else {
                                // The error text is hidden first so that the empty check below
                                // decides whether it shows again.
                                errorText.setVisibility(View.INVISIBLE);
                                adapter.notifyDataSetChanged();
                            }

                            // An empty list, whether no entry matched or the matching ones had no
                            // documents, shows error_occurred.
                            if(docs.size()==0){
                                errorText.setText(getString(R.string.error_occurred));
                                errorText.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            isSwiping = false;
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }


                            break;

                    }

                } catch (JSONException e) {
                    // Parse errors are only printed. No message is shown; the spinner stops.
                    e.printStackTrace();
                    isSwiping = false;
                    // Unlike the other paths, this stops the refresh without checking isRefreshing
                    // first.
                    swipeRefreshLayout.setRefreshing(false);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure shows no message and leaves the list as it was.
                isSwiping = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        });
    }
    //recupérer l'extension du fichier
    public void filename(String file){
        // The extension is the text after the last dot: report.v2.pdf gives pdf. With no dot the
        // index is -1, so substring(0) keeps the whole name, and a name ending in a dot gives an
        // empty string.
        int dotposition = file.lastIndexOf(".");
        //on recupere l'extension
        extension_file = file.substring(dotposition + 1, file.length());

    }

}
