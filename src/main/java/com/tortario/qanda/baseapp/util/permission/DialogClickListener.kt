/*
 * Dispatches a dialog button click on an integer type: 0 invokes target as a no-argument function,
 * 1 starts the pairing web screen from a MainActivity with the pairing-success-popup source value,
 * and any other value has a SearchActivity's view model open another solution with DIFFERENT
 * feedback.
 */
package com.tortario.qanda.baseapp.util.permission

import android.content.DialogInterface
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.pairing.ui.QandaPairingWebActivity
import com.tortario.search.domain.entity.OcrAccuracyFeedback
import com.tortario.search.presentation.activity.SearchActivity

class DialogClickListener(
    private val target: Any,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The casts are unchecked, so a target whose class does not match type throws
        // ClassCastException at click time, not when the listener is built.
        when(type) {
            0 -> {
                (target as (() -> Unit)).invoke()
            }
            1 -> {
                (target as MainActivity)
                target.startActivity(QandaPairingWebActivity.createIntent(target, QandaPairingFirebaseLogger.From.PAIRING_SUCCESS_POPUP.value))
            }
            else -> {
                (target as SearchActivity)
                target.searchViewModel.openOtherSolution(OcrAccuracyFeedback.DIFFERENT)
            }
        }
    }
}
