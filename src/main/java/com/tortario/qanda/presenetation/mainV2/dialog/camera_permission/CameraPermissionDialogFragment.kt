/*
 * Shows a non-cancellable dialog whose button launches the system camera permission request. When
 * the answer arrives and the permission is denied, the dialog shows a toast and opens this app's
 * settings screen, falling back to the general applications list. The dialog then dismisses itself
 * whether or not permission was granted. Repeated taps on the button are throttled inside its
 * click listener.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.camera_permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.tortario.baseapp.R
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.qanda.R as QandaR
import com.tortario.qanda.databinding.FragDialogCameraPermissionBinding
import timber.log.Timber

class CameraPermissionDialogFragment : BaseMVVMDialogFragment() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    override val layoutId: Int
        get() = QandaR.layout.frag_dialog_camera_permission
    override val viewModel: CameraPermissionViewModel by viewModels { getViewModelFactory() }

    /**
     * The launcher is registered as a property so it exists before the fragment starts, as
     * registerForActivityResult requires. The callback checks the permission again instead of
     * reading the granted flag it is passed.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (!checkCameraPermission(requireContext())) {
            requireContext().longToast(R.string.reason_camera_permission)
            // Permission not granted. Open app settings.
            try {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + requireContext().packageName))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Open general app settings.
                Timber.e(e)
                // Reached only when no activity handles the per-app details screen.
                val intent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                requireContext().startActivity(intent)
            }
        }
        // Closed only once the answer has been handled, so the fragment is still alive to
        // receive it.
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreen("camera_permission_view")
        // When dialog is null, the cancelable flag is not changed.
        dialog?.run {
            // Back presses and outside taps cannot close the dialog, so only the permission answer
            // dismisses it.
            setCancelable(false)
        }

        with(binding as FragDialogCameraPermissionBinding) {
            this.viewModel = this@CameraPermissionDialogFragment.viewModel

            btnRequest.run {
                // lastTime belongs to this listener and starts at 0, so the first tap always
                // passes. For example, taps at t and t+1500 ms launch the request only once.
                var lastTime = 0L
                // Ignore clicks within 2 seconds of the last handled one
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastTime >= 2000) {
                        logScreen("camera_permission_click")
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                        lastTime = currentTimeMillis
                    }
                }
            }
        }
    }
}
