/*
 * Shows a student's question image with two navigation buttons, reading a QuestionInfo from the
 * "questionInfo" Serializable argument. Tapping the image opens an ImageZoomDialog through the
 * parent fragment manager. Cancelling the dialog and tapping the home button both run
 * onGoHomeClick. The question button is debounced so that rapid taps trigger navigation once.
 */
package com.tortario.search.presentation.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.modules.base.image.ImageBinder.loadImage
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.R
import com.tortario.search.databinding.DialogStudentAnswerBinding
import com.tortario.search.domain.entity.QuestionInfo

internal class StudentAnswerDialog :
    DialogFragment(R.layout.dialog_student_answer) {

    companion object

    /**
     * The no-op defaults let the dialog run even when a caller sets neither callback.
     */
    var onGoStudentQuestionClick: () -> Unit = {}
    var onGoHomeClick: () -> Unit = {}
    private val binding: DialogStudentAnswerBinding by viewBinding(DialogStudentAnswerBinding::bind)

    override fun onResume() {
        super.onResume()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val deviceWidth = size.x
        val deviceHeight = size.y
        val params = dialog?.window?.attributes
        // The window is 88% of the display width and 70% of its height, truncated. For example,
        // 1080x2340 gives 950x1638.
        params?.width = (deviceWidth * 0.88).toInt()
        params?.height = (deviceHeight * 0.7).toInt()
        dialog?.window?.attributes = params

        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // Fires when the dialog is cancelled (back press or outside touch), not on button dismissal.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Routes back presses and outside taps to the same handler as the home button. No dismiss
        // call is needed because cancelling already closes the dialog.
        onGoHomeClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because of the safe cast, a missing or differently typed argument yields null, and
        // loadImage then receives a null URL.
        val questionInfo = arguments?.getSerializable("questionInfo") as? QuestionInfo

        binding.questionImageUrl.run {
            loadImage(this, questionInfo?.questionImageUrl)
            setOnClickListener {
                // The argument is read again when the click happens. A null URL becomes an empty
                // string, so the zoom dialog always gets a one-element list.
                val imageUrl = (arguments?.getSerializable("questionInfo") as? QuestionInfo)?.questionImageUrl
                val fragment =
                    ImageZoomDialog.newInstance(content = ImageZoomContent(images = listOf(imageUrl.orEmpty())))
                val transaction = getParentFragmentManager().beginTransaction()
                // Any fragment already tagged "Dialog" in the parent manager is hidden before the
                // zoom dialog is added under that same tag.
                val dialog = getParentFragmentManager().findFragmentByTag("Dialog")
                if (dialog != null) {
                    transaction.hide(dialog)
                }

                transaction.add(fragment, "Dialog")
                // commit() schedules the transaction, so the fragment is attached later rather
                // than during this call.
                transaction.commit()
            }
        }

        binding.run {
            goHome.setOnClickListener {
                onGoHomeClick()
                // dismiss() does not trigger onCancel, so onGoHomeClick runs only once on this
                // path.
                dismiss()
            }
            // Starting lastClickTime at 0 means the first tap always passes, since now minus 0
            // exceeds 2000.
            goStudentQuestion.setOnClickListener(DebouncedClickListener(lastClickTime = 0) {
                onGoStudentQuestionClick()
                dismiss()
            })
        }
    }

    // Ignores clicks that arrive within delayMillis of the last accepted one.
    private class DebouncedClickListener(
        private var lastClickTime: Long,
        private val delayMillis: Long = 2000,
        private val block: (View) -> Unit
    ) : View.OnClickListener {

        /**
         * Only accepted clicks reset lastClickTime. For example, with an accept at 10000 ms, a tap
         * at 11500 is ignored and a tap at 12000 is accepted.
         */
        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= delayMillis) {
                block(v!!)
                lastClickTime = now
            }
        }
    }
}
