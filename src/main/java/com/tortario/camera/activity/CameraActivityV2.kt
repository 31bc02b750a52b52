/*
 * Hosts the camera screen: a CameraX preview plus buttons for shooting, picking from the album and
 * reopening the tutorial, where capture and album paths both end by sending an image URI to page
 * search. Camera permission state lives in the view model; the activity collects its flows to show
 * the tutorial, a permission popup or start the camera, and feeds results back from the launchers,
 * onResume and error retries.
 */
package com.tortario.camera.activity

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.modules.base.databinding.ActivityCameraV2Binding
import app.modules.base.navigation.pageSearchNavigator
import app.modules.base.util.setLightStatusBar
import app.modules.base.util.setMarginTop
import app.modules.camera.CameraControl2
import app.modules.camera.activity.TakePhotoFromAlbumResultContract
import app.modules.camera.activity.viewmodel.CameraActivityV2ViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.baseapp.baseV3.BaseMVVMActivity
import com.tortario.baseapp.tools.AppDirDeepLink
import com.tortario.camera.camerax.CameraXInterface
import com.tortario.qanda.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AppDirDeepLink
class CameraActivityV2 : BaseMVVMActivity<ActivityCameraV2Binding, CameraActivityV2ViewModel>() {

    var cameraControl: CameraControl2? = null
    override fun getLayoutId(): Int = R.layout.actv_camera_v2
    override val viewModel: CameraActivityV2ViewModel by viewModel()

    /**
     * A null URI ends the callback with no action. Otherwise the EXIF angle is reduced modulo 360
     * (270 stays 270, 360 becomes 0), the image is rotated by it and the rotated image gets a
     * fresh URI for page search.
     */
    val albumLauncher = registerForActivityResult(TakePhotoFromAlbumResultContract()) { uri ->
        uri ?: return@registerForActivityResult

        val imageAngle = CropImageUtils.getExifOrientation(this, uri).toFloat() % 360
        val rotatedImage = rotateImage(uri, imageAngle)
        val rotateUri = getImageUriForUpload(this, rotatedImage)
        startPageSearchActivity(rotateUri)
    }

    /**
     * The callback's granted flag is ignored and permission is re-read; when still denied, a toast
     * is shown and settingsLauncher opens this app's settings page, with the general application
     * settings intent as fallback.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (!checkCameraPermission(this@CameraActivityV2)) {
                longToast(R.string.reason_camera_permission)

                val intent = try {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:$packageName"))
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                    Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                }
                settingsLauncher.launch(intent)
            } else {
                viewModel.requestCameraPermission(true)
            }
        }

    /**
     * Only the still-denied case is handled here, by resetting the view model's permission state;
     * a grant is picked up by the re-check in onResume.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!checkCameraPermission(this@CameraActivityV2)) {
                viewModel.resetCameraPermission()
            }
        }

    fun startPageSearchActivity(uri: Uri) {
        startActivity(
            pageSearchNavigator.createPageSearchIntent(this, uri.toString())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)

        setLightStatusBar(false)

        // OR-ing keeps flags already set while letting the layout extend behind the status bar.
        window.decorView.apply {
            systemUiVisibility = systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Created before the flows below are collected, since the permission collector and the
        // shutter listener both read this field.
        cameraControl = CameraXInterface(this, this, binding.viewFinder)

        binding.containerTopHelpDescription.setMarginTop()

        // When the tutorial is due it is marked shown at once, and the permission request waits
        // for the dialog's callback; otherwise permission is requested immediately.
        viewModel.shouldShowPageSearchTuto
            .onEach { isPageSearchTutoShown ->
                if (isPageSearchTutoShown) {
                    localStore.markShown("is_page_search_tuto_shown")
                    pageSearchNavigator.createPageSearchTutoDialog {
                        viewModel.requestCameraPermission(checkCameraPermission(this))
                    }.show(
                        supportFragmentManager, "PageSearchTutoDialog"
                    )
                } else {
                    viewModel.requestCameraPermission(checkCameraPermission(this))
                }
            }
            .launchIn(lifecycleScope)

        // Runs after the collector above is launched, so its result has a listener.
        viewModel.checkPageSearchTuto()

        // Each listener has its own LongRef starting at 0, so the buttons throttle independently
        // at 2000 ms and the first tap on each always passes.
        binding.toolbarPageSearchTuto.setOnClickListener(
            ToolbarTutoClickListener(Ref.LongRef(), 2000L, this)
        )

        binding.takeCamera.setOnClickListener(
            TakeCameraClickListener(Ref.LongRef(), 2000L, this)
        )

        binding.btnAlbum.setOnClickListener(
            AlbumClickListener(Ref.LongRef(), 2000L, this)
        )

        // Only true starts the camera; a false value leaves the preview as it is.
        viewModel.cameraPermissionGranted
            .onEach { isCameraPermissionGranted ->
                if (isCameraPermissionGranted) {
                    cameraControl?.startCamera()
                }
            }
            .launchIn(lifecycleScope)

        viewModel.cameraPermissionPopup
            .onEach {
                // Non-cancelable, so the dialog closes only by a button: positive starts the
                // system CAMERA request, negative asks the view model to check again.
                it.handle(onShow = {
                    MaterialAlertDialogBuilder(this, R.style.Theme_Qanda_Main_Popup_Image_Top)
                        .setTitle(R.string.popup_camera_permission_title)
                        .setMessage(R.string.popup_camera_permission_content)
                        .setPositiveButton(R.string.popup_camera_permission_cta) { _, _ ->
                            permissionLauncher.launch(Manifest.permission.CAMERA)
                        }.setCancelable(false)
                        .setNegativeButton(R.string.popup_camera_permission_cta_later) { _, _ ->
                            viewModel.checkCameraPermission()
                        }
                        .setView(ImageView(this).apply {
                            setImageResource(R.drawable.ic_camera_permission)
                        })
                        .show()
                })
            }
            .launchIn(lifecycleScope)

        // Both error states retry with requestCameraPermission(true); success needs no action.
        viewModel.uiState.observe(
            this,
            DispatcherWrapperObserver(
                waitStateObserver = WaitStateObserver(this),
                successStateObserver = SuccessObserver {},
                errorStateObserver = ErrorObserver(this) {
                    viewModel.requestCameraPermission(true)
                },
                networkErrorStateObserver = NetworkErrorObserver(this) {
                    viewModel.requestCameraPermission(true)
                }
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, which covers returning from settings or the system
        // permission dialog.
        viewModel.requestCameraPermission(checkCameraPermission(this))
    }
}
