/*
 * Drives the session details screen, the speaker screen and profile editing under Robolectric.
 * Session tests build DetailsSeances from an Intent carrying a Seance, then measure and lay out
 * its RecyclerViews by hand so rows exist to read and click. Profile tests go from the main
 * screen's drawer to UpdateProfileActivity, choose camera or gallery in the photo dialog, and feed
 * back activity results. Then they save and inspect the multipart body the fake backend recorded
 * and the user stored in preferences. A stub media-store provider answers the content-URI call
 * that the camera path makes.
 */
package io.emobile.meventsministeredutransporttunisie;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.Model.Seance;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailIntervenantActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailsSeances;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.MainActivity;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.UpdateProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileAndDetailsTest extends AppTest {

    /**
     * Holds the extras DetailsSeances reads. With externe "1" the tests expect the map card shown
     * and the map body hidden.
     */
    private static Intent session(Seance seance, String externe) {
        return new Intent().putExtra("titre", seance.getTitre()).putExtra("desc", "Allocutions").putExtra("place", "Grande salle")
                .putExtra("externe", externe).putExtra("test", seance);
    }

    @Test
    public void aSessionsSpeakerOpensWithPhotoNameOrganisationAndBio() throws Exception {
        signedIn();
        Seance seance = new Seance();
        seance.setTitre("Ouverture");
        Intervenant speaker = new Intervenant();
        speaker.setNom_intervenant("Gharbi");
        speaker.setPrenom_intervenant("Karim");
        speaker.setImage_intervenant("karim.png");
        speaker.setOrganisation("Ville de Tunis");
        speaker.setBio("Urbaniste");
        seance.getListeIntervenant().add(speaker);
        // This second speaker is left empty so that a row bound to it can be checked for the
        // placeholder below.
        seance.getListeIntervenant().add(new Intervenant());
        // The backend serves real image bytes for the photo path. The await then waits until row
        // 0's drawable is no longer the aa placeholder, which means the downloaded photo was set.
        backend.answer("/photos/karim.png", Files.readAllBytes(Paths.get("src/main/res/drawable/aa.png")));
        DetailsSeances details = Robolectric.buildActivity(DetailsSeances.class, session(seance, "1")).setup().get();
        RecyclerView speakers = details.findViewById(R.id.recyclerViewSpeakers);
        // Without a measure and a layout at a fixed size the RecyclerView creates no children, and
        // getChildAt would return null.
        speakers.measure(0, 0);
        speakers.layout(0, 0, 320, 400);
        ImageView photo = (ImageView) speakers.getChildAt(0).findViewById(R.id.image_user);
        await(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.aa);
        // a row that takes a speaker without a photo shows the placeholder, not the last one's photo
        speakers.getAdapter().onBindViewHolder(speakers.findViewHolderForAdapterPosition(0), 1);
        assertEquals(R.drawable.aa, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // Rebinds row 0 to the first speaker so it shows "Gharbi Karim" again before it is clicked
        // by that text.
        speakers.getAdapter().onBindViewHolder(speakers.findViewHolderForAdapterPosition(0), 0);
        click(speakers, "Gharbi Karim");

        DetailIntervenantActivity shown = next(details, DetailIntervenantActivity.class);

        View screen = shown.getWindow().getDecorView();
        // The title shows the family name first, then the given name.
        assertEquals("Gharbi Karim", text(screen, R.id.title));
        assertEquals("Ville de Tunis", text(screen, R.id.job_intervenant));
        assertEquals("Urbaniste", text(screen, R.id.description));
    }

    @Test
    public void aSessionAtTheEventsPlaceWithoutSpeakersOrDocumentsSaysSo() throws Exception {
        Seance seance = new Seance();
        seance.setTitre("Ouverture");

        DetailsSeances details = Robolectric.buildActivity(DetailsSeances.class, session(seance, "1")).setup().get();

        // With externe "1" and no other data, the map card stays visible but its body is hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardViewMap).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.map_body).getVisibility());
        // Empty speaker and document lists each show their error string in place of rows.
        assertEquals(details.getString(R.string.error_intervenants), text(details.getWindow().getDecorView(), R.id.error_intervenant));
        assertEquals(details.getString(R.string.error_docs), text(details.getWindow().getDecorView(), R.id.error_docs));
    }

    @Test
    public void documentsAreTypedByTheirExtension() throws Exception {
        Seance seance = new Seance();
        seance.setTitre("Ouverture");
        // Extensions in mixed case give these asserted labels: ".DOC" gives DOCX, "xls" gives XLS,
        // "jpeg" gives IMG, and ".Docx" gives no label.
        for (String name : new String[]{"rapport.DOC", "chiffres.xls", "plan.jpeg", "note.Docx"}) {
            Document document = new Document();
            document.setName(name);
            seance.getListeDocs().add(document);
        }
        DetailsSeances details = Robolectric.buildActivity(DetailsSeances.class, session(seance, "1")).setup().get();
        RecyclerView documents = details.findViewById(R.id.recyclerViewDocs);
        documents.measure(0, 0);
        // The layout is 800 high so that all four document rows are created as children.
        documents.layout(0, 0, 320, 800);

        String[] labels = new String[4];
        for (int i = 0; i < 4; i++) labels[i] = text(documents.getChildAt(i), R.id.type_document);
        assertEquals(Arrays.asList("DOCX", "XLS", "IMG", ""), Arrays.asList(labels));
    }

    @Test
    public void theProfileIsEditedWithAPhotoFromTheGallery() throws Exception {
        signedIn();
        // The profile reply is the USER fixture with Tunis changed to Sfax and amel.png changed to
        // new.png. The final asserts show the stored user is taken from this reply.
        backend.answer("/api/profile", USER.replace("Tunis", "Sfax").replace("amel.png", "new.png"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the drawer by tapping the user's name, then the profile entry; its fab starts the
        // edit screen.
        click(main.getWindow().getDecorView(), "Amel Ben Salah");
        click(main.getWindow().getDecorView(), main.getString(R.string.profile_text));
        main.findViewById(R.id.fab).performClick();
        UpdateProfileActivity edit = next(main, UpdateProfileActivity.class);
        // The edit fields start filled from the stored user.
        assertEquals("Tunis", text(edit.getWindow().getDecorView(), R.id.city));
        assertEquals("12 rue de Marseille", text(edit.getWindow().getDecorView(), R.id.adresse));
        type(edit, R.id.city, "Sfax");

        // The permissions are granted before the tap. Without them the gallery choice only asks
        // for permissions, as the last test shows.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.image_profile).performClick();
        // Item 1 of the photo dialog opens the gallery picker; item 0 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4×4 PNG is written so the picked file can be decoded.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(edit).clickMenuItem(R.id.action_save);

        await(() -> edit.getString(R.string.update_succes).equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.request("/api/profile");
        // The city is sent as a text part of the multipart body. Its Content-Length of 4 matches
        // "Sfax".
        assertTrue(sent.contains("name=\"city\"\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: 4\r\nContent-Transfer-Encoding: binary\r\n\r\nSfax"));
        assertTrue(sent.contains("name=\"api_token\""));
        assertTrue(sent.contains("filename=\"" + photo.getName() + "\""));
        assertEquals("Sfax", preferences().getUser(null).getCity());
        assertEquals("new.png", preferences().getUser(null).getPhoto());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes files as a device does
    public void aCancelledCaptureAnUnreadableOneAndAPickWithoutAFileSendNoPhoto() throws Exception {
        signedIn();
        backend.answer("/api/profile", USER);
        // Registers the stub under the MediaStore authority, so the camera path gets a file URI
        // back from it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        UpdateProfileActivity edit = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Takes a photo twice, once OK and once cancelled, and deletes the camera file each time,
        // so neither result has a file to read.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            edit.findViewById(R.id.image_profile).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            new File(Environment.getExternalStorageDirectory(), "TakenFromCamera.png").delete(); // the camera wrote nothing
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, result, null);
        }
        edit.findViewById(R.id.image_profile).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // No provider serves this content URI, so the pick cannot be read and the screen shows the
        // failure toast.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.example/1")));
        assertEquals(edit.getString(R.string.echec_text), ShadowToast.getTextOfLatestToast());

        shadowOf(edit).clickMenuItem(R.id.action_save);

        await(() -> edit.getString(R.string.update_succes).equals(ShadowToast.getTextOfLatestToast()));
        // Saving still succeeds, but no part with a filename is sent.
        assertTrue(!backend.request("/api/profile").contains("filename="));
    }

    /** The media store, which the system asks for a content URI of the file handed to the camera. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true marks the provider as loaded. The remaining overrides are empty stubs
         * that the abstract ContentProvider requires.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void withoutThePermissionsTheGalleryIsNotOpenedButAskedFor() throws Exception {
        signedIn();
        UpdateProfileActivity edit = Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
        edit.findViewById(R.id.image_profile).performClick();

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // The permission request starts the system permission activity. The following assert shows
        // that is the only activity started, so no picker opened.
        assertEquals(11111, shadowOf(edit).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(edit).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
    }
}
