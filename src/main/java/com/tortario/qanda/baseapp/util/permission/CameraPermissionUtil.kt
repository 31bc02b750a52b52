/*
 * Camera permission helpers built on PermissionUtil. They check the current grant, build a
 * fragment-bound request whose results go to the given callbacks, launch that request and show an
 * explanation dialog. Permanent denial shows a toast and then opens the app's settings screen.
 */
package com.tortario.qanda.baseapp.util.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PermissionDialogIconViewBinding
import com.tortario.qanda.core.context.showToast

object CameraPermissionUtil : PermissionUtil() {

    /**
     * A null context skips both the toast and the settings redirect.
     */
    override fun handlePermanentDenial(context: Context?) {
        context?.let {
            showToast(R.string.permission_accept_impossible, it)
            openAppSettings(it)
        }
    }

    fun isCameraPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Launches the stored launcher with a one-element array that holds only the CAMERA permission.
     */
    fun Permission.CameraPermission.requestCameraPermission() {
        launcher.launch(arrayOf(Manifest.permission.CAMERA))
    }

    /**
     * onDenied serves both ordinary and permanent denial, so the caller gets the same callback in
     * either case.
     */
    fun Fragment.createCameraPermission(
        onDenied: (() -> Unit)? = null,
        onGranted: () -> Unit
    ): Permission.CameraPermission {
        return requestPermissionFromFragment(
            PermissionUtil.RequestPermissionValue.Camera,
            createResultListener(
                fragment = this,
                onGranted = onGranted,
                onDenied = onDenied,
                onPermanentlyDenied = onDenied
            )
        ) as Permission.CameraPermission
    }

    /**
     * The dialog does not request the permission itself. The caller acts in onPermissionSetting. The shown dialog is returned.
     */
    fun showCameraPermissionDialog(
        context: Context,
        layoutInflater: LayoutInflater = LayoutInflater.from(context),
        onPermissionSetting: () -> Unit,
        onPermissionDenied: () -> Unit = {},
    ): AlertDialog {
        // The inflated layout supplies only the camera icon; the title, message and buttons come
        // from the builder.
        val binding = PermissionDialogIconViewBinding.inflate(layoutInflater).apply {
            iconView.setImageResource(R.drawable.permission_dialog_ic_camera)
        }
        // Either button closes the dialog, as the builder does by default. With the default
        // onPermissionDenied, the negative button closes it and does nothing else.
        return MaterialAlertDialogBuilder(context, R.style.BaseAlertDialogTheme)
            .setTitle(R.string.permission_dialog_title)
            .setMessage(R.string.permission_dialog_content_camera)
            .setView(binding.root)
            .setPositiveButton(R.string.permission_dialog_permission_setting) { _, _ -> onPermissionSetting() }
            .setNegativeButton(R.string.permission_dialog_clear) { _, _ -> onPermissionDenied() }
            .show()
    }
}
