/*
 * Shows a dialog for accepting an answer, where the user gives a star rating, may write a message
 * of up to 3000 characters, and picks a reward in steps of 1000. The reward limit comes from
 * myGarnet, and the coin section is hidden when isAbu is true. Confirming needs a nonzero rating;
 * it then passes the rating and the message to callback and dismisses the dialog. show adds the
 * fragment under a fixed tag and logs failures instead of throwing them.
 */
package com.tortario.qanda.chat.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.NumberPickerLayout
import com.tortario.qanda.baseapp.util.BooleanArgumentDelegate
import com.tortario.qanda.baseapp.util.LongArgumentDelegate
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.databinding.DialogAcceptAnswerBinding
import kotlin.jvm.internal.Ref
import timber.log.Timber

class AcceptAnswerDialog: DialogFragment() {
    private var _binding: DialogAcceptAnswerBinding? = null
    /**
     * Valid only after onCreateView has bound the view; any earlier access throws.
     */
    private val binding: DialogAcceptAnswerBinding
        get() = requireNotNull(_binding) { "Required value was null." }

    var myGarnet: Long by LongArgumentDelegate(-1L)
    var isAbu: Boolean by BooleanArgumentDelegate(false)

    /**
     * Holds the reward chosen in the number picker, always a multiple of 1000.
     */
    var reward = 0
    var callback: AcceptAnswerCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_accept_answer, container, false)
        _binding = DialogAcceptAnswerBinding.bind(view)

        // Handed to SatisfactionRatingListener and read by the confirm button; a value of 0 blocks
        // acceptance.
        val satisfaction = Ref.IntRef()
        binding.textMyCoin.text = String.format(getString(R.string.my_coin_count), myGarnet)

        binding.ratingBar.onRatingBarChangeListener = SatisfactionRatingListener(this, satisfaction)

        binding.editMessage.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.editCount.text = "${s?.length}/3000"
            }
        })
        // The watcher fires only on edits, so the counter's starting value is set by hand.
        binding.editCount.text = "0/3000"

        // Integer division limits the picker by balance and caps it at 3: 2500 gives 2, 5000 gives
        // 3, and the default -1 gives 0.
        var maxCount = myGarnet / 1000
        if (maxCount > 3) maxCount = 3L
        binding.numberPicker.setMaxCount(maxCount)
        binding.numberPicker.setMinCount(0L)
        binding.numberPicker.setOnNumberChangeListener(object : NumberPickerLayout.OnNumberChangeListener {
            override fun max() {
                // Reaching the top means either the cap of 3 or too small a balance, so the toast
                // says which one.
                showToast(if (maxCount >= 3L) R.string.toast_qna_mung_chat_max_reward  else R.string.toast_qna_mung_chat_balance_insufficient)
            }

            override fun min() {}

            override fun onNumberChanged(count: Int) {
                // A picker count of 2 becomes a reward of 2000, which is shown formatted in the
                // picker.
                reward = count * 1000
                binding.numberPicker.setCountText(formatNumber(reward))
            }
        })

        binding.btnClose.visibility = View.VISIBLE
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnPositive.visibility = View.VISIBLE
        binding.btnPositive.setOnClickListener {
            // Accepting needs at least one star; the message may be empty.
            if (satisfaction.element == 0) {
                showToast(R.string.toast_message_need_satisfaction)
            } else {
                callback?.onAnswerAccepted(satisfaction.element, binding.editMessage.text.toString())
                dismiss()
            }
        }

        if (isAbu) {
            binding.layoutCoin.visibility = View.GONE
        }
        return binding.root
    }

    interface AcceptAnswerCallback {
        fun onAnswerAccepted(reward: Int, evaluation: String)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        kotlin.runCatching {
            // Uses its own fixed tag, not the tag argument. commitAllowingStateLoss avoids
            // throwing when state is already saved, and runCatching logs any other failure.
            manager.beginTransaction().let { transaction ->
                transaction.add(this, "AcceptAnswerDialog")
                transaction.commitAllowingStateLoss()
            }
        }
            .onFailure {
                Timber.d(it)
            }
    }

    companion object

}
