/*
 * Derives a file extension and a display name for a content or file Uri, falling back to a
 * caller-supplied value when neither can be found. getExtension first tries the MIME type reported
 * by the content resolver and then the Uri text. getDisplayName first tries the provider's
 * display-name column for content Uris, then the last path segment.
 */
package app.media;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import kotlin.Unit;

import okhttp3.MediaType;

public final class FileUtils {

    public static final String getExtension(
            Uri uri,
            Context context,
            String fallback
    ) {
        // A MIME type such as "image/jpeg" parses to subtype "jpeg", which is used as the
        // extension.
        String mimeType = context.getContentResolver().getType(uri);
        MediaType contentType = mimeType != null
                ? MediaType.parse(mimeType)
                : null;

        String extension = contentType != null
                ? contentType.subtype()
                : null;
        if (extension == null) {
            // Only reached when the resolver gave no type or it did not parse; the extension is
            // then taken from the Uri string itself.
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null) {
            extension = "";
        }

        // An empty extension, including the null cases normalised just above, leaves the fallback
        // to be returned.
        if (!(extension.length() == 0)) {
            fallback = extension;
        }
        return fallback;
    }


    public static final String getDisplayName(
            Uri uri,
            Context context,
            String fallback
    ) throws IOException {
        String result = null;
        // Only content-scheme Uris are looked up through the resolver; any other scheme goes
        // straight to the path-based name.
        if (Intrinsics.areEqual(uri.getScheme(), "content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // Only the first row is read; if the cursor is empty, result stays null
                        // and the path fallback below applies.
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable e) {
                    // closeFinally closes the cursor while keeping the original exception primary,
                    // and the rethrow propagates it to the caller.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                CloseableKt.closeFinally(cursor, null);
            }
        }
        if (result == null) {
            String path = uri.getPath();
            // For the path "/a/b/photo.png", cut is 4, so the result is "photo.png". A path with
            // no slash is used whole.
            int cut = path != null ? path.lastIndexOf('/') : -1;
            result = path;
            if (cut != -1) {
                result = path.substring(cut + 1);

            }
        }
        // The fallback is returned only when there is neither a display name nor a path.
        return result != null ? result : fallback;
    }


}
