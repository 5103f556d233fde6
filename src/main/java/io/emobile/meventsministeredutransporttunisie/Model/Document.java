/*
 * Plain holder of one document's id, file name, title and description, each a String that stays
 * null when unset. The documents screen opens a document at the server root plus documents/ plus
 * its name, and groups documents by description.
 */
package io.emobile.meventsministeredutransporttunisie.Model;

import java.io.Serializable;

/**
 * A document of the event or of one of its sessions. Serializable, as Event and Seance carry it
 * in their lists.
 */
public class Document implements Serializable {

    private String id;
    private String name;
    private String titre;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
