/*
 * Keeps the signed-in user and the current event as Gson JSON strings, and the language as plain
 * text, in one private SharedPreferences file. getInstance(Context) must run once before the
 * no-argument getInstance, which returns null until then. After that every caller shares the same
 * preferences object, and the save and get methods never read their Context arguments.
 */
package io.emobile.meventsministeredutransporttunisie.Global;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.Model.User;

/**
 * The app's stored state: the signed-in user, the current event and the chosen language. One
 * instance keeps the application context of its first call, so the Context parameters of the
 * other methods may be null.
 */
public class EventsPreferences {

    private static final String PREFERENCES = "events_preferences";
    private static final String USER = "user";
    private static final String EVENT = "event";
    private static final String LANGUAGE = "language";

    /**
     * Lives as long as the process. A new process starts with null and rebuilds the instance from
     * the first Context it is given.
     */
    private static EventsPreferences instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private EventsPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static EventsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new EventsPreferences(context);
        }
        return instance;
    }

    public static EventsPreferences getInstance() {
        return instance;
    }

    public void saveUser(User user, Context context) {
        // Putting null removes the key, so getUser then returns null. apply writes to disk in the
        // background, but later reads in this process see the new value at once.
        preferences.edit().putString(USER, user == null ? null : gson.toJson(user)).apply();
    }

    /**
     * @return the stored user, or null when none is stored
     */
    public User getUser(Context context) {
        String json = preferences.getString(USER, null);
        // Gson fills the User's fields straight from the stored JSON, which is the same text
        // saveUser wrote.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveEvent(Event event, Context context) {
        // Storing null here, as sign-out does, makes getEvent return null, and screens that read
        // the stored event rely on one being present.
        preferences.edit().putString(EVENT, event == null ? null : gson.toJson(event)).apply();
    }

    public Event getEvent(Context context) {
        String json = preferences.getString(EVENT, null);
        return json == null ? null : gson.fromJson(json, Event.class);
    }

    public void saveLng(String lng, Context context) {
        preferences.edit().putString(LANGUAGE, lng).apply();
    }

    /**
     * @return the chosen language, "fr" until one is chosen
     */
    public String getLng(Context context) {
        return preferences.getString(LANGUAGE, "fr");
    }
}
