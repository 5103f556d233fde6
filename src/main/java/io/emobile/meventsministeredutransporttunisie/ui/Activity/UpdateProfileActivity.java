/*
 * Lets the user edit the profile values handed over in the launching Intent and send them to the
 * server, with an optional new photo. onCreate copies the extras into the edit texts and loads the
 * stored photo into the round avatar. Tapping the avatar opens a chooser whose camera or gallery
 * branch starts an activity for result. onActivityResult then routes by request code to handlers
 * that show a preview and set the shared file field. The save menu item opens a progress dialog
 * and calls saveSettings, which sends the current texts and that file. On success the reply is
 * stored as the new User, and on either outcome the dialog is dismissed.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Global.ImageFilePath;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.User;
import io.emobile.meventsministeredutransporttunisie.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UpdateProfileActivity extends BaseActivity {
    @Bind(R.id.organisme)
    MaterialEditText organisme_txt;
    @Bind(R.id.mobile)
    MaterialEditText mobile_txt;
    @Bind(R.id.adresse)
    MaterialEditText adresse_txt;
    @Bind(R.id.email)
    MaterialEditText email_txt;
    @Bind(R.id.nom)
    MaterialEditText nom_txt;
    @Bind(R.id.prenom)
    MaterialEditText prenom_txt;
    @Bind(R.id.city)
    MaterialEditText ville_txt;
    @Bind(R.id.code_postal)
    MaterialEditText code_postal_txt;
    @Bind(R.id.position_actuelle)
    MaterialEditText position_actuelle_txt;
    @Bind(R.id.cin)
    MaterialEditText cin_txt;
    @Bind(R.id.image_profile)
    CircleImageView image_profile;

    /**
     * Holds the path resolved from the last gallery or camera URI, and the gallery handler checks
     * it for null before using it.
     */
    String selectedPhoto = "";
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult match on; criarFoto uses
     * a further code, 1212, written inline.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;
    private static final int MY_REQUEST_CODE = 11111;
    private static final int SELECT_PHOTO = 1;
    /**
     * These strings only seed the edit texts in onCreate; saveSettings reads the widgets, so user
     * edits are what gets sent.
     */
    String organisme = "";
    String mobile = "";
    String adresse = "";
    String userChoosenTask = "";
    String cin = "";
    String email = "";
    String nom = "";
    String prenom = "";
    String ville = "";
    String code_postal = "";
    String position_actuelle = "";
    /**
     * Created anew for each save in onOptionsItemSelected and dismissed by whichever saveSettings
     * callback runs, so saveSettings expects it to be set first.
     */
    Dialog progressDialog;


    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Stays null until a pick or capture succeeds, and the last successful one wins; null is
     * passed to putProfil as is.
     */
    TypedFile file = null;
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(getString(R.string.update_profil_text));
        setSupportActionBar(mToolbar);
        // Set Back navigation label
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The extras use the keys city, postal and position, not the field names, so the launching
        // code must put them under exactly these keys.
        Intent intent = getIntent();
        organisme = intent.getStringExtra("organisme");
        adresse = intent.getStringExtra("adresse");
        mobile = intent.getStringExtra("mobile");
        email = intent.getStringExtra("email");
        nom = intent.getStringExtra("nom");
        prenom = intent.getStringExtra("prenom");
        ville = intent.getStringExtra("city");
        code_postal = intent.getStringExtra("postal");
        position_actuelle = intent.getStringExtra("position");
        cin = intent.getStringExtra("cin");


        organisme_txt.setText(organisme);
        mobile_txt.setText(mobile);
        email_txt.setText(email);
        adresse_txt.setText(adresse);
        nom_txt.setText(nom);
        prenom_txt.setText(prenom);
        ville_txt.setText(ville);
        code_postal_txt.setText(code_postal);
        position_actuelle_txt.setText(position_actuelle);
        cin_txt.setText(cin);
        // The photo value is only a file name; the image URL is the server base plus photos/ plus
        // that name, with the same drawable shown while loading and on error.
        if (EventsPreferences.getInstance(getApplicationContext()).
                getUser(getApplicationContext()).getPhoto() != null) {

            Picasso.with(this).load(APIManager.getServerUrl() + "photos/"
                    + EventsPreferences.getInstance(getApplicationContext()).
                    getUser(getApplicationContext()).getPhoto()).
                    placeholder(R.drawable.aa).error(R.drawable.aa).fit().into(image_profile);
        }
        // The avatar is the only way into the camera and gallery flow.
        image_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;

        // Home just finishes without saving, while save shows the dialog before the request
        // because only the callbacks dismiss it.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                progressDialog = new Dialog(this);
                Utils.showDialog(this, progressDialog);
                progressDialog.show();
                saveSettings();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    public void saveSettings() {
        // Ten text fields go in this order, followed by the stored user's access token and the
        // file, which is null when no new photo was chosen in this activity.
        APIManager.getService().putProfil(prenom_txt.getText().toString(), nom_txt.getText().toString(), email_txt.getText().toString(),
                adresse_txt.getText().toString(), code_postal_txt.getText().toString(), ville_txt.getText().toString(), mobile_txt.getText().toString(),
                organisme_txt.getText().toString(), position_actuelle_txt.getText().toString(), cin_txt.getText().toString(),
                EventsPreferences.getInstance(getApplicationContext()).
                        getUser(getApplicationContext()).getAccessToken(), file, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

                // A body that is not valid JSON makes the JSONObject constructor throw, and the
                // catch below shows the same failure message as a network error.
                String result = Utils.getWsResponse(response);

                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    // parseUser receives the new instance as its second argument as well; the
                    // filled User is then saved through EventsPreferences.saveUser.
                    User user = new User();
                    user.parseUser(resultJson, user);
                    EventsPreferences.getInstance(getApplicationContext()).
                            saveUser(user, getApplicationContext());
                    Toast.makeText(getApplicationContext(), getString(R.string.update_succes), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
    }

    private void selectImage() {
        // onClick matches the tapped entry by its text, so these three strings must differ from
        // one another.
        final CharSequence[] items = {getString(R.string.prendre_photo_text), getString(R.string.choisir_photo_text),
                getString(R.string.annuler_text)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.modifier_image_text));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The permission result applies to both camera and gallery; when it is false,
                // neither intent is started from here.
                boolean result = Utils.checkPermission(UpdateProfileActivity.this);

                if (items[item].equals(getString(R.string.prendre_photo_text))) {
                    userChoosenTask = "Prendre Photo";
                    if (result) {
                        cameraIntent();
                    }
                } else if (items[item].equals(getString(R.string.choisir_photo_text))) {
                    userChoosenTask = "Choisir Image";
                    if (result) {
                        galleryIntent();
                    }

                } else if (items[item].equals(getString(R.string.annuler_text))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent() {
        // On KitKat and newer the camera writes a full-size file through criarFoto; older versions
        // get a thumbnail back under CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            criarFoto();
        } else {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
    }
    }
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choisir image"), SELECT_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // When the request is cancelled the result arrays are empty; only a grant in the first
            // entry starts the full-size capture.
            case MY_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    criarFoto();
                } else {
                    Toast.makeText(this, "You did not allow camera usage :(",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Every capture reuses the same file name, so each one overwrites the last. `file` is assigned
     * only once the camera returns a picture, so a cancelled capture keeps the earlier choice.
     */
    public void criarFoto() {
        String filePath = Environment.getExternalStorageDirectory() +
                File.separator + "TakenFromCamera.png";

        File outputFile = new File(filePath);
        Uri imgUri = Uri.fromFile(outputFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the picture to this URI instead of
        // returning it, so onActivityResult reads it back from the same path.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,imgUri);

        // 1212 must match the inline branch in onActivityResult, or the captured picture is never
        // picked up.
        startActivityForResult(cameraIntent, 1212);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the file chosen earlier stays in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PHOTO) {
                onSelectFromGalleryResult(data);

            } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                onCaptureImageResult(data);
            } else if (requestCode == 1212) {
                // This path must be built exactly as in criarFoto, or the decode finds no file.
                String filePath = Environment.getExternalStorageDirectory() +
                        File.separator + "TakenFromCamera.png";

                // decodeFile returns null when the file is missing or undecodable; with an
                // undefined orientation that reaches the null check below, which leaves both the
                // preview and file unchanged.
                Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The EXIF orientation only turns the preview. The uploaded file is the unrotated
                // original on disk. An unreadable file has no orientation.
                int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Bitmap rotatedBitmap = null;
                // For example, ROTATE_90 on a 4000 by 3000 bitmap yields a 3000 by 4000 bitmap for
                // the preview.
                switch(orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotatedBitmap = rotateImage(myBitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotatedBitmap = rotateImage(myBitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotatedBitmap = rotateImage(myBitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        rotatedBitmap = myBitmap;
                }
                myBitmap = rotatedBitmap;

                if (myBitmap != null) {
                    image_profile.setImageBitmap(myBitmap);
                    File source = new File(filePath);
                    // The file is set only when a bitmap was decoded, so an unreadable capture
                    // never replaces the earlier choice.
                    file = new TypedFile("multipart/form-data", source);
                    Log.e("EditProfileActivity01", file.fileName());

                }

            }
        }
    }

    /**
     * On KitKat and newer the URI is turned into a path by ImageFilePath; older versions read the
     * DATA column of the first row the content resolver returns.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Uri selectedImage = data.getData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            selectedPhoto = ImageFilePath.getPath(getApplicationContext(), selectedImage);
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedPhoto = cursor.getString(columnIndex);
            cursor.close();
        }
        // A picked image that no file path stands for can't be uploaded.
        if (selectedPhoto == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.echec_text), Toast.LENGTH_LONG).show();
            return;
        }
        File source = new File(selectedPhoto);
        // The upload file is set before the preview is decoded, so an image that fails to preview
        // is still sent.
        file = new TypedFile("multipart/form-data", source);
        String path = source.getName();
        Log.e("EditProfileActivity0", path);

        Bitmap bm = null;
        // The preview is decoded from the content URI, not from the path; on IOException bm stays
        // null and setImageBitmap(null) clears the avatar.
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        image_profile.setImageBitmap(bm);

    }

    /**
     * Handles the pre-KitKat camera result, where the picture arrives as a small bitmap in the
     * extras rather than as a file written by criarFoto.
     */
    private void onCaptureImageResult(Intent data) {
        Uri selectedImage = data.getData();
        // A thumbnail-only result carries no data URI, and then there is no path to look up.
        if (selectedImage != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            selectedPhoto = ImageFilePath.getPath(getApplicationContext(), selectedImage);
            Log.i("EditProfileActivity", "" + selectedPhoto);
        } else if (selectedImage != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedPhoto = cursor.getString(columnIndex);
                cursor.close();
            }
        }
        File source = new File(selectedPhoto);
        String path = source.getName();

        // The data extra is the thumbnail the camera returns when no EXTRA_OUTPUT was given.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ExifInterface ei = null;
        try {
            // EXIF is read from the URI's path component only when a URI came back; otherwise the
            // orientation stays undefined and the thumbnail is not turned.
            if (selectedImage != null) ei = new ExifInterface(selectedImage.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                thumbnail = rotateImage(thumbnail, 90);
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                thumbnail = rotateImage(thumbnail, 180);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                thumbnail = rotateImage(thumbnail, 270);
                break;

            case ExifInterface.ORIENTATION_NORMAL:
            default:
        }
        // Quality 100 keeps JPEG loss lowest; the bytes are the possibly rotated thumbnail, not a
        // full-size picture.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


        // The name comes from the current time in milliseconds, so each capture makes a new file,
        // unlike criarFoto's fixed name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File dest = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream fos;
        try {
            dest.createNewFile();
            fos = new FileOutputStream(dest);
            fos.write(bytes.toByteArray());
            fos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            return;
        }
        // Reached only when the write above succeeded.
        file = new TypedFile("multipart/form-data", dest);
        image_profile.setImageBitmap(thumbnail);
    }

    /**
     * postRotate turns about the origin, and createBitmap with the matrix recomputes the bounds,
     * so 90 and 270 swap the sides; a 160 by 120 bitmap becomes 120 by 160. Filtering is on, and a
     * new bitmap is returned while the source is left as it is.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
