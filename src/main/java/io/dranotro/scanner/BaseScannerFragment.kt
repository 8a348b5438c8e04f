/*
 * Base for camera-scanning screens. It inflates the scanner layout, receives decode callbacks, and
 * runs the camera preview only while resumed and once camera permission is held. Missing
 * permission is requested, sometimes after a rationale dialog, and refusal falls back to
 * onNoScannerAvailable. An options menu offers a torch toggle on devices with a flash. Companion
 * extensions classify scanned strings as service URLs and extract table-service ids.
 */
package io.dranotro.scanner

import io.dranotro.common.tintIcons
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.ScannerBinding
import com.dranotro.android.utils.L
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.gms.vision.CameraException
import com.dranotro.android.utils.gms.vision.CameraPreview
import kotlin.text.startsWith
import kotlin.text.contains
import kotlin.text.substringAfterLast

abstract class BaseScannerFragment : DrawerFragment(), CameraPreview.OnDecodeListener {

    protected lateinit var binding: ScannerBinding
    /**
     * Set once camera permission is known to be granted; onResume starts the camera only when this
     * is true.
     */
    private var hasPermission = false
    /**
     * Current torch state. The flash menu item flips it, and it picks that item's icon whenever
     * the menu is rebuilt.
     */
    private var torch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            hasPermission = true;
        } else {
            requestCameraPermission()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScannerBinding.inflate(inflater, parent!!, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.camera.setOnDecodeListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (hasPermission) {
            start()
        }
    }

    /**
     * Called from onResume and from the permission callback. A CameraException is logged, reported
     * to Crashlytics and shown as a toast, and then ends in onNoScannerAvailable.
     */
    protected fun start() {
        try {
            binding.camera.start()
        } catch (e: CameraException) {
            L.e("Could not open Camera", e)
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(requireContext(), R.string.scanner_error, Toast.LENGTH_LONG).show()
            onNoScannerAvailable()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview whenever the fragment leaves the foreground, pairing with the start in
        // onResume.
        binding.camera.stop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val packageManager = requireActivity().packageManager
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            inflater.inflate(R.menu.scanner, menu)
            menu.tintIcons(requireContext())
            menu.findItem(R.id.menu_flash)
                .setIcon(if (torch) R.drawable.ic_actionbar_flash_on else R.drawable.ic_actionbar_flash_off)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_flash) {
            torch = !torch
            binding.camera.setTorchState(torch)
            // Rebuilding the menu makes onCreateOptionsMenu swap the flash icon to match the new
            // torch value.
            requireActivity().invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun requestCameraPermission() {
        L.w("Camera permission is not granted. Requesting permission")
        val permissions = arrayOf(Manifest.permission.CAMERA)
        // When no rationale is needed, the system prompt is shown directly. Otherwise a
        // non-cancelable dialog explains first, and Cancel gives up on scanning.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Request code 4 must match the check in onRequestPermissionsResult.
            requestPermissions(permissions, 4)
            return
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.scanner)
            .setMessage(R.string.request_permission_camera)
            .setPositiveButton(R.string.ok) { _, _ -> requestPermissions(permissions, 4) }
            .setNegativeButton(R.string.cancel) { _, _  -> onNoScannerAvailable() }
            .setCancelable(false)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 4) {
            // On a grant the camera starts at once rather than waiting for the next onResume.
            if (Utils.isGranted(permissions, grantResults)) {
                hasPermission = true
                start()
            } else {
                onNoScannerAvailable()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    protected open fun onNoScannerAvailable() {
        finish()
    }

    companion object {
        fun String.isRecognizedUrl(additionalPrefix: String = ""): Boolean {
            // Accepts https and http with the same host. A non-empty additionalPrefix lengthens
            // the required prefix, e.g. passing "/x" requires the text right after the host to
            // begin with /x.
            return startsWith("https://app.menu-service.example$additionalPrefix") || startsWith("http://app.menu-service.example$additionalPrefix")
        }

        fun String.isTableServiceUrl(): Boolean {
            return contains("/tableservice/")
        }

        fun String.idFromTableServiceUrl(): String {
            // Returns the text after the last slash, e.g. "…/tableservice/42" gives "42". A
            // trailing slash or text without any slash gives an empty string.
            return substringAfterLast("/", "")
        }
    }
}
