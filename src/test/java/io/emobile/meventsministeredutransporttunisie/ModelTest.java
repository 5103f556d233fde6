/*
 * Checks how Event and User fill themselves from JSON. Each test builds an empty object and passes
 * a JSONObject plus that same object to its parse method, then asserts what the getters return.
 * The Event cases cover date formatting, the cut description, the place-and-date label, the days
 * strictly between start and end, and a blank latitude. The User cases cover the fallback values
 * for empty, null or missing fields, and show the token is read only when present.
 */
package io.emobile.meventsministeredutransporttunisie;

import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ModelTest extends AppTest {

    /**
     * The parse method takes its target as a second argument, so here the same instance is both
     * receiver and target.
     */
    private static Event event(String json) throws Exception {
        Event event = new Event();
        event.parseEvent(new JSONObject(json), event);
        return event;
    }

    @Test
    public void anEventIsReadWithItsDatesShortDescriptionAndDaysBetween() throws Exception {
        String description = "Trois journées de conférences sur la mobilité durable et la sécurité routière";
        // The list repeats 11 March and nb_jours says 5, yet the asserts expect 3 days and each
        // middle date once.
        Event event = event("{\"name\":\"Journées\",\"description\":\"" + description + "\",\"begin_date\":\"2027-03-10\","
                + "\"end_date\":\"2027-03-14\",\"address\":\"Tunis\",\"event_id\":7,\"nb_jours\":5,\"lat\":\"\",\"lng\":10.18,"
                + "\"event_date\":[{\"date\":\"2027-03-10\"},{\"date\":\"2027-03-11\"},{\"date\":\"2027-03-11\"},"
                + "{\"date\":\"2027-03-12\"},{\"date\":\"2027-03-13\"},{\"date\":\"2027-03-14\"}]}");

        // The description is longer than 50 characters, so the half description is exactly its
        // first 50.
        assertEquals(description.substring(0, 50), event.getHalf_desc());
        assertEquals("10 March 2027", event.getDate_deb());
        assertEquals("14 March 2027", event.getDate_fin());
        assertEquals("Tunis, 10 Mar", event.getLieu_date());
        assertEquals(3, event.getNb_jours());
        // An empty-string lat reads as null, while the numeric lng is kept as given.
        assertNull(event.getLatitute());
        assertEquals(10.18, event.getLongitude(), 0);
        // Program dates use short French month names and leave out the first and last day; the
        // begin and end dates use full English month names.
        assertEquals(Arrays.asList("11 mars", "12 mars", "13 mars"), event.getListeDatesProgrammes());
    }

    @Test
    public void aOneDayEventHasAShortDescriptionKeptWholeAndNoDaysBetween() throws Exception {
        Event event = event("{\"name\":\"Atelier\",\"description\":\"Court\",\"begin_date\":\"2027-03-10\",\"end_date\":\"2027-03-10\","
                + "\"address\":\"Sfax\",\"event_date\":[{\"date\":\"2027-03-10\"}]}");

        // "Court" is shorter than 50 characters, so it is kept whole rather than cut.
        assertEquals("Court", event.getHalf_desc());
        assertEquals("Sfax", event.getLieu());
        // When begin and end are the same day, no dates fall between them, so the list is empty.
        assertEquals(0, event.getListeDatesProgrammes().size());
    }

    @Test
    public void aUserIsReadWithItsFallbacksAndItsTokenLast() throws Exception {
        User user = new User();
        user.parseUser(new JSONObject("{\"user\":{\"firstname\":\"Amel\",\"titre\":\"\",\"address1\":null,\"postalcode\":null,"
                + "\"bio\":\"\",\"photo\":null,\"api_token\":\"t-1\"}}"), user);

        // An empty titre, a null address1 and a missing city each read as "---". A null
        // postalcode, an empty bio and a null photo read as "".
        assertEquals("---", user.getPosition_actuelle());
        assertEquals("---", user.getAdress1());
        assertEquals("---", user.getCity());
        assertEquals("", user.getPostalcode());
        assertEquals("", user.getBio());
        assertEquals("", user.getPhoto());
        assertEquals("t-1", user.getAccessToken());

        User noToken = new User();
        // Without api_token the token stays null, and the other fields are still read.
        noToken.parseUser(new JSONObject("{\"user\":{\"firstname\":\"Amel\"}}"), noToken);
        assertEquals("Amel", noToken.getFirstname());
        assertNull(noToken.getAccessToken());
    }
}
