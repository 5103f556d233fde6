/*
 * Holds a user's profile and API token and fills them from a JSON response. parseUser takes the
 * nested "user" object and copies each field through this instance's setters. For many null or
 * absent values it puts in "---" or "", so display code gets text, while a few fields are left as
 * they were. Three values are parsed into Dates; the passport dates stay strings. A JSON or
 * date-parse error is printed and ends parsing, so every field after the failing one keeps its
 * previous value.
 */
package io.emobile.meventsministeredutransporttunisie.Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private String firstname;
    private String lastname;
    private String email;
    /**
     * id and errorCode are not set by parseUser; they change only through their setters.
     */
    private long id;
    /**
     * Copied from "api_token" as the last step of parseUser.
     */
    private String accessToken;
    /**
     * The three Date fields are parsed with the date-only pattern "yyyy-MM-dd", so any time of day
     * in the response is lost.
     */
    private Date createAt;
    private Date upadateAt;
    private Date birthdate;
    private String adress1;
    private String adress2;
    private String postalcode;
    private String city;
    private String cin;
    private String phone;
    private String mobile;
    private String photo;
    private String civility;
    private String role;
    private String organisation;
    private String nationality_id;
    private String country_id;
    private String position_actuelle;
    private String type_passport;
    private String numero_passport;
    private int errorCode;
    /**
     * The passport dates and place are kept as the raw strings from the response, or "" when null
     * or empty.
     */
    private String date_emission_passeport;
    private String lieu_emission_passeport;
    private String date_fin_validite_passeport;
    private String bio;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAdress1() {
        return adress1;
    }

    public void setAdress1(String adress1) {
        this.adress1 = adress1;
    }

    public String getAdress2() {
        return adress2;
    }

    public void setAdress2(String adress2) {
        this.adress2 = adress2;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getDate_emission_passeport() {
        return date_emission_passeport;
    }

    public void setDate_emission_passeport(String date_emission_passeport) {
        this.date_emission_passeport = date_emission_passeport;
    }

    public String getLieu_emission_passeport() {
        return lieu_emission_passeport;
    }

    public void setLieu_emission_passeport(String lieu_emission_passeport) {
        this.lieu_emission_passeport = lieu_emission_passeport;
    }

    public String getDate_fin_validite_passeport() {
        return date_fin_validite_passeport;
    }

    public void setDate_fin_validite_passeport(String date_fin_validite_passeport) {
        this.date_fin_validite_passeport = date_fin_validite_passeport;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCivility() {
        return civility;
    }

    public void setCivility(String civility) {
        this.civility = civility;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getNationality_id() {
        return nationality_id;
    }

    public void setNationality_id(String nationality_id) {
        this.nationality_id = nationality_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getPosition_actuelle() {
        return position_actuelle;
    }

    public void setPosition_actuelle(String position_actuelle) {
        this.position_actuelle = position_actuelle;
    }

    public String getType_passport() {
        return type_passport;
    }

    public void setType_passport(String type_passport) {
        this.type_passport = type_passport;
    }

    public String getNumero_passport() {
        return numero_passport;
    }

    public void setNumero_passport(String numero_passport) {
        this.numero_passport = numero_passport;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Date getUpadateAt() {
        return upadateAt;
    }

    public void setUpadateAt(Date upadateAt) {
        this.upadateAt = upadateAt;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    // fills this instance from the "user" object of the response
    public void parseUser(JSONObject authObj, User user) {
        // org.json's isNull is true both for a JSON null and for a missing key, so the isNull
        // checks below apply defaults when a key is absent. The has checks on the first four
        // fields leave those fields unchanged instead.
        try {
            String inputPattern="yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(inputPattern,Locale.US);
            // A missing "user" object throws here, and nothing is set.
            JSONObject accountObj = authObj.getJSONObject("user");
            if (accountObj.has("firstname"))setFirstname(accountObj.getString("firstname"));
            if (accountObj.has("lastname"))setLastname(accountObj.getString("lastname"));
            if (accountObj.has("email"))setEmail(accountObj.getString("email"));
            if (accountObj.has("cin"))setCin(accountObj.getString("cin"));

            // A null or empty "titre" is stored as "---"; any other value is copied into
            // position_actuelle.
            if (accountObj.isNull("titre")||accountObj.getString("titre").equals("")){
                setPosition_actuelle("---");
            }else {
                setPosition_actuelle(accountObj.getString("titre"));
            }
            // birthdate is left unchanged when null. A value that does not start with a yyyy-MM-dd
            // date throws ParseException and ends parsing before the address fields.
            if (!accountObj.isNull("birthdate")) {

                Date date= formatter.parse(accountObj.getString("birthdate"));
                setBirthdate(date);

            }
            // Defaults differ per field. address1, city, phone, mobile, passport number and type,
            // organisation and country get "---"; postal code and photo get "". address2,
            // civility, role and nationality_id keep whatever they held before.
            if (!accountObj.isNull("address1")) {
                setAdress1(accountObj.getString("address1"));
            } else {
                setAdress1("---");
            }
            if (!accountObj.isNull("address2")) {
                setAdress2(accountObj.getString("address2"));
            }
            if (!accountObj.isNull("postalcode")) {
                setPostalcode(accountObj.getString("postalcode"));
            } else {
                setPostalcode("");
            }
            if (!accountObj.isNull("city")) {
                setCity(accountObj.getString("city"));
            } else {
                setCity("---");
            }
            if (!accountObj.isNull("phone")) {
                setPhone(accountObj.getString("phone"));
            } else {
                setPhone("---");
            }
            if (!accountObj.isNull("mobile")) {
                setMobile(accountObj.getString("mobile"));
            } else {
                setMobile("---");
            }
            if (!accountObj.isNull("num_passeport")) {
                setNumero_passport(accountObj.getString("num_passeport"));
            } else {
                setNumero_passport("---");
            }
            if (!accountObj.isNull("type_passeport")) {
                setType_passport(accountObj.getString("type_passeport"));
            } else {
                setType_passport("---");
            }
            if (!accountObj.isNull("photo")){
                setPhoto(accountObj.getString("photo"));
            }else {
                setPhoto("");
            }
            if (!accountObj.isNull("civility")){
                setCivility(accountObj.getString("civility"));
            }
            if (!accountObj.isNull("role")){
                setRole(accountObj.getString("role"));
            }

            // Organisation is read from the "ville_organisme" key.
            if (!accountObj.isNull("ville_organisme")){
                setOrganisation(accountObj.getString("ville_organisme"));
            }else {
                setOrganisation("---");
            }


            if (!accountObj.isNull("nationality_id")){
                setNationality_id(accountObj.getString("nationality_id"));
            }

            if (!accountObj.isNull("country_id")){
                setCountry_id(accountObj.getString("country_id"));
            }else {
                setCountry_id("---");
            }
            if (!accountObj.isNull("created_at")) {

                // DateFormat.parse reads only the leading date, so a value with a trailing time
                // parses to midnight of that day.
                Date date= formatter.parse(accountObj.getString("created_at"));
                setCreateAt(date);

            }
            if (!accountObj.isNull("updated_at")) {

                Date date= formatter.parse(accountObj.getString("updated_at"));
                setUpadateAt(date);

            }

            // passeport_delivre_a fills the issue place, passeport_expire_le the expiry date and
            // passeport_delivre_le the issue date, each as text.
            if (accountObj.isNull("passeport_delivre_a")||accountObj.getString("passeport_delivre_a").equals("")){
                setLieu_emission_passeport("");
            }else {
                setLieu_emission_passeport(accountObj.getString("passeport_delivre_a"));
            }

            if (accountObj.isNull("passeport_expire_le")||accountObj.getString("passeport_expire_le").equals("")){
                setDate_fin_validite_passeport("");
            }else {
                setDate_fin_validite_passeport(accountObj.getString("passeport_expire_le"));
            }

            if (accountObj.isNull("passeport_delivre_le")||accountObj.getString("passeport_delivre_le").equals("")){
                setDate_emission_passeport("");
            }else {
                setDate_emission_passeport(accountObj.getString("passeport_delivre_le"));
            }


            if (accountObj.isNull("bio")||accountObj.getString("bio").equals("")){
                setBio("");
            }else {
                setBio(accountObj.getString("bio"));
            }

            // api_token is read without a check and comes last, so a missing token or any earlier
            // exception leaves accessToken at its previous value.
            setAccessToken(accountObj.getString("api_token"));
        }catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }







}
