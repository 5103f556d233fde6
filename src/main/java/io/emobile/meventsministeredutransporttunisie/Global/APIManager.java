/*
 * Gives every caller one shared Retrofit service for the backend. The service is built on the root
 * that getServerUrl reads on each call, so setting the property before a call sends every later
 * request to that root.
 */
package io.emobile.meventsministeredutransporttunisie.Global;

import retrofit.RestAdapter;

/**
 * Gives the backend's service. The server root is the Java system property "server.url" when it
 * is set, else the production server.
 */
public class APIManager {

    private static final String DEFAULT_SERVER_URL = "http://203.0.113.10/mt/public/";

    private static EventsService service;
    private static String serviceUrl;

    /** The server root, ending in '/': photos are under photos/, documents under documents/. */
    public static String getServerUrl() {
        return System.getProperty("server.url", DEFAULT_SERVER_URL);
    }

    /** One service, made again only when the server root changes. */
    public static synchronized EventsService getService() {
        String url = getServerUrl();
        // Setting server.url to a local backend between two calls makes the second call build a
        // new service on it. synchronized keeps two threads from each building their own service.
        if (service == null || !url.equals(serviceUrl)) {
            service = new RestAdapter.Builder().setEndpoint(url).build().create(EventsService.class);
            serviceUrl = url;
        }
        return service;
    }
}
