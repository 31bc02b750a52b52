package core.app.liveclass.subject.dialog.feedback

import android.widget.RatingBar
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.core.data.live.model.FeedbackMessage
import com.tortario.liveClass.subject.dialog.feedback.FeedbackListCallback
import com.tortario.liveClass.subject.dialog.feedback.LiveClassFeedBackBottomDialogFragment
import com.tortario.qanda.baseapp.model.NetworkStatus

/** The stars set the sheet's rating. */
class RatingBarListener(private val fragment: LiveClassFeedBackBottomDialogFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        fragment.viewModel.rating.value = rating.toInt()
    }
}

/** A rating shows its title and asks for its choices; the choices of the previous rating are cleared. */
class RatingObserver(private val fragment: LiveClassFeedBackBottomDialogFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.binding.tvRatingTitle.text = fragment.ratingTitle.getOrNull(value - 1).orEmpty()
        fragment.findCheckBoxes().forEach {
            it.isChecked = false
            it.isVisible = false
        }
        FeedbackListCallback(fragment.viewModel)(emptyList())
        fragment.updateSubmitState()
        if (value > LiveClassFeedBackBottomDialogFragment.INITIAL_VALUE) fragment.viewModel.requestFeedbackList(value)
    }
}

/** The rating's choices fill the check boxes; checking one updates the checked choices and the submit button. */
class FeedbackResultObserver(private val fragment: LiveClassFeedBackBottomDialogFragment) : Observer<List<FeedbackMessage>> {
    override fun onChanged(value: List<FeedbackMessage>) {
        val checkBoxes = fragment.findCheckBoxes()
        checkBoxes.forEachIndexed { index, checkBox ->
            val message = value.getOrNull(index)
            checkBox.isVisible = message != null
            checkBox.text = message?.message
            checkBox.tag = message?.id
            checkBox.setOnClickListener {
                checkBox.toggle()
                FeedbackListCallback(fragment.viewModel)(checkBoxes.filter { it.isChecked })
                fragment.updateSubmitState()
            }
        }
    }
}

/** A sent feedback closes the sheet; a failed one leaves it open to send again. */
class SubmitStateObserver(private val fragment: LiveClassFeedBackBottomDialogFragment) : Observer<NetworkStatus> {
    override fun onChanged(value: NetworkStatus) {
        when (value) {
            NetworkStatus.LOADING -> fragment.viewModel.submitEnabled.value = false
            NetworkStatus.SUCCESS -> fragment.dismiss()
            NetworkStatus.ERROR -> fragment.updateSubmitState()
        }
    }
}
