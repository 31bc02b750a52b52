package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionListener

class SolutionListenerImpl(private val activity: ReviewNoteActivity) :
    UserSolutionListener {
    override fun onSave() {
        // Without permission, the settings dialog's second callback opens the picker; the first
        // does nothing.
        if (ReadExternalPermissionUtil.hasPermission(activity)) {
            activity.launchGalleryPicker()
        } else {
            ReadExternalPermissionUtil.showSettingsDialog(
                activity,
                {},
                { activity.launchGalleryPicker() }
            )
        }
    }

    /**
     * Each URI is wrapped as a ZoomableImage with no second value; index picks the first image
     * shown.
     */
    override fun onSolutionsUpdated(index: Int, imageUris: ArrayList<String>) {
        activity.startActivity(
            AppNavigatorProvider.getAppNavigator().solutionPreview(activity, index, imageUris.map {
                ZoomableImage(it, null)
            })
        )
    }

    override fun onSolutionsSelected(userSolutions: ArrayList<Any>) {
        activity.viewModel.saveUserSolution(userSolutions)
    }

    override fun onClose() {
        activity.viewModel.setUserSolutionVisible(false)
    }
}
