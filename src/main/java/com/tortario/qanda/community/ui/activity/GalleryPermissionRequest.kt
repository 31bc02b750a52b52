/*
 * Acts as a no-argument callback that starts the activity's gallery permission request.
 */
package com.tortario.qanda.community.ui.activity

import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

/** Requests the activity's read-external-storage permission. */
internal class GalleryPermissionRequest(
    private val activity: DetailFeedActivity
) : () -> Unit {
    override fun invoke() {
        // The `with` block brings `launchPermissionRequest` from `ReadExternalPermissionUtil` into
        // scope so it can be called on the permission.
        with(ReadExternalPermissionUtil) { activity.galleryPermission.launchPermissionRequest() }
    }
}
