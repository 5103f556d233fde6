/*
 * Plain holder of one speaker's last name, first name, photo, organisation and biography. Each is
 * a String that may stay null.
 */
package io.emobile.meventsministeredutransporttunisie.Model;

import java.io.Serializable;

/**
 * A speaker of the event or of a session. Serializable, as Event and Seance carry it in their
 * lists.
 */
public class Intervenant implements Serializable {

    /**
     * The speakers list shows nom before prenom and filters on nom alone, ignoring case, as the
     * speakers test checks.
     */
    private String nom_intervenant;
    private String prenom_intervenant;
    private String image_intervenant;
    private String organisation;
    private String bio;

    public String getNom_intervenant() {
        return nom_intervenant;
    }

    public void setNom_intervenant(String nom_intervenant) {
        this.nom_intervenant = nom_intervenant;
    }

    public String getPrenom_intervenant() {
        return prenom_intervenant;
    }

    public void setPrenom_intervenant(String prenom_intervenant) {
        this.prenom_intervenant = prenom_intervenant;
    }

    public String getImage_intervenant() {
        return image_intervenant;
    }

    public void setImage_intervenant(String image_intervenant) {
        this.image_intervenant = image_intervenant;
    }

    public String getOrganisation() {
        return organisation;
    }

    public void setOrganisation(String organisation) {
        this.organisation = organisation;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }
}
