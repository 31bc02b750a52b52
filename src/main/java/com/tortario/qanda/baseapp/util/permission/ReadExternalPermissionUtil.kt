/*
 * Handles read access to the user's images and videos: it registers a request launcher, launches
 * it with the permission strings for the running API level, checks current grants and shows a
 * settings dialog. The request functions must be called during setup to get a
 * ReadExternalPermission. Its launchPermissionRequest later starts the system prompt, and the
 * result flows back through PermissionUtil's state resolution to the given callbacks. When no
 * matching callback is given, a denial shows a toast and opens the app settings page.
 */
package com.tortario.qanda.baseapp.util.permission

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PermissionDialogIconViewBinding
import com.tortario.qanda.core.context.showToast

object ReadExternalPermissionUtil : PermissionUtil() {

    /**
     * The cast holds because requestPermission maps ReadExternal to ReadExternalPermission.
     */
    fun AppCompatActivity.requestFromActivity(onGranted: () -> Unit, onDenied: (() -> Unit)? = null, onPermanentlyDenied: (() -> Unit)? = null): Permission.ReadExternalPermission =
        requestPermission(RequestPermissionValue.ReadExternal, createResultListener(activity = this, onGranted = onGranted, onDenied = onDenied, onPermanentlyDenied = onPermanentlyDenied)) as Permission.ReadExternalPermission

    /**
     * Only onGranted can be given here, so both Denied and PermanentlyDenied reach
     * handlePermanentDenial.
     */
    fun Fragment.requestFromFragment(onGranted: () -> Unit): Permission.ReadExternalPermission =
        requestPermissionFromFragment(RequestPermissionValue.ReadExternal, createResultListener(fragment = this, onGranted = onGranted)) as Permission.ReadExternalPermission

    fun Permission.ReadExternalPermission.launchPermissionRequest() {
        // On API 33 and later both media permissions are requested together, and the result counts
        // as Granted only if both are granted; with videos granted and images denied,
        // READ_MEDIA_IMAGES is the only denied key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            )
        } else {
            launcher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * Uses the same split as launchPermissionRequest, so after a fully granted request this
     * returns true on either side of API 33.
     */
    fun hasPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val video = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            val image = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            )
            video == PackageManager.PERMISSION_GRANTED &&
                    image == PackageManager.PERMISSION_GRANTED
        } else {
            val external = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            external == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The positive button runs onPermissionSetting. The negative button and cancelling the
     * dialog both call onDismiss.
     */
    fun showSettingsDialog(
        context: Context,
        layoutInflater: LayoutInflater = LayoutInflater.from(context),
        @ColorRes iconTint: Int = R.color.purple_primary,
        @DrawableRes iconRes: Int = R.drawable.ic_fill_pic,
        @StringRes title: Int = R.string.read_external_permission_dialog_title,
        @StringRes message: Int = R.string.read_external_permission_dialog_message,
        onDismiss: (() -> Unit)? = null,
        onPermissionSetting: () -> Unit
    ) {
        val binding: PermissionDialogIconViewBinding =
            PermissionDialogIconViewBinding.inflate(layoutInflater)
        // The tint is resolved against the context's theme, so theme-dependent color resources
        // take the current theme's values.
        binding.iconView.setBackgroundTintList(
            ResourcesCompat.getColorStateList(
                context.resources,
                iconTint,
                context.theme
            )
        )
        binding.iconView.setImageResource(iconRes)
        // Button clicks dismiss the dialog rather than cancel it, so a negative click calls
        // onDismiss once through its listener, while the cancel listener fires only on back press
        // or outside touch.
        MaterialAlertDialogBuilder(context, R.style.QandaMaterialAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setView(binding.root)
            .setPositiveButton(
                R.string.read_external_permission_dialog_permission_setting,
                ReadExternalPermissionPositiveListener(onPermissionSetting)
            )
            .setNegativeButton(
                R.string.read_external_permission_dialog_left_behind,
                ReadExternalPermissionPositiveListener(onDismiss)
            )
            .setOnCancelListener(
                DialogInterface.OnCancelListener { onDismiss?.invoke() }
            )
            .show()
    }

    /**
     * A null context does nothing; otherwise a failure toast is shown before the settings page
     * opens.
     */
    override fun handlePermanentDenial(context: Context?) {
        if (context != null) {
            showToast(R.string.read_external_permission_fail, context)
            openAppSettings(context)
        }
    }

}

/**
 * Invokes a nullable callback on click; with null, the click only closes the dialog through the
 * default button handling.
 */
class ReadExternalPermissionPositiveListener(val callback: (() -> Unit)?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback?.invoke()
    }
}

/**
 * Runs its nullable callback on every dismissal of the dialog it is attached to, whether by
 * button, cancel or code.
 */
class ReadExternalPermissionCancelListener(val callback: (() -> Unit)?) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback?.invoke()
    }
}
