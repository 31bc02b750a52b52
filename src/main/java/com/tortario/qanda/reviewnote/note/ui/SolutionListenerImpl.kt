package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionListener

class SolutionListenerImpl(private val activity: ReviewNoteActivity) :
    UserSolutionListener {
    override fun onSave() {
        // Without permission, the settings dialog's second callback asks for it (the picker opens once granted);
        // the first does nothing.
        if (ReadExternalPermissionUtil.hasPermission(activity)) {
            activity.launchGalleryPicker()
        } else {
            ReadExternalPermissionUtil.showSettingsDialog(
                activity,
                onDismiss = {},
                onPermissionSetting = CheckGalleryPermissionAction(activity)
            )
        }
    }

    /** The tapped image (at index) opens zoomable, as a ZoomableImage with no second value. */
    override fun onSolutionsUpdated(index: Int, imageUris: List<String>) {
        activity.startActivity(
            AppNavigatorProvider.appNavigator.createZoomableImageIntent(activity, ZoomableImage(imageUris[index], null))
        )
    }

    override fun onSolutionsSelected(userSolutions: List<UserSolutionItem.UserSolution>) {
        activity.viewModel.saveUserSolution(userSolutions)
    }

    override fun onClose() {
        activity.viewModel.showUserSolution(false)
    }
}
