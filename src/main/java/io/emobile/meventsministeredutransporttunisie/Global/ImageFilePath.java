/*
 * Resolves a picked image's URI to a path on the file system. It tries a file: URI first, then a
 * document URI, and only then any content: URI. The first two checks must come before the plain
 * content check, because a media document URI also has the content scheme.
 */
package io.emobile.meventsministeredutransporttunisie.Global;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path of a picked image.
 */
public class ImageFilePath {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * @return the path of a file: URI, of a content: URI through MediaStore's DATA column, or of a
     * media provider document; null when there is none
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document URIs from any other provider give null rather than a guess.
            if (!MEDIA_DOCUMENTS.equals(uri.getAuthority())) return null;
            // The document id has the form type:number, such as image:42. Only the part after the
            // colon, here 42, is looked up as the _ID of the external images table.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path. A null cursor or an empty result
        // gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
