/*
 * A bottom sheet, fixed in the expanded state, that tells the user a crop limit was reached and
 * offers a premium paywall. The arguments decide the wording: limit_exceeded_reason picks the
 * title and description, and use_ai_multi_session_limit fills in the session-limit message. The
 * paywall opens through an activity result launcher, and the sheet closes itself if PremiumManager
 * reports Using once the purchase flow returns. Creating the view also logs a view event with
 * premium and crop parameters.
 */
package com.tortario.crop.presentation

import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import toolbox.ToolboxLazyInitializer
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.crop.R
import com.tortario.crop.databinding.DialogCameraCropPremiumBinding
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.CameraCropScreenName
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class CameraCropPremiumDialog : Hilt_CameraCropPremiumDialog() {
    val binding by viewBinding(DialogCameraCropPremiumBinding::bind)

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger
    private var callback: ToolboxLazyInitializer? = null

    /**
     * Registered at property initialization, because result launchers must be registered before
     * the fragment is created.
     */
    private val activityResultLauncher = registerForActivityResult(
        PremiumPurchaseResultContract()
    ) {
        // If the purchase flow returns without premium in use, the sheet stays open.
        if (premiumManager.premiumStatus.value is PremiumStatus.Using) {
            dismiss()
        }
    }

    @Inject
    lateinit var viewLogger: ViewLogger

    /**
     * Stays null unless use_ai_search_crop is true.
     */
    private var aiMultiSessionLimit: Int? = null

    /**
     * NONE leaves whatever title and description text the layout itself provides.
     */
    private var limitExceededReason: LimitExceededReason = LimitExceededReason.NONE

    enum class LimitExceededReason {
        NONE, QUOTA_EXCEEDED, SESSION_LIMIT_EXCEEDED, BASIC_LIMIT_EXCEEDED
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class creates a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the sheet is shown, when the design_bottom_sheet view exists, and makes that
        // sheet non-hideable and expanded.
        dialog.setOnShowListener {
            setupBottomSheet(dialog)
        }

        dialog.behavior.apply {
            this.isDraggable = false
            this.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Only outside touches are blocked here; the close button calls dismiss directly.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun setupBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.apply {
                this.isHideable = false
                this.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewLogger.logView(
            CameraCropScreenName, "premium_bottom_sheet", *buildLogParams()
        )

        if (arguments?.getBoolean("use_ai_search_crop") == true) {
            arguments?.getInt("use_ai_search_quota")
            // Bundle.getInt returns 0 when the key is absent, so a missing limit becomes 0, not
            // null.
            aiMultiSessionLimit = arguments?.getInt("use_ai_multi_session_limit")
        }

        // The safe cast falls back to NONE when the argument is missing or of another type.
        limitExceededReason = arguments?.getSerializable("limit_exceeded_reason") as? LimitExceededReason
            ?: LimitExceededReason.NONE

        return inflater.inflate(R.layout.dialog_camera_crop_premium, container, false)
    }

    override fun onDestroy() {
        callback = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // appCompatButton2 closes the sheet, and appCompatButton3 opens the paywall tagged with
        // from "crop_view".
        binding.appCompatButton2.setOnClickListener {
            dismiss()
        }

        binding.appCompatButton3.setOnClickListener {
            activityResultLauncher.launch(
                PremiumPurchaseNavigation.Premium.Paywall(
                    from = "crop_view"
                )
            )
        }

        // Set text based on limit exceeded reason
        when (limitExceededReason) {
            LimitExceededReason.QUOTA_EXCEEDED -> {
                binding.descriptionTextView.text = getString(R.string.camera_ai_premium_dialog_description_2)
                binding.titleTextView.text = getString(R.string.camera_ai_premium_dialog_title)
            }

            LimitExceededReason.SESSION_LIMIT_EXCEEDED -> {
                // A null limit is shown as 0 in the formatted description.
                val limit = aiMultiSessionLimit ?: 0
                binding.descriptionTextView.text = getString(
                    R.string.camera_ai_premium_dialog_description_1,
                    limit
                )
                binding.titleTextView.text = getString(R.string.camera_ai_premium_dialog_title)
            }

            LimitExceededReason.BASIC_LIMIT_EXCEEDED -> {
                binding.descriptionTextView.text =
                    getString(R.string.camera_premium_dialog_description_7)
                binding.titleTextView.text = getString(R.string.camera_premium_dialog_title_5)
            }

            // No text is set, so the layout's own strings remain.
            LimitExceededReason.NONE -> Unit
        }
    }

    /**
     * is_premium is sent as the string "true" or "false"; is_ai and is_multi are false when the
     * keys are missing and null when there are no arguments; ai_search_quota falls back to -1 when
     * absent.
     */
    fun buildLogParams(): Array<Pair<String, Any?>> {
        return arrayOf(
            "is_premium" to (premiumManager.premiumStatus.value is PremiumStatus.Using).toString(),
            "is_ai" to arguments?.getBoolean("use_ai_search_crop"),
            "is_multi" to arguments?.getBoolean("use_multi_crop"),
            "ai_search_quota" to arguments?.getInt("use_ai_search_quota", -1),
            "limit_reason" to limitExceededReason.toString()
        )
    }

    companion object

}
