/*
 * Holds the app's custom permission names as string constants, each prefixed with the application
 * package.
 */
package io.emobile.meventsministeredutransporttunisie;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "io.emobile.meventsministeredutransporttunisie.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE = "io.emobile.meventsministeredutransporttunisie.permission.C2D_MESSAGE";
    }
}
