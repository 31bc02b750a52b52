/*
 * Bottom sheet with two buttons: the negative one only dismisses, while the positive one opens the
 * premium purchase completed screen, passing the free-trial flag taken from the arguments, and
 * then dismisses. onDismissCallback hears about every dismissal, before the base class handles it.
 */
package com.tortario.qanda.mainV2.home.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.tortario.premium.completed.PremiumPurchaseCompletedActivity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.databinding.HomeDialogPaymentParentBinding

class HomePaymentParentBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment(R.layout.home_dialog_payment_parent) {

    private val binding: HomeDialogPaymentParentBinding by viewBinding(HomeDialogPaymentParentBinding::bind)

    /** Told on every dismissal (the main screen shows its tabs again). */
    var onDismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Read once on first use; missing arguments or a missing key give false.
     */
    private val isFreeTrial by lazy {
        arguments?.getBoolean(ARG_FREE_TRIAL) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks within 2 seconds of the last handled click are ignored
        var negativeLastClickTime = 0L
        binding.negativeButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // The first tap always passes because the last time starts at 0, and the time is
            // recorded only for taps that pass. With taps at 0, 1500 and 2100 ms after the first,
            // the 1500 ms tap is ignored and the 2100 ms tap passes.
            if (currentTimeMillis - negativeLastClickTime >= 2000L) {
                dismiss()
                negativeLastClickTime = currentTimeMillis
            }
        }

        // Each timestamp is local to this onViewCreated call, so a recreated view starts again
        // from 0.
        var positiveLastClickTime = 0L
        binding.positiveButton.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - positiveLastClickTime >= 2000L) {
                // The activity is started before dismiss, while requireContext still has an
                // attached fragment to read from.
                startActivity(
                    PremiumPurchaseCompletedActivity.createIntent(requireContext(), isFreeTrial)
                )
                dismiss()
                positiveLastClickTime = currentTimeMillis
            }
        }
    }

    companion object {

        private const val ARG_FREE_TRIAL = "free_trial"
    }
}
