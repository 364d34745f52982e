/*
 * Delivers a scanned text to a barcode view as its decoder would. It reads the view's private
 * resultHandler by reflection, posts a decode-succeeded message holding a QR result without raw
 * bytes or result points, and then runs the main looper, so the handler has processed the result
 * before scan returns.
 */
package eu.syrelio;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The camera is a device: a scanner view's decoder thread hands a read code to the view's result
 * handler; this hands it one the same way.
 */
public final class TestCamera {
    private TestCamera() {
    }

    public static void scan(DecoratedBarcodeView scanner, String text) {
        Handler results = ReflectionHelpers.getField(scanner.getBarcodeView(), "resultHandler");
        BarcodeResult read = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        Message.obtain(results, com.google.zxing.client.android.R.id.zxing_decode_succeeded, read).sendToTarget();
        ShadowLooper.idleMainLooper();
    }
}
