/*
 * Tests the main screen starting from a signed-in state. Each test stores the backend's user and
 * first event and opens MainActivity directly. It then taps drawer entries, pages and rows by
 * their text, registering backend answers path by path. Fragment switches and network answers land
 * later on the main looper, so most checks wait through await, content or sessions before
 * asserting.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nirhart.parallaxscroll.views.ParallaxExpandableListView;

import io.emobile.meventsministeredutransporttunisie.Adapter.DocumentAdapter;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.AboutEMTActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailIntervenantActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailsSeances;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.LoginActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.MainActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.DetailEventFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.DocumentsFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.IntervenantsFragment;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.SeancesFragment;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * Kept so tests can drive the lifecycle, for example destroying the activity or saving its
     * state.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // Stored before the activity is built, because the main screen reads the user and event
        // when it is created.
        signedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** Taps the drawer entry, or the header's, that shows this text. */
    private void tap(String entry) throws Exception {
        click(main.getWindow().getDecorView(), entry);
    }

    private void openHeaderEntries() throws Exception {
        // The header entries open when the user's name in the drawer header is tapped.
        tap("Amel Ben Salah");
    }

    private <T extends Fragment> T content(Class<T> type) throws Exception {
        // pushUtilsFragment commits asynchronously, so the content still holds the old fragment
        // until the looper runs the transaction.
        await(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_layout)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_layout));
    }

    private View contentView() {
        return main.findViewById(R.id.content_layout);
    }

    /** Pulls the shown list down, as a finger does. */
    private SwipeRefreshLayout pullToRefresh() throws Exception {
        SwipeRefreshLayout layout = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout fires its listener only from a touch gesture, so the private
        // mListener field is read by reflection; this depends on the support library's field name.
        // Setting refreshing first lets the test later see the spinner stop.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        return layout;
    }

    @Test
    public void theDrawerShowsTheUserAndTheEventsScreens() throws Exception {
        View decor = main.getWindow().getDecorView();
        withText(decor, "Amel Ben Salah");
        withText(decor, "amel@example.tn");
        for (int name : new int[]{R.string.apropos_text, R.string.programme_text, R.string.documents_text,
                R.string.lieu_text, R.string.intervenants_text, R.string.about_text}) {
            withText(decor, main.getString(name));
        }
        // Profile and logout appear only after the header has been tapped.
        openHeaderEntries();
        withText(decor, main.getString(R.string.profile_text));
        withText(decor, main.getString(R.string.deconnexion_text));
    }

    @Test
    public void theEventIsShownAndRefreshed() throws Exception {
        // Before any refresh, the screen shows the stored event, with the formatted first and last
        // days joined by " - ".
        assertEquals("Journées du transport", text(contentView(), R.id.titre_event));
        assertEquals("10 March 2027 - 12 March 2027", text(contentView(), R.id.date_event));
        backend.answer("/api/events", EVENTS.replace("Journées du transport", "Journées 2027"));

        // getEvent asks the backend again. The new title must reach both the screen and the stored
        // event.
        content(DetailEventFragment.class).getEvent();

        await(() -> "Journées 2027".equals(text(contentView(), R.id.titre_event)));
        assertEquals("Journées 2027", preferences().getEvent(null).getTitre());
    }

    @Test
    public void aFailedRefreshSaysSoAndKeepsTheEvent() throws Exception {
        // No answer is registered for the events path here, so the refresh fails with a
        // connection-error toast and the stored event keeps its title.
        content(DetailEventFragment.class).getEvent();

        await(() -> main.getString(R.string.connection_error_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Journées du transport", preferences().getEvent(null).getTitre());
    }

    @Test
    public void screensLeftBeforeTheirAnswersComeLeaveNoTrace() throws Exception {
        // The sessions answer is held, so its request is still open when the user has moved on to
        // the speakers screen and the activity is destroyed.
        backend.answer("/api/seances", SEANCES).hold();
        content(DetailEventFragment.class).getEvent();
        tap(main.getString(R.string.programme_text));
        // Waiting for the request shows that the programme screen sent it before it was left.
        await(() -> backend.request("/api/seances") != null);
        tap(main.getString(R.string.intervenants_text));
        content(IntervenantsFragment.class);

        controller.pause().stop().destroy();
        backend.release();

        // await serves here as a half-second pause that keeps the looper running. Any late
        // callback would show its toast in that time, and none may appear.
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProgrammeHasATabPerDayWithThatDaysSessions() throws Exception {
        backend.answer("/api/seances", SEANCES);
        tap(main.getString(R.string.programme_text));

        TabLayout tabs = main.findViewById(R.id.tabs);
        // Three days give three tabs, with the formatted first and last days at either end.
        assertEquals(3, tabs.getTabCount());
        assertEquals("10 March 2027", tabs.getTabAt(0).getText().toString());
        assertEquals("12 March 2027", tabs.getTabAt(2).getText().toString());
        // The sessions request is form-encoded from the stored token and the event's id.
        assertEquals("api_token=token-1&event_id=7", backend.request("/api/seances"));
        ExpandableListAdapter firstDay = sessions(0);
        assertEquals(1, firstDay.getGroupCount());
        // The group header trims the spaces around the name and place and drops the seconds, so a
        // begin of 09:00:00 reads 09:00.
        assertEquals("Ouverture\n09:00 - 10:30\nGrande salle",
                text(firstDay.getGroupView(0, false, null, (ParallaxExpandableListView) main.findViewById(R.id.seances_listView)), R.id.text_header));
    }

    @Test
    public void aDayWithoutSessionsSaysSo() throws Exception {
        backend.answer("/api/seances", SEANCES);
        tap(main.getString(R.string.programme_text));

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();

        // The answer has no session on the third day, so its page shows the error text. Once its
        // tab is selected, that page's fragment is the third of the child fragments.
        await(() -> main.getString(R.string.error_occurred).equals(text(
                main.getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments().get(2).getView(),
                R.id.error_text)));
    }

    @Test
    public void aOneDayEventHasOneTab() throws Exception {
        // The stored event is changed before the programme opens, because the screen reads it only
        // when it is built.
        Event event = preferences().getEvent(null);
        event.setDate_fin(event.getDate_deb());
        event.getListeDatesProgrammes().clear();
        preferences().saveEvent(event, null);

        tap(main.getString(R.string.programme_text));

        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void aSessionAtTheEventsPlaceCarriesNoCoordinates() throws Exception {
        backend.answer("/api/seances", SEANCES);
        tap(main.getString(R.string.programme_text));
        ParallaxExpandableListView list = main.findViewById(R.id.seances_listView);

        // The row keeps the spaces around the name, unlike the header, so the exact padded text is
        // clicked.
        click(sessions(0).getChildView(0, 0, true, null, list), " Ouverture ");

        Intent opened = shadowOf(main).getNextStartedActivity();
        // The internal session, with event_session_interne 1, sends externe "1" and no
        // coordinates.
        assertEquals("1", opened.getStringExtra("externe"));
        assertTrue(!opened.hasExtra("lat") && !opened.hasExtra("lng"));
        // The row's description ends with "..." added after the text.
        assertEquals("Allocutions...", text(sessions(0).getChildView(0, 0, true, null, list), R.id.description_prg));
    }

    /** The sessions list of the programme's tab, once its answer has come. */
    private ExpandableListAdapter sessions(int day) throws Exception {
        // A one-slot array lets the lambda hand the found fragment back out.
        SeancesFragment[] tab = new SeancesFragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.content_layout).getChildFragmentManager().getFragments()) {
                // A page counts only once its view exists and its list has an adapter, that is,
                // once the sessions answer has been applied.
                if (f.getArguments().getInt("index") == day && f.getView() != null
                        && ((ParallaxExpandableListView) f.getView().findViewById(R.id.seances_listView)).getExpandableListAdapter() != null) {
                    tab[0] = (SeancesFragment) f;
                    return true;
                }
            }
            return false;
        });
        return ((ParallaxExpandableListView) tab[0].getView().findViewById(R.id.seances_listView)).getExpandableListAdapter();
    }

    @Test
    public void tappingASessionOpensItsDetails() throws Exception {
        backend.answer("/api/seances", SEANCES);
        tap(main.getString(R.string.programme_text));
        ParallaxExpandableListView list = main.findViewById(R.id.seances_listView);
        // The second day holds the external session, which has coordinates, a document and a
        // speaker.
        ExpandableListAdapter secondDay = sessions(1);

        click(secondDay.getChildView(0, 0, true, null, list), "Visite du chantier");

        DetailsSeances details = next(main, DetailsSeances.class);
        assertEquals("Visite du chantier", text(details.getWindow().getDecorView(), R.id.session_title));
        assertEquals("Gare", text(details.getWindow().getDecorView(), R.id.session_place));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerViewSpeakers)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerViewDocs)).getAdapter().getItemCount());
        // For a session with its own coordinates, the map is drawn inside map_body while
        // cardViewMap stays hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.map_body).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.cardViewMap).getVisibility());
        WebView map = (WebView) ((ViewGroup) details.findViewById(R.id.map_body)).getChildAt(0);
        // The marker uses the session's coordinates, written with six decimals, not the event's.
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("marker=36.790000,10.170000"));
    }

    @Test
    public void documentsAreGroupedAndOpenTheirUrl() throws Exception {
        backend.answer("/api/events", EVENTS);
        tap(main.getString(R.string.documents_text));
        ParallaxExpandableListView list = main.findViewById(R.id.documents_listView);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter documents = list.getExpandableListAdapter();
        // The two documents without a session form the event's group, titled with the event's
        // name. The session's document forms a second group.
        assertEquals(2, documents.getGroupCount());
        assertEquals(2, documents.getChildrenCount(0));
        assertEquals("Journées du transport", text(documents.getGroupView(0, false, null, list), R.id.text_header));
        // The type label comes from the file extension: a .xlsx file reads XLS and a .pdf file
        // reads PDF.
        assertEquals("XLS", text(documents.getChildView(0, 1, true, null, list), R.id.type_document));

        View pdf = documents.getChildView(0, 0, true, null, list);
        assertEquals("PDF", text(pdf, R.id.type_document));
        pdf.findViewById(R.id.doc_content).performClick();

        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Tapping a document opens a viewing Intent at the server root plus documents/ plus the
        // file name.
        assertEquals(System.getProperty("server.url") + "documents/programme.pdf", open.getDataString());

        // documents without a description are grouped together too
        Document undescribed = new Document();
        // Two documents whose description is null make a single group, not one group each.
        assertEquals(1, new DocumentAdapter(content(DocumentsFragment.class), Arrays.asList(undescribed, undescribed)).getGroupCount());
    }

    @Test
    public void withNoNetworkTheDocumentsSayTheConnectionIsMissingUntilARefreshFindsThem() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable returns false, so the screen shows the
        // connection error and sends no request at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(main.getString(R.string.documents_text));

        assertEquals(main.getString(R.string.connection_error_text), text(contentView(), R.id.error_text));
        assertNull(backend.request("/api/events"));

        // The original network is restored before the refresh so the pull can reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        backend.answer("/api/events", EVENTS);
        SwipeRefreshLayout layout = pullToRefresh();
        ParallaxExpandableListView list = main.findViewById(R.id.documents_listView);
        await(() -> list.getExpandableListAdapter() != null && !layout.isRefreshing());
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The error text becomes INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.error_text).getVisibility());
    }

    @Test
    public void thePlaceIsTheEventsOnAMap() throws Exception {
        tap(main.getString(R.string.lieu_text));

        // LieuFragment's WebView is the content's only child, and it is built on the stored
        // event's coordinates.
        WebView map = (WebView) ((ViewGroup) contentView()).getChildAt(0);
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("marker=36.800000,10.180000"));
    }

    @Test
    public void speakersAreListedFilteredByLastNameAndOpened() throws Exception {
        backend.answer("/api/events", EVENTS);
        tap(main.getString(R.string.intervenants_text));
        ListView list = main.findViewById(R.id.intervenant_listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        // The filter matches only the last name and ignores case. A first name finds nothing,
        // while the upper-cased start of a last name finds that speaker.
        search.setQuery("sonia", false);
        await(() -> list.getAdapter().getCount() == 0);
        search.setQuery("BOU", false);
        await(() -> list.getAdapter().getCount() == 1);
        click(list.getAdapter().getView(0, null, list), "Bouazizi Hédi");

        DetailIntervenantActivity speaker = next(main, DetailIntervenantActivity.class);
        assertEquals("Bouazizi Hédi", text(speaker.getWindow().getDecorView(), R.id.nom_intervenant));
        assertEquals("ATTT", text(speaker.getWindow().getDecorView(), R.id.job_intervenant));
    }

    @Test
    public void aFailedSpeakersRefreshStopsTheSpinner() throws Exception {
        tap(main.getString(R.string.intervenants_text));
        // No events answer is registered, so the first load fails and shows a toast. The wait
        // makes sure that failure has arrived before the refresh starts.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        SwipeRefreshLayout layout = pullToRefresh();

        // The failed refresh must clear the refreshing state too, or the spinner would keep
        // turning.
        await(() -> !layout.isRefreshing());
    }

    @Test
    public void theProfileShowsTheStoredUserAlsoInANewProcess() throws Exception {
        openHeaderEntries();
        tap(main.getString(R.string.profile_text));

        // The name shows the first name followed by the last name in upper case. The address joins
        // the street, then a comma, then postcode and city.
        assertEquals("Amel BEN SALAH", text(contentView(), R.id.name_user));
        assertEquals("12 rue de Marseille, 1000 Tunis", text(contentView(), R.id.user_adresse));
        assertEquals("Ingénieure", text(contentView(), R.id.user_poste_actuelle));

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // With the singleton cleared, as in a new process, the restored activity must read the
        // user again from SharedPreferences.
        forgetPreferencesInstance();
        // setup(state) recreates the activity from the saved state, so it comes back on the
        // profile screen.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        assertEquals("Amel BEN SALAH", text(restored.findViewById(R.id.content_layout), R.id.name_user));
    }

    @Test
    public void aboutOpensTheMakersPage() throws Exception {
        tap(main.getString(R.string.about_text));

        AboutEMTActivity about = next(main, AboutEMTActivity.class);
        // The about entry opens an activity whose WebView loads one fixed page.
        assertEquals("http://www.vendor.example", shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void loggingOutForgetsTheUserAfterYes() throws Exception {
        openHeaderEntries();
        tap(main.getString(R.string.deconnexion_text));

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // Logout first asks for confirmation. Only after the positive button does the app clear
        // the stored user, start the login screen and finish.
        next(main, LoginActivity.class);
        assertNull(preferences().getUser(null));
        // Finishing removes the main screen, so Back cannot return to it.
        assertTrue(main.isFinishing());
    }
}
