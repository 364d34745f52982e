/*
 * Camera screen that reads one QR code. onCreate limits decoding to QR codes, then either starts
 * scanning or first asks for camera permission. onResume and onPause start and stop the camera
 * with the activity. The QrCodeScannerListener reads the result, and deliverResult hands it back
 * to the caller.
 */
package eu.syrelio.features.payment.addpaymentmethod.customercard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.bundle.ArgKeys
import at.austrosoft.t4me.Holl_Inge.R
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import payment.QrCodeScannerListener

/**
 * Scans one QR code with the camera and returns its text under [resultKey] with RESULT_OK.
 * Without camera permission it closes with RESULT_CANCELED.
 */
class QrCodeScannerActivity : AppCompatActivity() {

    private lateinit var barcodeView: DecoratedBarcodeView

    /**
     * If permission is refused, the activity finishes without setting a result, so the caller sees
     * RESULT_CANCELED.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startScanning() else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scanner)
        barcodeView = findViewById(R.id.barcodeScanner)!!
        // Restricts decoding to QR codes, so other barcode types are not read.
        barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startScanning() {
        // decodeSingle reads one code and then stops, so only the first code read reaches the
        // listener.
        barcodeView.decodeSingle(QrCodeScannerListener(this))
        barcodeView.resume()
    }

    override fun onResume() {
        super.onResume()
        // The camera is resumed only with permission. Before the user answers the request, it
        // stays off until startScanning runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always releases the camera while the activity is not in front.
        barcodeView.pause()
    }

    companion object {
        /**
         * The key under which the scanned text is returned; callers read the result with the same
         * key.
         */
        val resultKey: String = ArgKeys.create("qrCode")

        fun createIntent(context: Context): Intent = Intent(context, QrCodeScannerActivity::class.java)

        @JvmStatic
        fun deliverResult(activity: QrCodeScannerActivity, barcode: BarcodeResult) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(resultKey, barcode.text))
            activity.finish()
        }
    }
}
