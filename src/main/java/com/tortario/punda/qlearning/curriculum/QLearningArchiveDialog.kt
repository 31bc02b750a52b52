/*
 * Shows a confirmation dialog for archiving one genre, with a transparent background and a width
 * of 89% of the screen. The dialog cannot be cancelled, so the user must press OK or Cancel. OK
 * asks the dialog's own view model to archive the genre from the arguments. When archiveResult
 * emits, the parent fragment's shared genre view model resets its page range for genreId and
 * category, and then the dialog closes. Cancel only closes the dialog. The shown, OK and Cancel
 * events are each logged through the injected listener.
 */
package com.tortario.punda.qlearning.curriculum

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import base.BaseBindingDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogArchiveBinding
import com.tortario.punda.qlearning.genre.QLearningCurriculumGenreViewModel
import util.argument as intArgs
import com.tortario.qanda.core.app.viewBinding
import logger.CurriculumListener

@AndroidEntryPoint(BaseBindingDialog::class)
class QLearningArchiveDialog : Hilt_QLearningArchiveDialog<DialogArchiveBinding>(
    R.layout.dialog_archive
) {

    companion object {
        /**
         * The bundle keys match the property names genreId and category, which the argument
         * delegates read back.
         */
        fun newInstance(genreId: Int, category: Int) =
            QLearningArchiveDialog().apply {
                arguments = bundleOf("genreId" to genreId, "category" to category)
            }
    }

    // Argument delegates read the bundle entry named after the property
    val genreId by intArgs(0)

    val category by intArgs(0)

    @get:JvmName("archiveBinding") private val binding by viewBinding(DialogArchiveBinding::bind)

    private val archiveViewModel: QLearningArchiveViewModel by viewModels()

    /**
     * Scoped to the parent fragment, so setPageRange changes the state the parent sees;
     * requireParentFragment throws if the dialog is not hosted by a fragment.
     */
    private val genreViewModel: QLearningCurriculumGenreViewModel by viewModels(
        ownerProducer = { requireParentFragment() })

    override fun getBinding() = binding

    @Inject lateinit var firebaseLogger: CurriculumListener

    // optional arguments
    private val mode by intArgs(1)

    override fun onResume() {
        super.onResume()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        val windowManager =
            context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay

        val size = Point()
        display.getSize(size)


        val params: WindowManager.LayoutParams? = dialog
            ?.window?.attributes
        val deviceWidth = size.x
        // For example, a 1080 px wide screen gives (1080 * 0.89).toInt() = 961 px.
        params?.width = (deviceWidth * 0.89).toInt()

        dialog?.window?.attributes = params as WindowManager.LayoutParams

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firebaseLogger.logArchiveDialogShown(genreId);
        // Back presses and outside taps are both ignored, so the dialog closes only through its
        // buttons or the archive result.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        with(binding) {
            // Ignore repeated taps within two seconds
            var lastClickTime = 0L
            btnOk.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime starts at 0, so the first tap always passes; a tap at t + 1500 ms
                // is ignored and one at t + 2000 ms is accepted.
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    firebaseLogger.logArchiveOkClick(genreId)
                    archiveViewModel.archiveGenre(genreId)
                    lastClickTime = currentTimeMillis
                }
            }
            btnCancel.setOnClickListener {
                firebaseLogger.logArchiveCancelClick(genreId)
                // dismissAllowingStateLoss avoids an IllegalStateException when the fragment's
                // state has already been saved.
                dismissAllowingStateLoss()
            }
        }

        archiveViewModel.archiveResult.observe(this) {
            // Refreshes the parent's data before closing, so the parent shows the list without the
            // archived genre.
            genreViewModel.setPageRange(genreId, category)
            dismissAllowingStateLoss()
        }

    }


}
