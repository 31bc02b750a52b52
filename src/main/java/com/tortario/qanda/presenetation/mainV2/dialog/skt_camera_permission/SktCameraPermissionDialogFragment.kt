/*
 * Shows a camera permission dialog and reports the outcome to the view model shared with the host
 * activity. The layout binds to the dialog's own view model, and the action button's listener
 * receives this fragment. When a permission result arrives, the fragment checks the camera
 * permission again and writes the answer into the activity's isProcessing flag.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.skt_camera_permission

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.core.qanda.databinding.SktCameraPermissionBinding
import app.core.qanda.presentation.main.dialog.sktcamera.SktCameraPermissionClickListener
import app.core.qanda.presentation.main.dialog.sktcamera.SktCameraPermissionViewModel
import com.tortario.baseapp.baseV3.BaseMVVMDialogFragment
import com.tortario.baseapp.hasCameraPermission
import com.tortario.baseapp.logScreenView
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2ViewModel

class SktCameraPermissionDialogFragment : BaseMVVMDialogFragment<SktCameraPermissionBinding, SktCameraPermissionViewModel>() {
    private val mainViewModel: MainActivityV2ViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int {
        return R.layout.frag_dialog_skt_camera_permission
    }

    override val viewModel: SktCameraPermissionViewModel by viewModels { viewModelFactory }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This runs for every permission result, whatever its request code. The flag follows the
        // current permission state, so a denial writes false and a grant writes true.
        mainViewModel.isProcessing.value = hasCameraPermission(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logScreenView(requireContext(), "skt_camera_permission_view")

        // Setting the dialog as non-cancelable means back presses and touches outside the dialog
        // do not close it.
        dialog?.setCancelable(false)

        binding.viewModel = viewModel
        binding.actionButton.setOnClickListener(SktCameraPermissionClickListener(this))
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
