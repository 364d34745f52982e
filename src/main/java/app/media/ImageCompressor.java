/*
 * Prepares a picked Uri for upload. Image Uris are downscaled, rotated upright from EXIF data,
 * JPEG-encoded below about 700 KB, written into a cache subfolder, and replaced by that file's
 * Uri. Non-image Uris pass through unchanged. compressToCache opens the Uri three times, because
 * each decode consumes its stream: once for bounds, once for EXIF orientation and once for pixels.
 */
package app.media;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.logging.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import kotlin.jvm.internal.Intrinsics;

import androidx.exifinterface.media.ExifInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;

public final class ImageCompressor {
    public static final ImageCompressor INSTANCE = new ImageCompressor();

    /**
     * The longer side is tested against reqWidth and the shorter side against reqHeight, so
     * portrait and landscape images are treated alike.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int maxDim = Math.max(options.outHeight, options.outWidth);
        int minDim = Math.min(options.outHeight, options.outWidth);

        Logger.verbose("image maxDim: " + maxDim + "---" + "image minDim: " + minDim);

        int inSampleSize = 1;
        // If neither side exceeds its limit, the sample size stays 1. Example for 4000x3000 with
        // limits 1920x1080: the dimensions are halved to 2000 and 1500, 2000/1 and 1500/1 both
        // exceed, so the size becomes 2; 2000/2 is not above 1920, so 2 is returned.
        if (maxDim > reqWidth || minDim > reqHeight) {
            maxDim /= 2;
            minDim /= 2;

            // Largest power of 2 that keeps both sampled dimensions larger than
            // reqWidth and reqHeight, respectively.
            while ((maxDim / inSampleSize) > reqWidth &&
                    (minDim / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }
        Logger.verbose("inSampleSize: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * The extension "jpeg" maps to "image/jpeg", whose type is "image". defer delays compression
     * until subscription, and subscribeOn moves it to the io scheduler.
     */
    public static final Observable<Uri> resolveImageUri(Uri uri, Context context) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileUtils.getExtension(uri, context, "tmp")
        );
        MediaType mediaType = mimeType != null ? MediaType.parse(mimeType) : null;
        String type = mediaType != null ? mediaType.type() : null;

        if (Intrinsics.areEqual(type, "image")) {
            return Observable.defer(() -> compressForUpload(context, uri))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.just(uri);
        }
    }

    private static final ObservableSource compressForUpload(
            Context context,
            Uri uri
    ) throws IOException {
        return Observable.just(
                INSTANCE.compressToCache(context, uri, "uploadCache")
        );
    }

    private final Uri compressToCache(Context context, Uri uri, String dir) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream;

        inputStream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(inputStream, null, options);
        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(inputStream, null);

        // Only the bounds from the first pass are needed to choose the sample size.
        // inJustDecodeBounds is then cleared so the third pass decodes pixels.
        options.inSampleSize = calculateInSampleSize(options, 1920, 1080);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Object exifInterface = ExifInterface.TAG_ORIENTATION;
        inputStream = context.getContentResolver().openInputStream(uri);
        int orientation;
        try {
            // Defaults to 1 when the orientation tag is absent, which leaves the bitmap unrotated.
            orientation = new ExifInterface(inputStream).getAttributeInt("Orientation", 1);
        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(inputStream, null);

        inputStream = context.getContentResolver().openInputStream(uri);
        Uri returnUri;
        try {

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            Glide glide = Glide.get(context);
            Intrinsics.checkNotNull(selectedBitmap);

            int quality = 100;
            // The rotation uses Glide's bitmap pool, so the pixels written out are upright
            // whatever orientation the camera recorded.
            Bitmap bitmap = TransformationUtils.rotateImageExif(glide.getBitmapPool(), selectedBitmap, orientation);
            int bitmapSize;

            // Lower the JPEG quality in steps of 5 until the encoded size is below 700 KB
            do {
                ByteArrayOutputStream streamLength = new ByteArrayOutputStream();
                Logger.verbose("Try compressBitmap, Quality: " + quality);
                // quality is lowered after each attempt, so the saved file uses 5 less than the
                // last value tried. For example, 100 giving 800 KB and 95 giving 650 KB ends the
                // loop with quality 90.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, streamLength);
                byte[] byteArray = streamLength.toByteArray();
                bitmapSize = byteArray.length;
                quality -= 5;
                Logger.verbose("compressBitmap Size: " + bitmapSize / 1024 + " kb");
            } while (bitmapSize >= 716800);

            File rootDir = context.getCacheDir();
            File cacheDir = new File(rootDir, dir);
            cacheDir.mkdirs();

            // The cache file takes the source's display name, so a later image with the same name
            // overwrites an earlier one.
            String fileName = FileUtils.getDisplayName(uri, context, "tmp");
            File outFile = new File(cacheDir, fileName);
            String cachePath = cacheDir.getCanonicalPath();
            // Canonical paths resolve segments such as "..", so a name that lands outside the
            // cache folder is rejected. Adding the separator stops a sibling such as
            // "uploadCache2" from matching the prefix.
            if (!outFile.getCanonicalPath().startsWith(cachePath + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }

            try {
                Logger.verbose("compressing Bitmap, cacheDir:  " + outFile);
                FileOutputStream fos = new FileOutputStream(outFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                Logger.debug("compressBitmap Error on saving file");
            }

            returnUri = Uri.fromFile(outFile);

        } catch (Throwable e) {
            CloseableKt.closeFinally(inputStream, e);
            throw e;
        }
        CloseableKt.closeFinally(inputStream, null);
        return returnUri;
    }

    /**
     * Private, so INSTANCE is the only instance and the static methods reach the helpers through
     * it.
     */
    private ImageCompressor() {
    }
}
