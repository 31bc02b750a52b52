/*
 * Lets the user send garnets to one teacher in steps of 1000, together with a required message. On
 * creation it shows the recipient's name, restores any saved amount, and then loads the user's
 * balance to cap the number picker at no more than three steps. Picker changes update coinCount,
 * which is saved across recreation and passed to the transfer by send(). A successful transfer
 * clears the MeRepository cache and closes the screen, while a failure shows a snackbar whose
 * retry action runs send() again.
 */
package com.tortario.qanda.garnet.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.NumberPickerLayout
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.properties.intExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.databinding.ActvSendGarnetBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.membership.repository.GarnetRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class SendGarnetActivity : Hilt_SendGarnetActivity() {

    companion object {
        /**
         * Opens the send screen for one teacher; the name is shown as the recipient.
         */
        fun createIntent(context: Context, teacherId: Int, teacherName: String): Intent =
            Intent(context, SendGarnetActivity::class.java)
                .putExtra("targetTeacherId", teacherId)
                .putExtra("targetTeacherName", teacherName)
    }

    /**
     * Read from the extras that createIntent puts under matching keys.
     */
    private val targetTeacherId: Int by intExtraDefault()
    private val targetTeacherName: String? by stringExtraDefault()

    @Inject
    lateinit var meRepository: MeRepository

    @Inject
    lateinit var garnetRepository: GarnetRepository

    override val isContactActivity = true

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvSendGarnetBinding.inflate(layoutInflater) }
    /**
     * Starts at one step of 1000 and is sent unchanged if the picker is never moved or the balance
     * load fails.
     */
    private var coinCount = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar)

        binding.btnSend.setOnClickListener { send() }

        binding.tvTeacherName.text = targetTeacherName

        // Restores the amount written in onSaveInstanceState, and the picker text is set again
        // once the balance arrives.
        savedInstanceState?.getInt("coin_count")?.let {
            coinCount = it
            binding.numberpicker.setCountText(it.toString())
        }

        lifecycleScope.launch {
            runCatching {
                meRepository.getCoin(false)
            }.onSuccess {
                // At most 3 steps of 1000 garnets can be picked
                val maxCount = (it / 1000).let { count ->
                    if (count > 3) 3L else count
                }

                binding.numberpicker.apply {
                    setMaxCount(maxCount)
                    setCountText(coinCount.toString())

                    setOnNumberChangeListener(object : NumberPickerLayout.OnNumberChangeListener {
                        override fun onNumberChanged(count: Int) {
                            // The picker reports steps, not garnets. For example, 2 becomes 2000,
                            // which is both shown and sent.
                            coinCount = count * 1000
                            setCountText(coinCount.toString())
                        }

                        override fun min() {
                        }

                        override fun max() {
                            // Reaching the cap of 3 shows the maximum-amount message. A lower cap
                            // means the balance is the limit.
                            showToast(if (maxCount >= 3L) R.string.error_userpoint_max else R.string.garnet_less_than_zero)
                        }
                    })
                }
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("coin_count", coinCount)
    }

    private fun send() {
        val message = binding.etMessage.text.toString()
        // Only a fully empty message is rejected, so whitespace-only text still passes.
        if (message.isEmpty()) {
            showToast(R.string.text_inputall)
            return
        }

        lifecycleScope.launch {
            runCatching {
                garnetRepository.sendTransfer(targetTeacherId, coinCount, message)
            }.onSuccess {
                // The transfer changes the balance, so the cached account data is cleared before
                // the screen closes.
                meRepository.resetCache()
                showToast(R.string.garnet_send)
                finish()
            }.onFailure {
                Snackbar.make(binding.btnSend, R.string.error_msg_default, Snackbar.LENGTH_SHORT).apply {
                    // Retrying rereads the message field and the current coinCount.
                    setAction(R.string.action_retry) { send() }
                    show()
                }
                Timber.d(it)
            }
        }
    }
}
