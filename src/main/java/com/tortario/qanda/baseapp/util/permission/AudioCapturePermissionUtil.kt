/*
 * Handles microphone permission for the user. showPermissionDialog shows a Material dialog with a
 * microphone illustration, and its positive button runs the caller's settings callback.
 * handlePermanentDenial explains with a toast and opens the app's system settings.
 */
package com.tortario.qanda.baseapp.util.permission

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PermissionDialogIconViewBinding
import com.tortario.qanda.core.context.showToast

object AudioCapturePermissionUtil : PermissionUtil() {
    fun showPermissionDialog(context: Context, onPermissionSetting: Function0<Unit>) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val binding: PermissionDialogIconViewBinding =
            PermissionDialogIconViewBinding.inflate(inflater)
        binding.iconView.setImageResource(R.drawable.ill_microphone)

        val builder = MaterialAlertDialogBuilder(context, R.style.DialogStyle)
        builder.setTitle(R.string.request_permission_title)
        builder.setMessage(R.string.request_audio_permission_body)
        builder.setView(binding.root)

        // Only the positive button calls onPermissionSetting. Cancel and dismiss close the dialog
        // without any further action.
        builder.setPositiveButton(R.string.warning_to_permission_deirect_to_setting) { _, i ->
            onPermissionSetting()
        }
        builder.setNegativeButton(R.string.cancel) { _, i -> }
        builder.setOnDismissListener {}
        builder.show()
    }

    /**
     * A null context makes this a no-op, so no toast appears and settings are not opened.
     */
    override fun handlePermanentDenial(context: Context?) {
        if (context != null) {
            context.showToast(R.string.request_audio_permission_body)
            // openAppSettings comes from PermissionUtil. The toast is shown first so the reason
            // appears before the settings screen.
            openAppSettings(context)
        }
    }
}
