/*
 * Context callback that AlbumClickListener passes to fragment.safeRun when read permission is
 * missing. It shows the settings dialog, whose permission-setting choice runs
 * CheckAlbumGalleryPermissionAction.
 */
package com.tortario.camera.ui.activity.camera

import android.content.Context
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

internal class CheckAlbumRequestAction(
    private val fragment: CameraFragment
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        ReadExternalPermissionUtil.showSettingsDialog(
            context = context,
            onPermissionSetting = CheckAlbumGalleryPermissionAction(fragment)
        )
    }
}
