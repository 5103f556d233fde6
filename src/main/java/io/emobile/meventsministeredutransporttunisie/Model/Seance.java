/*
 * Holds the data of one session for display: title, full and shortened description, speaker name
 * and image, optional coordinates, three header texts, and lists of speakers and documents. It has
 * no logic of its own; values go in and out through getters and setters. The fields are
 * package-private, so code in the same package can also reach them directly. It is Serializable,
 * so if it is serialized its lists go with it.
 */
package io.emobile.meventsministeredutransporttunisie.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Seance implements Serializable {


    /**
     * This is a boxed Integer, so it stays null until a setter or same-package code assigns it.
     */
    Integer externe;
    String titre, description, image_intervenant,half_description;
    String nom_intervenant;
    /**
     * These boxed Doubles stay null when no position is set, so readers must check for null before
     * unboxing.
     */
    Double latitude_seance,longitude_seance;
    String header_title,header_time,header_place;
    /**
     * Both lists start empty at construction, so their getters return null only if a setter was
     * given null. The setters replace the list reference rather than copying elements.
     */
    List<Intervenant> listeIntervenant=new ArrayList<Intervenant>();
    List<Document> listeDocs=new ArrayList<Document>();

    public List<Intervenant> getListeIntervenant() {
        return listeIntervenant;
    }

    public void setListeIntervenant(List<Intervenant> listeIntervenant) {
        this.listeIntervenant = listeIntervenant;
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

    public String getImage_intervenant() {
        return image_intervenant;
    }

    public void setImage_intervenant(String image_intervenant) {
        this.image_intervenant = image_intervenant;
    }

    public String getHalf_description() {
        return half_description;
    }

    public void setHalf_description(String half_description) {
        this.half_description = half_description;
    }

    public List<Document> getListeDocs() {
        return listeDocs;
    }

    public void setListeDocs(List<Document> listeDocs) {
        this.listeDocs = listeDocs;
    }

    public String getNom_intervenant() {
        return nom_intervenant;
    }

    public void setNom_intervenant(String nom_intervenant) {
        this.nom_intervenant = nom_intervenant;
    }


    public Integer getExterne() {
        return externe;
    }

    public void setExterne(Integer externe) {
        this.externe = externe;
    }

    public Double getLatitude_seance() {
        return latitude_seance;
    }

    public void setLatitude_seance(Double latitude_seance) {
        this.latitude_seance = latitude_seance;
    }

    public Double getLongitude_seance() {
        return longitude_seance;
    }

    public void setLongitude_seance(Double longitude_seance) {
        this.longitude_seance = longitude_seance;
    }

    public String getHeader_title() {
        return header_title;
    }

    public void setHeader_title(String header_title) {
        this.header_title = header_title;
    }

    public String getHeader_time() {
        return header_time;
    }

    public void setHeader_time(String header_time) {
        this.header_time = header_time;
    }

    public String getHeader_place() {
        return header_place;
    }

    public void setHeader_place(String header_place) {
        this.header_place = header_place;
    }
}
