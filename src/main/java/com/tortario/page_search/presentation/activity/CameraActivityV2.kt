/*
 * Runs a page-search camera screen: a CameraX preview where the user either captures a photo or
 * picks an image from the album, and either result is passed as a URI string to
 * PageSearchActivity. Camera and storage permissions are checked before each path, and a denied
 * permission leads to a dialog or to the system settings screen. The view model drives the screen
 * through a torch LiveData, which this activity mirrors onto the camera, and two flows that show
 * the tutorial dialog or the camera permission dialog. The camera interface is created in onCreate
 * and is used only through null-safe calls.
 */
package com.tortario.page_search.presentation.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.graphics.Bitmap
import android.graphics.Matrix
import com.tortario.page_search.R
import com.tortario.page_search.databinding.CameraActivityV2Binding
import com.tortario.page_search.presentation.dialog.PageSearchTutoDialog
import com.tortario.page_search.presentation.viewModel.CameraActivityV2ViewModel
import com.tortario.qanda.baseapp.camera.activity.TakePhotoFromAlbumResultContract
import com.tortario.qanda.baseapp.camera.camerax.CameraXInterface
import com.tortario.qanda.baseapp.camera.takePictureAwait
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.ui.camera.CropImageUtils
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.applyStatusBarPadding
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.baseapp.util.setStatusBarAppearance
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.graphics.toBitmap
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

@AppDirDeepLink("page_search")
@AndroidEntryPoint(BaseMVVMActivity::class)
class CameraActivityV2 : Hilt_CameraActivityV2<CameraActivityV2Binding, CameraActivityV2ViewModel>() {
    override val layoutResId = R.layout.activity_camera_v2
    override val viewModel: CameraActivityV2ViewModel by viewModels()

    /**
     * Stays null until onCreate builds it, so any camera call made earlier does nothing.
     */
    private var cameraInterface: CameraXInterface? = null

    /**
     * Launches the album picker with a Unit input; a cancelled pick delivers null, which
     * onGalleryResult ignores.
     */
    private val cameraLauncher =
        registerForActivityResult(TakePhotoFromAlbumResultContract()) { uri -> onGalleryResult(uri) }

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onCameraPermissionResult(granted)
        }

    private val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onStoragePermissionResult(granted)
        }

    /**
     * The dialog's settings action starts the system CAMERA permission request. The observer
     * dismisses the dialog at the next onStop and removes itself so it runs only once, and each
     * call registers its own observer.
     */
    private fun showCameraPermissionDialog() {
        val dialog = CameraPermissionUtil.showCameraPermissionDialog(this,
            onPermissionSetting = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }
        )

        val listener = object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                dialog.dismiss()
            }
        }
        lifecycle.addObserver(listener)
    }

    private fun showPageSearchTutoDialog() {
        // The tutorial is marked as shown before the dialog appears, and the flag is set to true
        // again when the dialog's callback runs.
        viewModel.markTutorialShown()
        PageSearchTutoDialog.newInstance {
            viewModel.tutorialShownFlow.value = true
        }.show(supportFragmentManager, "PageSearchTutoDialog")
    }

    private fun openPageResult(uri: Uri) {
        startActivity(PageSearchActivity.createIntent(this, uri.toString()))
    }

    private fun takePicture() {
        if (CameraPermissionUtil.isCameraPermissionGranted(this)) {
            lifecycleScope.launch {
                // The camera is read when the coroutine runs, so a missing interface ends the
                // capture silently.
                val camera = cameraInterface ?: return@launch
                try {
                    openPageResult(camera.takePictureAwait())
                } catch (e: Exception) {
                    Logger.d(e)
                }
            }
        } else {
            showCameraPermissionDialog()
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        if (uri == null) return
        // The bitmap is rotated by the stored orientation, for example 450 becomes 450 % 360 = 90
        // degrees and 0 leaves it unrotated; the filter flag smooths the rotated pixels.
        val degree = CropImageUtils.getImageOrientation(this, uri)
        val picked = uri.toBitmap(this) ?: return
        val bitmap = Bitmap.createBitmap(picked, 0, 0, picked.width, picked.height,
            Matrix().apply { postRotate(degree % 360f) }, true)

        // The image is saved at quality 100 as JPEG, and only the first file from the returned
        // list is opened.
        val imageUri = Uri.fromFile(saveBitmapsToCache(100, Bitmap.CompressFormat.JPEG, bitmap).first())
        openPageResult(imageUri)
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        // The granted argument is ignored and the permission is checked again. On denial the user
        // is sent to this app's details settings, and if no activity handles that intent, to the
        // general applications list.
        if (CameraPermissionUtil.isCameraPermissionGranted(this)) {
            cameraInterface?.startPreview()
        } else {
            showToast(R.string.page_search_camera_permission_denied, this)
            try {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:$packageName")))
            } catch (e: ActivityNotFoundException) {
                Logger.d(e)
                startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        }
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            cameraLauncher.launch(Unit)
        } else {
            showToast(R.string.page_search_storage_permission_denied, this@CameraActivityV2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel

        setStatusBarAppearance(false, 0)

        // The layout extends behind the status bar, so the top help container gets status-bar
        // padding to stay visible.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // The interface is created only here, because it needs the inflated viewFinder from the
        // binding.
        cameraInterface = CameraXInterface(this, this, binding.viewFinder)
        binding.containerTopHelpDescription.applyStatusBarPadding()

        // Each button ignores clicks within 2 seconds of its last handled click
        var lastTutoClickTime = 0L
        binding.toolbarPageSearchTuto.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // With the last click at 1000 ms, a click at 2500 is dropped (1500 < 2000) and a click
            // at 3000 passes. The initial 0 lets the first click through.
            if (currentTime - lastTutoClickTime >= 2000L) {
                showPageSearchTutoDialog()
                lastTutoClickTime = currentTime
            }
        }

        var lastTakeCameraClickTime = 0L
        binding.takeCamera.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTakeCameraClickTime >= 2000L) {
                takePicture()
                lastTakeCameraClickTime = currentTime
            }
        }

        var lastAlbumClickTime = 0L
        binding.btnAlbum.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastAlbumClickTime >= 2000L) {
                val granted = ReadExternalPermissionUtil.hasPermission(this)
                if (granted) {
                    // A launch failure is only logged, so tapping the album button cannot crash
                    // the screen.
                    runCatching {
                        cameraLauncher.launch(Unit)
                    }.onFailure { t ->
                        Logger.d(t)
                    }
                } else {
                    ReadExternalPermissionUtil.showSettingsDialog(
                        this,
                        layoutInflater
                    ) {
                        storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
                // The timestamp is updated on both branches, so the settings-dialog path is
                // rate-limited too.
                lastAlbumClickTime = currentTime
            }
        }

        viewModel.toggle.observe(this) {
            // The torch follows every value the LiveData delivers.
            if (it) cameraInterface?.enableTorch()
            else cameraInterface?.disableTorch()
        }

        // Every false emission opens the tutorial again, and collection lasts as long as the
        // activity's lifecycleScope.
        viewModel.tutorialShown
            .onEach { isShown ->
                if (!isShown) showPageSearchTutoDialog()
            }
            .launchIn(lifecycleScope)

        viewModel.requestCameraPermissionOrOpenCamera
            .onEach {
                // An emission does nothing here when the permission is already granted.
                if (!CameraPermissionUtil.isCameraPermissionGranted(this)) {
                    showCameraPermissionDialog()
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        // toggle() is called only while the torch state is true, so the torch state is not left on
        // across a pause.
        if (viewModel.toggle.value == true) {
            viewModel.toggle()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs at every start, including a return from the settings screen after a denial.
        viewModel.checkCameraPermission()
    }
}
