/*
 * Handles the storage permission used for saving files: it registers a request launcher from an
 * activity, launches it with version-specific permission strings, checks current grants and shows
 * a settings dialog. requestFromActivity must run during activity setup and returns a
 * WriteExternalPermission. Its launchPermissionRequest later prompts the user, and the result
 * returns through PermissionUtil's state resolution to onGranted or to handlePermanentDenial.
 * Three small listener classes supply the dialog's positive, negative and dismiss behavior.
 */
package com.tortario.qanda.baseapp.util.permission

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PermissionDialogIconViewBinding
import com.tortario.qanda.core.context.showPermissionNotice

object WriteExternalPermissionUtil : PermissionUtil() {

    /**
     * Only onGranted is accepted, so both Denied and PermanentlyDenied go to
     * handlePermanentDenial; the cast holds because requestPermission maps WriteExternal to
     * WriteExternalPermission.
     */
    fun AppCompatActivity.requestFromActivity(
        onGranted: () -> Unit
    ): Permission.WriteExternalPermission =
        requestPermission(
            RequestPermissionValue.WriteExternal,
            createResultListener(activity = this, onGranted = onGranted)
        ) as Permission.WriteExternalPermission

    fun Permission.WriteExternalPermission.launchPermissionRequest() {
        // On API 33 and later the same two media read permissions as in ReadExternalPermissionUtil
        // are requested, and WRITE_EXTERNAL_STORAGE is requested only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            )
        } else {
            launcher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    fun hasPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val video = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_VIDEO
            )
            val image = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            )
            // PermissionChecker.PERMISSION_GRANTED and PackageManager.PERMISSION_GRANTED share a
            // value, so these comparisons match what checkSelfPermission returns.
            video == PermissionChecker.PERMISSION_GRANTED &&
                    image == PermissionChecker.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PermissionChecker.PERMISSION_GRANTED
        }

    /**
     * Unlike the read variant, the icon, tint and text are fixed, and only the positive button
     * runs a callback.
     */
    fun showSettingsDialog(context: Context, onPermissionSetting: () -> Unit) {
        val binding: PermissionDialogIconViewBinding =
            PermissionDialogIconViewBinding.inflate(LayoutInflater.from(context))
        binding.iconView.backgroundTintList =
            ResourcesCompat.getColorStateList(
                context.resources,
                R.color.green_primary,
                context.theme
            )
        binding.iconView.setImageResource(R.drawable.ic_setting_folder)
        // The negative and dismiss listeners do nothing of their own; both buttons close the
        // dialog by default, and only the positive click has an effect beyond that.
        MaterialAlertDialogBuilder(context, R.style.QandaMaterialAlertDialog)
            .setTitle(R.string.write_external_permission_dialog_title)
            .setMessage(R.string.write_external_permission_dialog_message)
            .setView(binding.root)
            .setPositiveButton(
                R.string.read_external_permission_dialog_permission_setting,
                PermissionDialogClickListener(onPermissionSetting)
            )
            .setNegativeButton(
                R.string.read_external_permission_dialog_left_behind,
                PermissionDialogButtonListener()
            )
            .setOnDismissListener(
                WriteExternalPermissionCancelListener()
            )
            .show()
    }

    /**
     * A null context does nothing; otherwise a fixed notice text is shown through
     * showPermissionNotice, and then the app settings page opens.
     */
    override fun handlePermanentDenial(context: Context?) {
        if (context != null) {
            showPermissionNotice(
                context,
                "\ud30c\uc77c\uc744 \uc800\uc7a5\ud558\uae30 \uc704\ud574 \uc800\uc7a5\uacf5\uac04 \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4. \ud734\ub300\ud3f0 \uc124\uc815 > \uc571 > \ucf74\ub2e4\uc5d0\uc11c \uc800\uc7a5\uacf5\uac04 \uad8c\ud55c\uc744 \ud5c8\uc6a9\uc73c\ub85c \ubcc0\uacbd\ud574\uc8fc\uc138\uc694."
            )
            openAppSettings(context)
        }
    }
}

/**
 * Takes a non-null callback and runs it on every click, unlike
 * ReadExternalPermissionPositiveListener, which accepts null.
 */
class PermissionDialogClickListener(val callback: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback()
    }
}

/**
 * Does nothing on click; the dialog still closes through its default button handling.
 */
class PermissionDialogButtonListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}

/**
 * No action when the settings dialog is dismissed.
 */
class WriteExternalPermissionCancelListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
