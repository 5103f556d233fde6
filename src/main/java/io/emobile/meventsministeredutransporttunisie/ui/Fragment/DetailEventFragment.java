/*
 * Shows one event kept in EventsPreferences and lets the user reload it from the server by
 * swiping. onCreateView inflates and binds the layout, wires the swipe listener, then fills the
 * views from the stored event through getData without any request. A swipe calls getEvent, which
 * asks the service for the user's events with the stored access token; on code 1 the first event
 * returned replaces the stored one and getData redraws from preferences, while an empty list
 * stores a blank event. Codes -1 and 1, exceptions and transport failures each clear isSwiping and
 * stop the refresh spinner.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.R;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailEventFragment extends Fragment {
    /**
     * These fields are package-visible because the generated ViewBinder in the same package
     * assigns them directly.
     */
    @Bind(R.id.titre_event)
    TextView titleTextView;
    @Bind(R.id.date_event)
    TextView dateTextView;
    @Bind(R.id.description_event)
    TextView descriptionTextView;
    @Bind(R.id.lieu_event)
    TextView lieuTextView;
    @Bind(R.id.image_event)
    ImageView eventImageView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    /**
     * Set true when a swipe starts getEvent and reset to false on each handled reply.
     */
    private boolean isSwiping = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(getString(R.string.apropos_text));
        rootView = inflater.inflate(R.layout.fragment_detail_event, container, false);
        // Binding has to come before the listener setup and getData, which both use the bound
        // views.
        ButterKnife.bind(this, rootView);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSwiping = true;
                getEvent();
            }
        });
        getData();

        return rootView;
    }
    /**
     * When no event is stored, nothing is set and the views keep whatever they showed.
     */
    private void getData(){
        Event event = EventsPreferences.getInstance().getEvent(getContext());
        if(event != null){
            titleTextView.setText(event.getTitre());
            // A start value A and an end value B are shown as "A - B".
            dateTextView.setText(event.getDate_deb()+" - "+event.getDate_fin());
            descriptionTextView.setText(event.getDescription());
            lieuTextView.setText(event.getLieu());
            // The image URL is the server URL plus documents/ plus the stored image name;
            // img_loading is shown while loading and on error, and fit() scales the picture to the
            // ImageView's size.
            Picasso.with(getContext()).load(APIManager.getServerUrl() + "documents/"+event.getImage()).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).fit().into(eventImageView);
        }
    }
    public  void getEvent() {
        // A user must be stored, since its access token is read with no null check.
        APIManager.getService().getEventsUser(EventsPreferences.getInstance().getUser(getContext()).getAccessToken(), new Callback<Response>() {
            @Override
            public void success(Response res, Response res2) {
                String result = Utils.getWsResponse(res);
                try {
                    JSONObject response = new JSONObject(result);
                    // A missing or non-integer code throws and ends in the catch below, which only
                    // stops the spinner.
                    int code = response.getInt("code");

                    switch (code) {
                        case -1:
                            Toast.makeText(getContext(), getString(R.string.event_echec_text), Toast.LENGTH_LONG).show();
                            isSwiping = false;
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            break;
                        case 1:
                            JSONArray events = response.getJSONArray("events");
                           // An empty list saves a blank event with empty texts and zero
                           // coordinates, but getData is not called, so the old details stay on
                           // screen until the view is filled again.
                           if (events.length() == 0) {
                                Event e = new Event();
                                e.setTitre("");
                                e.setDescription("");
                                e.setDate_fin("");
                                e.setDate_deb("");
                                e.setLatitute(0.0);
                                e.setLongitude(0.0);
                                EventsPreferences.getInstance().saveEvent(e, getContext());
                               Toast.makeText(getContext(), getString(R.string.event_echec_text), Toast.LENGTH_LONG).show();
                               isSwiping = false;
                               if (swipeRefreshLayout.isRefreshing()) {
                                   swipeRefreshLayout.setRefreshing(false);
                               }
                            } else {
                               // Only the first event of the array is kept; any others are
                               // ignored.
                               JSONObject o = (JSONObject) events.get(0);
                                Event e = new Event();
                                e.parseEvent(o, e);
                               EventsPreferences.getInstance().saveEvent(e, getContext());
                               // getData runs after saving because it reads the event back from
                               // preferences rather than using the new object.
                               getData();
                               isSwiping = false;
                               if (swipeRefreshLayout.isRefreshing()) {
                                   swipeRefreshLayout.setRefreshing(false);
                               }
                            }
                            break;
                    }

                } catch (Exception e) {
                    // Any exception in the block above, including a JSON error, shows no message.
                    isSwiping = false;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // Transport failure: toast a connection error, while the screen is still shown,
                // and stop the spinner.
                if (isAdded()) Toast.makeText(getContext(), getString(R.string.connection_error_text), Toast.LENGTH_LONG).show();
                isSwiping = false;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        });
    }
}
