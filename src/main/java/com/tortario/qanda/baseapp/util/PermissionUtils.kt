/*
 * Checks camera and storage permissions and builds the dialogs shown when one is missing. Each
 * has-check compares the result for one manifest permission with PERMISSION_GRANTED, so any other
 * result counts as not granted. The camera and media dialogs share PermissionDialogBinding and
 * differ in image, strings and callbacks. They leave the positive-button action to the caller,
 * while showBasicPermissionDialog opens the system settings screen itself.
 */
package com.tortario.qanda.baseapp.util

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import databinding.PermissionDialogBinding
import hn.b_2
import resources.ResourceIds
import resources.StringIds
import resources.StyleIds
import timber.log.Timber
import widget.BasicDialog

fun hasCameraPermission(context: Context) =
    s3.b_2.a(
        context,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

fun hasReadStoragePermission(context: Context) =
    s3.b_2.a(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

fun hasWriteStoragePermission(context: Context) =
    s3.b_2.a(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

fun showCameraPermissionDialog(
    context: Context,
    layoutInflater: LayoutInflater = LayoutInflater.from(context),
    onPermissionSetting: () -> Unit,
    onPermissionDenied: () -> Unit = {}
): Dialog {
    val layout = PermissionDialogBinding.inflate(layoutInflater).apply {
        imgElephant.setImageResource(ResourceIds.cameraPermissionImage)
    }

    // Unlike showMediaPermissionDialog, this returns the Dialog from r(), so the caller can keep
    // or dismiss it.
    return b_2(context, StyleIds.dialogTheme).apply {
        p(StringIds.cameraPermissionTitle)
        f(StringIds.cameraPermissionMessage)
        setView(layout.root)
        setPositiveButton(StringIds.cameraPermissionSetting) { _, _ -> onPermissionSetting.invoke() }
        // onPermissionDenied defaults to an empty lambda, so callers may pass only
        // onPermissionSetting.
        setNegativeButton(StringIds.cameraPermissionDeny) { _, _ -> onPermissionDenied.invoke() }
    }.r()
}

fun showBasicPermissionDialog(context: Context) {
    val dialog = BasicDialog(context).apply {
        setMessage(context.getString(StringIds.permissionSettingMessage))
        setPositiveButton(context.getString(StringIds.goToSettings)) { v ->
            dismiss()
            // The details screen is addressed by a package: URI built from this app's package
            // name. If no activity handles it, the catch opens the general applications settings
            // list instead.
            try {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:${context.packageName}"))
                )
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
                context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        }
        setNegativeButton(context.getString(StringIds.cancel)) { v ->
            dismiss()
        }
    }

    dialog.show()
}

fun showMediaPermissionDialog(
    context: Context,
    layoutInflater: LayoutInflater = LayoutInflater.from(context),
    onPermissionSetting: () -> Unit
) {
    val layout = PermissionDialogBinding.inflate(layoutInflater).apply {
        imgElephant.setImageResource(ResourceIds.mediaPermissionImage)
    }

    b_2(context, StyleIds.dialogTheme).apply {
        p(StringIds.mediaPermissionTitle)
        f(StringIds.mediaPermissionMessage)
        setView(layout.root)
        setPositiveButton(StringIds.mediaPermissionSetting) { _, _ -> onPermissionSetting.invoke() }
        // The negative button gets no listener, and the result of r() is not returned, so callers
        // get no handle to this dialog.
        setNegativeButton(StringIds.mediaPermissionCancel, null)
    }.r()
}
