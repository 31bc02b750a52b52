/*
 * Wraps Android runtime-permission handling for the camera, for reading and writing external
 * storage, and for a combined read-and-write download request. Check functions compare
 * ContextCompat's self-permission state with PERMISSION_GRANTED. Request functions pass the
 * permission array and one of the request codes below to ActivityCompat, which answers later in
 * the activity's permission-result callback, where verifyPermissions can judge the grant array.
 * The two dialog functions show a rationale string and offer a button that opens this app's system
 * settings page.
 */
package com.tortario.baseapp.tools

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import com.tortario.baseapp.R
import com.tortario.baseapp.popup.BasicDialog
import com.tortario.baseapp.popup.DialogAnalyticHelper

fun checkCameraPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * Returns nothing useful here; the outcome arrives asynchronously in the activity's
 * onRequestPermissionsResult, tagged with CAMERA_PERMISSION_REQUEST.
 */
fun requestCameraPermission(activity: Activity) =
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)

fun showCameraPermissionDialog(context: Context, dialogAnalyticHelper: DialogAnalyticHelper) {
    val dialog: BasicDialog = BasicDialog(context, dialogAnalyticHelper).apply {
        setMessage(context.getString(R.string.permission_camera_rationale))

        // Dismisses the dialog first, then opens this app's own details page in system settings,
        // addressed by a package: URI built from the context's package name.
        setPositiveButton(context.getString(R.string.permission_setting), View.OnClickListener {
            dismiss()
            try {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:${context.packageName}"))
                )
            } catch (e: ActivityNotFoundException) {
                // When no activity can handle the details intent, this falls back to the general
                // list of installed applications.
                e.printStackTrace()
                context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        })
        setNegativeButton(context.getString(R.string.btn_close), View.OnClickListener { dismiss() })
    }
    dialog.show()
}

fun checkGalleryPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

fun requestGalleryPermission(activity: Activity) =
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), GALLERY_PERMISSION_REQUEST)

fun checkWriteExternalPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

fun requestWriteExternalPermission(activity: Activity) =
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_PERMISSION_REQUEST)

/**
 * Asks for read and write storage in one request under one code, so the callback's grant array
 * holds two entries in that order.
 */
fun requestDownLoadPermission(activity: Activity) =
    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), DOWNLOAD_PERMISSION_REQUEST)

/**
 * Follows the camera dialog's flow step for step; only the rationale string differs.
 */
fun showGalleryPermissionDialog(context: Context, dialogAnalyticHelper: DialogAnalyticHelper) {
    val dialog: BasicDialog = BasicDialog(context, dialogAnalyticHelper).apply {
        setMessage(context.getString(R.string.permission_read_storage_rationale))

        setPositiveButton(context.getString(R.string.permission_setting), View.OnClickListener {
            dismiss()
            try {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:${context.packageName}"))
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                context.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
            }
        })
        setNegativeButton(context.getString(R.string.btn_close), View.OnClickListener { dismiss() })
    }
    dialog.show()
}

/**
 * Reports true only when every entry in the grant array is PERMISSION_GRANTED; a single denial
 * anywhere makes the result false.
 */
fun verifyPermissions(grantResults: IntArray?): Boolean {
    // A null or empty array counts as not granted; Android delivers an empty array when a request
    // is interrupted.
    if (grantResults == null || grantResults.size < 1) {
        return false
    }

    for (result in grantResults)
        if (result != PackageManager.PERMISSION_GRANTED) return false

    return true
}

/**
 * These codes only need to differ from one another, so that a result callback can tell which
 * request it is answering.
 */
const val CAMERA_PERMISSION_REQUEST: Int = 123

const val GALLERY_PERMISSION_REQUEST: Int = 111

const val WRITE_EXTERNAL_PERMISSION_REQUEST: Int = 133

const val DOWNLOAD_PERMISSION_REQUEST: Int = 144
