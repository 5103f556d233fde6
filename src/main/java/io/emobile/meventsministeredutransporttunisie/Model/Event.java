/*
 * Holds one event's display data and fills it from a JSON object. parseEvent reads the name,
 * description, address, begin and end dates, optional image, id, day count, coordinates and
 * practical info. It turns "yyyy-MM-dd" dates into display strings and builds the list of
 * programme day labels. It writes into its event argument, not necessarily into this instance. The
 * class is Serializable, so if it is serialized the three lists go with it, and their Document and
 * Intervenant elements must be serializable too.
 */
package io.emobile.meventsministeredutransporttunisie.Model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event implements Serializable{

    private int id_event;
    /**
     * Once parseEvent has run, the begin and end dates hold display text (day, full English month
     * name, year), not the raw "yyyy-MM-dd" form.
     */
    private String date_deb;
    private String date_fin;
    private String image;
    private String titre;
    private String description;
    /**
     * Holds the address followed by the begin date's day and short month, built by parseEvent; the
     * second constructor stores its lieu argument here instead of in lieu.
     */
    private String lieu_date;
    /**
     * Holds the first 50 characters of the description, or the whole description when it is
     * shorter.
     */
    private String half_desc;
    /**
     * Holds the distinct day labels of the event without its first and last day, appended by
     * parseEvent.
     */
    private List<String> listeDatesProgrammes;
    private List<Document> listeDocuments;
    private List<Intervenant> listeIntervenants;
    /**
     * These are boxed Doubles, so they stay null when the JSON gives no usable coordinate.
     */
    private Double longitude;
    private Double latitute;
    private String info_pratique;
    /**
     * parseEvent stores the JSON count minus two here.
     */
    private int nb_jours;
    private String lieu;

    /**
     * Creates the three lists empty so the getters return non-null lists; parseEvent relies on
     * this when it appends to listeDatesProgrammes.
     */
    public Event(){
        listeDatesProgrammes=new ArrayList<>();
        listeDocuments=new ArrayList<>();
        listeIntervenants=new ArrayList<>();

    }
    /**
     * This constructor leaves the three lists null. A later parseEvent on such an event throws at
     * its final addAll, and its catch drops that step.
     */
    public Event(String image, String titre, String description, String lieu,String date_deb,String date_fin,int id_event) {
        this.image = image;
        this.titre = titre;
        this.description = description;
        this.lieu_date = lieu;
        this.date_deb=date_deb;
        this.date_fin=date_fin;
        this.id_event=id_event;
    }

    public List<String> getListeDatesProgrammes() {
        return listeDatesProgrammes;
    }

    public void setListeDatesProgrammes(List<String> listeDatesProgrammes) {
        this.listeDatesProgrammes = listeDatesProgrammes;
    }

    public List<Intervenant> getListeIntervenants() {
        return listeIntervenants;
    }

    public void setListeIntervenants(List<Intervenant> listeIntervenants) {
        this.listeIntervenants = listeIntervenants;
    }

    public List<Document> getListeDocuments() {
        return listeDocuments;
    }

    public void setListeDocuments(List<Document> listeDocuments) {
        this.listeDocuments = listeDocuments;
    }

    public String getLieu() {
        return lieu;
    }

    public void setLieu(String lieu) {
        this.lieu = lieu;
    }

    public String getHalf_desc() {
        return half_desc;
    }

    public void setHalf_desc(String half_desc) {
        this.half_desc = half_desc;
    }

    public Double getLatitute() {
        return latitute;
    }

    public void setLatitute(Double latitute) {
        this.latitute = latitute;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getInfo_pratique() {
        return info_pratique;
    }

    public void setInfo_pratique(String info_pratique) {
        this.info_pratique = info_pratique;
    }

    public int getId_event() {
            return id_event;
        }

    public void setId_event(int id_event) {
            this.id_event = id_event;
        }

    public String getDate_deb() {
            return date_deb;
        }

    public void setDate_deb(String date_deb) {
            this.date_deb = date_deb;
        }

    public String getDate_fin() {
            return date_fin;
        }

    public void setDate_fin(String date_fin) {
            this.date_fin = date_fin;
        }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLieu_date() {
        return lieu_date;
    }

    public void setLieu_date(String lieu_date) {
        this.lieu_date = lieu_date;
    }

    public int getNb_jours() {
        return nb_jours;
    }

    public void setNb_jours(int nb_jours) {
        this.nb_jours = nb_jours;
    }

    /**
     * Fills the given event field by field. Any exception ends parsing silently and keeps the
     * fields set up to that point. begin_date, end_date, address and event_date are read without a
     * has check, so a missing one stops everything after it.
     */
    public void parseEvent(JSONObject obj, Event event) {
            try {
                if (obj.has("name"))
                    event.setTitre(obj.getString("name"));
                // A 120-character description is stored whole and its first 50 characters go to
                // half_desc; a 30-character one is used for both.
                if (obj.has("description")){
                    event.setDescription(obj.getString("description"));
                    String description=obj.getString("description");
                    if(description.length()>50){
                        description=description.substring(0,50);
                    }
                    event.setHalf_desc(description);
                }
                String inputPattern="yyyy-MM-dd";
                // Locale.US fixes English month names in the display dates whatever the device
                // settings.
                SimpleDateFormat formatter = new SimpleDateFormat(inputPattern, Locale.US);
                Date date= formatter.parse(obj.getString("begin_date"));
                Date date1= formatter.parse(obj.getString("end_date"));
                SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
                event.setDate_deb(formatter1.format(date));
                event.setDate_fin(formatter1.format(date1));
                SimpleDateFormat formatter2 = new SimpleDateFormat("dd MMM", Locale.US);
                event.setLieu_date(obj.getString("address")+", "+formatter2.format(date));
                event.setLieu(obj.getString("address"));
                if (obj.has("image")&&!obj.isNull("image")) event.setImage(obj.getString("image"));
                if (obj.has("event_id")&&!obj.isNull("event_id")) event.setId_event(obj.getInt("event_id"));
                // A value of 5 is stored as 3.
                if (obj.has("nb_jours")) event.setNb_jours(obj.getInt("nb_jours")-2);
                // A null or empty-string coordinate is skipped, and the field then keeps its
                // earlier value, null on a fresh event.
                if (obj.has("lat")&&!obj.isNull("lat")&&!obj.getString("lat").equals("")){
                    event.setLatitute(obj.getDouble("lat"));
                }
                if (obj.has("lng")&&!obj.isNull("lng")&&!obj.getString("lng").equals("")){
                    event.setLongitude(obj.getDouble("lng"));
                }
                if (obj.has("info_pr")) event.setInfo_pratique(obj.getString("info_pr"));
                // Each entry's "date" is reduced to a day label. Several entries on the same day
                // give one label, kept in first-seen order.
                JSONArray arrayDates=obj.getJSONArray("event_date");
                List<String> list_date_event = new ArrayList<>();
                for (int j=0;j<arrayDates.length();j++)
                {
                    // These two formatters use the default locale, unlike the Locale.US ones
                    // above, so the month abbreviations follow the device language.
                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                    JSONObject d=(JSONObject)arrayDates.get(j);
                    Date dates= format.parse(d.getString("date"));
                    SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd MMM");
                    String date_s= simpleDateformat.format(dates);
                    if (!list_date_event.contains(date_s)){
                        list_date_event.add(date_s);
                    }

                }
                // the first and last days are left out of the programme dates
                list_date_event.remove(0);
                // With labels A, B, C the list becomes B. With one label the first removal empties
                // the list and this removal throws; with none the first removal throws. In both
                // cases addAll is skipped.
                list_date_event.remove(list_date_event.size()-1);
                // Appends rather than replaces, so calling parseEvent twice on one event adds the
                // labels twice.
                event.getListeDatesProgrammes().addAll(list_date_event);
            } catch (Exception e) {
            }
        }
}
