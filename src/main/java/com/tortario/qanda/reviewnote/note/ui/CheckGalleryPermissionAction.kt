/*
 * Wraps a launch of the activity's readExternalPermission request as a no-argument function
 * object, callable like a lambda.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

class CheckGalleryPermissionAction(
    private val activity: ReviewNoteActivity
) : () -> Unit {
    override fun invoke() {
        with(ReadExternalPermissionUtil) { activity.readExternalPermission.launchPermissionRequest() }
    }
}
