/*
 * Shows the event list screen: it sets the title, layout and toolbar with an up button, then logs
 * a collection-board view when the launching intent carries a "from" source. The options menu adds
 * one always-visible item that opens ViewEventLogActivity. DeepLinks turns the "event" deep link
 * into an intent built from the app's home intent plus an intent for this activity.
 */
package com.tortario.event.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.tortario.qanda.baseapp.log.FirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createDeepLinkIntent
import com.tortario.setting.R
import com.tortario.setting.databinding.ActvNoticeEventListBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AppDirDeepLink("event")
@AndroidEntryPoint(BaseActivity::class)
class EventListActivity : Hilt_EventListActivity() {

    override val isContactActivity: Boolean = true
    /**
     * Inflated on first access, which happens in onCreate on the main thread, so unsynchronized
     * lazy initialization is enough.
     */
    private val binding: ActvNoticeEventListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvNoticeEventListBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var firebaseLogger: FirebaseLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.event)
        setContentView(binding.root)
        setupToolbar(toolbar = binding.toolbar, displayHomeAsUp = true)

        // Both branches read the same "from" key: deep-link launches read it from the extras
        // bundle, other launches through getStringExtra. Without a source, nothing is logged.
        val from = if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent?.extras?.getString("from")
        } else {
            intent.getStringExtra("from")
        }

        from?.let { firebaseLogger.logCollectionBoardView(it, "event") }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item with id 1 opens the event log screen.
        menu.add(0, 1, 0, R.string.event_log).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the click; other items, such as the home-as-up arrow, fall
        // through to the base handling.
        if (item.itemId == 1) {
            startActivity(Intent(this, ViewEventLogActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object

    object DeepLinks {

        @AppDeepLink("event")
        @JvmStatic
        fun deepLink(context: Context) = context.createDeepLinkIntent(
            AppNavigatorProvider.appNavigator.createHomeIntent(context),
            Intent(context, EventListActivity::class.java)
        )
    }
}
