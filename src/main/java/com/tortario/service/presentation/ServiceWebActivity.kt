/*
 * Shows a policy page in a WebView whose address comes from remote config. The launcher passes a
 * Type name as the "type" extra. onCreate maps that name to a config key, and loadStaff fetches
 * the string in a coroutine and loads it. When the activity is recreated, the WebView restores the
 * state saved in onSaveInstanceState instead of fetching again.
 */
package com.tortario.service.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.setting.R
import com.tortario.setting.databinding.ActivityServiceWebBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class ServiceWebActivity : Hilt_ServiceWebActivity() {
    override val isContactActivity: Boolean get() = true

    /**
     * Assigned in onCreate; any read before that throws.
     */
    lateinit var binding: ActivityServiceWebBinding

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    companion object {
        /**
         * The type should be a Type name; any other value leaves the page blank, since onCreate
         * has no branch for it.
         */
        fun createIntent(context: Context, type: String): Intent {
            return Intent(context, ServiceWebActivity::class.java).apply {
                putExtra("type", type)
            }
        }
    }

    // Reads the page address from remote config under the given key and shows it
    private fun loadStaff(type: String) {
        lifecycleScope.launchCoroutine {
            // A failed config read is logged at debug level instead of crashing, and the page
            // stays empty.
            runCatching {
                remoteConfigsRepository.getString(type)
            }.onSuccess {
                binding.webView.loadUrl(it)
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_service_web
            )
        binding.webView.settings.javaScriptEnabled = true

        // On first creation only; a restored instance gets its page back from the WebView state
        // without a new fetch.
        if (savedInstanceState == null) {
            val type = this.intent.getStringExtra("type")
            // A missing extra means nothing loads.
            type?.let {
                when (it) {
                    "COMMUNITY_POLICY" -> loadStaff("communityPolicyWebUri")
                    "USE_TERM" -> loadStaff("operationUseTermWebUri")
                    "INFO_TERM" -> loadStaff("operationInfoTermWebUri")
                    "OPEARATION_POLICY" -> loadStaff("operationPolicyWebUri")
                }
            }
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate.
        binding.webView.saveState(outState)
    }
}
