/*
 * Callback given to the settings dialog that launches the fragment's gallery permission request;
 * run brings ReadExternalPermissionUtil into scope for launchPermissionRequest.
 */
package com.tortario.camera.ui.activity.camera

import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

internal class CheckAlbumGalleryPermissionAction(
    private val fragment: CameraFragment,
) : Function0<Unit> {
    override fun invoke() {
        ReadExternalPermissionUtil.run { fragment.galleryPermission.launchPermissionRequest() }
    }
}
