/*
 * Opens an http or https link in a web view hosted by ConceptWebFragment, reading the link and
 * optional article and OCR search request ids from either deep-link extras or ordinary intent
 * extras; a missing link or any other scheme closes the activity at once. After the fragment is
 * added, pending transactions are run immediately so its view and binding exist before the URL is
 * loaded and the toolbar subtitle is set. Back presses step back through web history before
 * finishing. A nested builder supplies a back stack of main home, notification inbox, then this
 * screen.
 */
package com.tortario.qanda.presenetation.conceptV3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.commit
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.baseapp.tools.ab.getMainHomeRenewal
import com.tortario.notification.presentation.NotificationActivity
import com.tortario.qanda.R
import com.tortario.qanda.data.local.LocalStore
import com.tortario.qanda.databinding.ActvBrowserBinding
import com.tortario.qanda.presenetation.mainV2.MainActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import kotlin.LazyThreadSafetyMode

@DeepLink
class ConceptWebActivity: BaseActivityV3() {

    val binding: ActvBrowserBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActvBrowserBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.browserToolbar.root)

        var link: String? = null
        // -1 marks a missing article id; the article listener is only attached when the id differs
        // from -1.
        var articleId = intent?.getIntExtra("article_id", -1) ?: -1
        var searchRequestId = intent?.getLongExtra("ocr_search_request_id", -1L) ?: -1L
        val isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false)
        // Deep-link extras may arrive as strings, so each value is read untyped, turned into text
        // and parsed; an unparsable value such as "abc" keeps the defaults above, while "42"
        // becomes 42.
        if (isDeepLink) {
            val bundle = intent.extras
            // The link is tried as a direct string extra first, then through the extras bundle.
            link = intent.getStringExtra("link") ?: bundle?.getString("link")
            bundle?.get("article_id")?.toString()?.toIntOrNull()?.let { articleId = it }
            bundle?.get("ocr_search_request_id")?.toString()?.toLongOrNull()?.let { searchRequestId = it }
        } else if (intent.getStringExtra("link") != null)
            link = intent.getStringExtra("link")

        // A null link and a link whose scheme is not http or https both fall through to finish().
        if (link != null && isWebLink(link)) {
            val fragment = ConceptWebFragment()
            supportFragmentManager.commit {
                add(R.id.fragment_container, fragment, ConceptWebFragment::class.java.canonicalName)
            }
            // Without this the commit is only queued, and fragment.binding below would be read
            // before the fragment's view is created.
            supportFragmentManager.executePendingTransactions()
            fragment.binding.webBrowser.loadUrl(link)
            binding.browserToolbar.toolbarSubtitle.text = link
            if(articleId != -1) {
                fragment.binding.webBrowser.setOnWebViewListener(
                        ArticleWebViewListener(fragment, articleId, searchRequestId)
                )
            }
        } else {
            finish()
        }
    }

    private fun isWebLink(link: String): Boolean {
        val scheme = Uri.parse(link).scheme?.lowercase() ?: return false
        return scheme == "https" || scheme == "http"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Uses the same tag as the add call in onCreate.
        val fragment = supportFragmentManager.findFragmentByTag(ConceptWebFragment::class.java.canonicalName) as ConceptWebFragment?
        if (fragment?.let {
                    if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (it.binding.webBrowser.canGoBack()) {
                            it.binding.webBrowser.goBack()
                        } else {
                            it.activity?.finish()
                        }
                        true
                    } else {
                        false
                    }
                } == true) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }


    object DeeplinkIntents {
        @DeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val conceptWebActivity = Intent(context, ConceptWebActivity::class.java)
            val notificationInboxActivity = Intent(context, NotificationActivity::class.java)
            // OLD selects MainActivityV2; every other result of getMainHomeRenewal selects
            // MainActivity.
            val mainHomeActivity = Intent(context, when(getMainHomeRenewal(localStore)){
                MainHomeRenewal.OLD -> MainActivityV2::class.java
                else -> MainActivity::class.java
            })
            // The first intent added sits at the bottom of the stack, so back from this screen
            // goes to the inbox, then main home.
            return TaskStackBuilder.create(context).addNextIntent(mainHomeActivity).addNextIntent(notificationInboxActivity).addNextIntent(conceptWebActivity)
        }
    }

}
