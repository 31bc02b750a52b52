/*
 * Callable on a Context that shows the read-external permission dialog before asking for the
 * permission.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.content.Context
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil

class ImagePickerAction(
    private val activity: QNoteActivity,
) : ((Context) -> Unit) {
    override fun invoke(context: Context) {
        // The request fires only from the dialog's positive action, and it uses the activity's
        // readExternalPermission rather than the passed context.
        ReadExternalPermissionUtil.showPermissionDialog(
            context,
            positiveAction = {
                ReadExternalPermissionUtil.requestPermission(activity.readExternalPermission)
            },
        )
    }
}
