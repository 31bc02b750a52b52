/*
 * Callable object that launches the activity's storagePermission request, for use wherever a () ->
 * Unit callback is expected.
 */
package com.tortario.qanda.qnote.drawing.ui

import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

internal class StoragePermissionRequest(private val activity: QNoteActivity) : () -> Unit {
    override fun invoke() {
        with(ReadExternalPermissionUtil) { activity.storagePermission.launchPermissionRequest() }
    }
}
