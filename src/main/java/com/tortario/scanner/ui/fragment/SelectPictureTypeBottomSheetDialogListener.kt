/*
 * Callbacks for the three choices offered by SelectPictureTypeBottomSheetDialog.
 */
package com.tortario.scanner.ui.fragment

interface SelectPictureTypeBottomSheetDialogListener {

    fun onTakePhotoClicked()

    fun onGalleryClicked()

    fun onHelpClicked()
}
