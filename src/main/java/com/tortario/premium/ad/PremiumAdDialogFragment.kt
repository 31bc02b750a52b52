package com.tortario.premium.ad

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.databinding.DialogPremiumAdBinding
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The premium ad sheet (dialog_premium_ad): its source is missing, so it is written from its callers (the Hilt
 * component lists it with no injected member; PremiumAdDialogShowListener opens it full height and hands it the
 * sheet's behavior; the merged dialog dispatcher's kind 2 dismisses it) and from its other version,
 * QandaPremiumAdDialogFragment: the close icon and the secondary button close it, "more" opens the paywall and a
 * purchase made there closes it.
 */
@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class PremiumAdDialogFragment : Hilt_PremiumAdDialogFragment(R.layout.dialog_premium_ad) {

    private val purchaseResultLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        if (it == 1) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(PremiumAdDialogShowListener(this@PremiumAdDialogFragment))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPremiumAdBinding.bind(view)
        binding.iconImage.setOnClickListener { dismiss() }
        binding.secondaryButton.setOnClickListener { dismiss() }
        binding.btnMore.setOnClickListener {
            purchaseResultLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall())
        }
    }

    /** A sheet dragged down out of sight is closed. */
    fun bottomSheetDragHandler(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }
}
