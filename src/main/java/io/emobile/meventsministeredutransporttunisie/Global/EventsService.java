/*
 * Declares the backend's endpoints for Retrofit. Each method posts form fields, or multipart parts
 * for the profile, and returns nothing itself. The raw Response reaches the callback, where
 * Utils.getWsResponse turns the JSON into text for the caller to parse.
 */
package io.emobile.meventsministeredutransporttunisie.Global;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The backend's calls. Every answer is JSON with a "code": 1 on success, -1 on refusal.
 */
public interface EventsService {

    /**
     * Form-encoded calls send their fields as the request body in parameter order, joined by '&';
     * getEvents, for example, sends api_token=T&event_id=7.
     */
    @FormUrlEncoded
    @POST("/api/login")
    void loginUser(@Field("email") String email, @Field("password") String password, Callback<Response> callback);

    /**
     * Takes only the token. The answer lists the events with their days, documents and speakers,
     * as the tests' JSON shows.
     */
    @FormUrlEncoded
    @POST("/api/events")
    void getEventsUser(@Field("api_token") String token, Callback<Response> callback);

    /** The sessions ("seances") of one event. */
    @FormUrlEncoded
    @POST("/api/seances")
    void getEvents(@Field("api_token") String token, @Field("event_id") String eventId, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/api/password/forgot")
    void ForgotPassword(@Field("email") String email, Callback<Response> callback);

    /**
     * Names the account by api_token, where ForgotPassword names it by email.
     */
    @FormUrlEncoded
    @POST("/api/password/reset")
    void ResetPassword(@Field("api_token") String token, @Field("password") String password, Callback<Response> callback);

    /**
     * Registration sends no address, mobile or photo; putProfil carries those.
     */
    @FormUrlEncoded
    @POST("/api/register")
    void postProfil(@Field("firstname") String prenom, @Field("lastname") String nom, @Field("email") String email,
                    @Field("titre") String profession, @Field("cin") String cin, @Field("password") String password,
                    Callback<Response> callback);

    /** A null photo sends no photo part. */
    @Multipart
    @POST("/api/profile")
    void putProfil(@Part("firstname") String prenom, @Part("lastname") String nom, @Part("email") String email,
                   @Part("address1") String adresse, @Part("postalcode") String codePostal, @Part("city") String ville,
                   @Part("mobile") String mobile, @Part("ville_organisme") String organisme, @Part("titre") String position,
                   @Part("cin") String cin, @Part("api_token") String token, @Part("photo") TypedFile photo,
                   Callback<Response> callback);
}
