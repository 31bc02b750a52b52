/*
 * Deep-link target screen for the notice list: it sets its layout and toolbar title, then logs a
 * board view event tagged "notice" when a "from" source string was passed in.
 */
package com.tortario.notice.presentation

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvNoticeListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@DeepLink(Scheme.NOTICE)
@AndroidEntryPoint(BaseActivity::class)
class NoticeListActivity : Hilt_NoticeListActivity() {

    /**
     * NONE mode skips locking, so binding should be touched only from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNoticeListBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbar.titleView.setText(R.string.title_notice)
    }

    override val isContactActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar.root as Toolbar)

        // Deep-link launches and normal launches both read the "from" extra, through the extras
        // bundle or getStringExtra respectively; a missing value skips the logging below.
        val fromString = if (intent.getBooleanExtra(DeepLink.IS_DEEP_LINK, false)) {
            intent?.extras?.getString("from")
        } else {
            intent.getStringExtra("from")
        }

        if (fromString != null) {
            firebaseLogger.logCollectionBoardView(fromString, "notice")
        }
    }
}
