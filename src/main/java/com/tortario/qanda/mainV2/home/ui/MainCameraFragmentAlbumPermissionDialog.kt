/*
 * Shows an album-permission alert, with an image header, from the main camera fragment; confirming
 * it passes READ_EXTERNAL_STORAGE to storagePermissionLauncher.
 */
package com.tortario.qanda.mainV2.home.ui

import android.Manifest
import android.view.View
import com.tortario.qanda.R
import databinding.AlertDialogTopContentBinding
import hn.b_2

internal fun MainCameraFragment.showAlbumPermissionDialog(view: View) {
    // If inflating the header layout throws, no dialog is shown and nothing is reported.
    val dialogView = runCatching { AlertDialogTopContentBinding.inflate(layoutInflater) }.getOrNull()?: return
    dialogView.image.setImageResource(R.drawable.ic_image_32)

    // The builder gets the top-content theme overlay, and the negative button is given no
    // listener.
    b_2(view.context, R.style.ThemeOverlay_Qanda_AlertDialog_TopContent)
        .p(R.string.popup_album_permission_title)
        .f(R.string.popup_album_permission_content)
        .setView(dialogView.root)
        .setPositiveButton(R.string.popup_album_permission_cta) { _, _ ->
            storagePermissionLauncher.a(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        .setNegativeButton(R.string.popup_album_permission_cta_later, null)
        .r()
}
