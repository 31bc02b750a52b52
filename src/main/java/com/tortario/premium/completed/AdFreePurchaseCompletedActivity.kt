/*
 * Shows a confirmation screen after an ad-free purchase. It reads an optional duration from the
 * launching intent, builds a message that embeds the gold content color as a hex string, and
 * closes when the start button is tapped.
 */
package com.tortario.premium.completed

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.tortario.premium.R
import com.tortario.premium.databinding.ActvAdFreePurchaseCompletedBinding
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.toSpanned
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class AdFreePurchaseCompletedActivity : Hilt_AdFreePurchaseCompletedActivity() {
    /**
     * Created on first use without synchronization, so it must only be read on the main thread;
     * setContentView is that first use.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvAdFreePurchaseCompletedBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)


        // A missing extra yields 0, which selects the message without a duration.
        val duration = intent.getIntExtra(EXTRA_DURATION, 0)
        // Color as an "#rrggbb" string for use inside the HTML message
        val period = (ContextCompat.getColor(this, R.color.premiumGoldContent) and 0xffffff)
            .run { "#%06x".format(this) }

        // Masking with 0xffffff drops the alpha byte, so a color 0xFF123456 becomes "#123456". Any
        // positive duration picks the template that also takes the number.
        binding.message.text = if (duration > 0) {
            getString(
                R.string.ad_free_purchase_completed_message_text_duration,
                period,
                duration
            )
        } else {
            getString(
                R.string.ad_free_purchase_completed_message_text,
                period
            )
        }.toSpanned()

        // Tapping start only finishes this activity.
        binding.start.setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_DURATION = "duration"
    }
}
