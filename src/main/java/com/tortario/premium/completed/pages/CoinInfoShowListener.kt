/*
 * Attaches a CoinInfoBottomSheetCallback when the dialog is shown, which links the sheet's
 * behavior to the given fragment.
 */
package com.tortario.premium.completed.pages

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

class CoinInfoShowListener(
    private val fragment: PremiumOnBoardingCoinInfoDialogFragment
) : DialogInterface.OnShowListener {
    /**
     * A null dialog, or one that is not a BottomSheetDialog, is ignored and gets no callback.
     */
    override fun onShow(dialog: DialogInterface?) {
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.addBottomSheetCallback(
                CoinInfoBottomSheetCallback(
                    fragment = fragment,
                    behavior = bottomSheetDialog.behavior
                )
            )
        }
    }
}
