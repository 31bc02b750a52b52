/*
 * Shows one concept's contents under three tabs (all, video, book), with one lazily created
 * fragment per tab. Switching tabs hides the previously shown fragment and shows or adds the
 * chosen one, tracking the visible fragment by its tag across recreation. Content clicks go to the
 * book reader, the player or a web view dialog with a report callback, and channel clicks open
 * channel info. Because the launch intent uses single-top and clear-top, a new concept can arrive
 * through onNewIntent and reload the same instance.
 */
package com.tortario.qanda.textsearch.conceptinfo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.databinding.ActvConceptInfoBinding
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllFragment
import com.tortario.qanda.textsearch.conceptinfo.book.ui.ConceptInfoBookFragment
import com.tortario.qanda.textsearch.conceptinfo.video.ui.ConceptInfoVideoFragment
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ConceptInfoActivity : Hilt_ConceptInfoActivity(), ConceptInfoListener {
    val topLevel: Boolean = true

    companion object {
        /**
         * With SINGLE_TOP and CLEAR_TOP, an existing instance in the task is brought to the front,
         * activities above it are cleared, and the new extras arrive through onNewIntent. A null
         * initMode is read back as tab 0 by the default in getIntExtra.
         */
        fun createIntent(
            context: Context,
            conceptId: String?,
            name: String?,
            initMode: Int? = 0,
        ): Intent {
            return Intent(context, ConceptInfoActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("conceptId", conceptId)
                putExtra("name", name)
                putExtra("initMode", initMode)
            }
        }
    }

    /**
     * Each tab fragment is created once per activity instance, and showTab reuses it. Hiding and
     * showing, rather than replacing, keeps each tab's state while switching.
     */
    private val allFragment: ConceptInfoAllFragment by lazy {
        ConceptInfoAllFragment()
    }

    private val bookFragment: ConceptInfoBookFragment by lazy {
        ConceptInfoBookFragment()
    }

    private val videoFragment: ConceptInfoVideoFragment by lazy {
        ConceptInfoVideoFragment()
    }

    private val viewModel: ConceptInfoViewModel by viewModels()

    /**
     * LazyThreadSafetyMode.NONE skips locking; the binding is only touched from activity callbacks
     * on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvConceptInfoBinding.inflate(layoutInflater)
    }

    /**
     * Holds the tag of the fragment shown last, so the next showTab can find and hide it. It is
     * written to the saved state in onSaveInstanceState.
     */
    private var recentFragmentTag: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // orEmpty turns a missing saved value into an empty tag, which matches no added fragment,
        // so the first switch hides nothing.
        recentFragmentTag = savedInstanceState?.getString("recentFragmentTag", "").orEmpty()

        intent.apply {
            binding.toolbar.toolbarTitle.text =
                getStringExtra("name")
        }

        binding.toolbar.toolbarBack.isVisible = true
        // Taps within two seconds of the last handled one are ignored.
        var lastBackClickTime = 0L
        binding.toolbar.toolbarBack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastBackClickTime >= 2000L) {
                onBackPressed()
                lastBackClickTime = now
            }
        }
        // Close uses the same two-second guard as back, so a double tap opens only one
        // confirmation dialog.
        var lastCloseClickTime = 0L
        binding.toolbar.toolbarClose.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastCloseClickTime >= 2000L) {
                val dialog = BasicDialog(this)

                dialog.setTitleText(getString(R.string.popup_msg_close_qanda))
                dialog.setNegativeButton(getString(R.string.no)) {
                    dialog.dismiss()
                }

                dialog.setPositiveButton(getString(R.string.yes)) {
                    dialog.dismiss()
                    finish()
                }

                // Not cancelable, so only the yes or no buttons dismiss it; only yes finishes the
                // activity.
                dialog.setCancelable(false)

                dialog.show()
                lastCloseClickTime = now
            }
        }

        // The first tab comes from the initMode extra, defaulting to 0 (all).
        showTab(intent.getIntExtra("initMode", 0))

        binding.layoutAll.setOnClickListener {
            showTab(0)
        }

        binding.layoutVideo.setOnClickListener {
            showTab(1)
        }

        binding.layoutBook.setOnClickListener {
            showTab(2)
        }

        // Read after the tabs are set up; getSourceType and the click handlers read this field.
        conceptId = intent.getStringExtra("conceptId")
    }

    private var conceptId: String? = null

    /**
     * Resets all three tabs to regular gray text with hidden underlines, then bolds the given tab
     * in blue and shows the given rail. Callers pass a matching label and underline pair, as
     * showTab does.
     */
    fun selectTab(
        tab: TextView,
        rail: View,
    ) {
        binding.tvAll.typeface = Typeface.DEFAULT
        binding.tvAll.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        binding.vAllUnderline.visibility = View.GONE

        binding.tvVideo.typeface = Typeface.DEFAULT
        binding.tvVideo.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        binding.vVideoUnderline.visibility = View.GONE

        binding.tvBook.typeface = Typeface.DEFAULT
        binding.tvBook.setTextColor(ContextCompat.getColor(this, R.color.gray_400))
        binding.vBookUnderline.visibility = View.GONE

        tab.setTypeface(Typeface.DEFAULT_BOLD)
        tab.setTextColor(ContextCompat.getColor(this, R.color.blue))
        rail.visibility = View.VISIBLE
    }

    @JvmName("conceptViewModel") // the private property's getter already has the JVM name getViewModel
    fun getViewModel() = viewModel

    /**
     * Example: after the all tab, showTab(1) highlights video, hides the fragment tagged with the
     * all fragment's class name, and adds the video fragment under its own class name, or shows it
     * if already added. Any position other than 0 to 2 leaves the tab styling unchanged and then
     * throws IllegalStateException.
     */
    fun showTab(position: Int) {
        when (position) {
            0 -> selectTab(binding.tvAll, binding.vAllUnderline)
            1 -> selectTab(binding.tvVideo, binding.vVideoUnderline)
            2 -> selectTab(binding.tvBook, binding.vBookUnderline)
        }

        val fragment = when (position) {
            0 -> allFragment
            1 -> videoFragment
            2 -> bookFragment
            else -> throw IllegalStateException("invalid tab position")
        }
        // The canonical class name is the tag, so each tab type has one stable tag that
        // recentFragmentTag can match.
        val fragmentTag = fragment::class.java.canonicalName

        supportFragmentManager.beginTransaction().apply {
            val oldFragment = supportFragmentManager
                .findFragmentByTag(recentFragmentTag ?: Fragment::class.java.canonicalName)
            if (oldFragment != null) {
                hide(oldFragment)
            }

            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.container, fragment, fragmentTag)
            }
            // commit is asynchronous; the hide and show take effect on a later main-thread pass.
            commit()
        }

        recentFragmentTag = fragmentTag
    }

    /**
     * Opens the concept web view as a dialog fragment. Its report callback forwards the message to
     * the view model with this content's id and type, then shows a success toast. When localStore
     * reports a non-Korean locale, an extra trailing true is passed; otherwise that argument keeps
     * its default.
     */
    fun showWebViewFragment(
        contentId: Int,
        url: String,
        name: String,
        type: String,
    ) {
        if (!localStore.isKoreanLocale) {
            ConceptWebViewFragment.newInstance(
                url,
                name,
                type,
                contentId,
                reportButtonCallBack = { message ->
                    viewModel.reportMessage(
                        contentId,
                        type,
                        message,
                    )

                    toast(R.string.sending_report_success, this)
                },
                true,
            ).show(supportFragmentManager, "ConceptInfoActivity")
        } else {
            ConceptWebViewFragment.newInstance(
                url,
                name,
                type,
                contentId,
                reportButtonCallBack = { message ->
                    viewModel.reportMessage(
                        contentId,
                        type,
                        message,
                    )

                    toast(R.string.sending_report_success, this)
                },
            ).show(supportFragmentManager, "ConceptInfoActivity")
        }
    }

    /**
     * Returns the current concept id, or an empty string before one is set.
     */
    override fun getSourceType(): String {
        return conceptId ?: ""
    }

    /**
     * The count is used directly as a tab position: 0, 1 and 2 select all, video and book, and any
     * other value makes showTab throw.
     */
    override fun onConceptCountChanged(count: Int) {
        showTab(count)
    }

    /**
     * Dispatches on item.type, and unknown types are ignored. For each known type, checkNotNull
     * throws if the matching payload is missing. Every path passes the current concept id, empty
     * if unset, as the concept_id parameter.
     */
    override fun onContentClick(item: ContentPlatformContents) {
        val conceptId = this.conceptId.orEmpty()

        when (item.type) {
            "concept_book" -> {
                val conceptBookContent = checkNotNull(item.conceptBook)
                val bookId = conceptBookContent.id

                val params = hashMapOf("concept_id" to conceptId)
                startActivity(KiriBookActivity.createIntent(this, bookId, "concept_info", params))
            }

            "external_concept_book" -> {
                val externalConceptBookContent = checkNotNull(item.externalConceptBook)
                val contentId = externalConceptBookContent.id
                val contentTitle = externalConceptBookContent.name
                val contentUrl = externalConceptBookContent.url
                val type = item.type
                showWebViewFragment(contentId, contentUrl, contentTitle, type)

                // Only the two external types are logged here through requestContentLog; the book
                // and video branches only start an activity.
                viewModel.requestContentLog(
                    item.type,
                    contentId,
                    hashMapOf("concept_id" to conceptId),
                )
            }

            "video" -> {
                val videoContent = checkNotNull(item.video)
                val videoId = videoContent.id

                val params = hashMapOf("concept_id" to conceptId)

                val ctx = this
                // The player title is the concept name extra from the activity's intent, not a
                // name taken from the video item.
                val videoTitle = intent.getStringExtra("name")
                startActivity(
                    PlayerActivity.createIntent(
                        ctx,
                        videoId,
                        videoTitle,
                        "concept_info",
                        params,
                    ),
                )
            }

            "external_video" -> {
                val externalVideoContent = checkNotNull(item.externalVideo)
                val externalVideoContentTitle = externalVideoContent.name
                val externalVideoContentUrl = externalVideoContent.url
                val contentId = externalVideoContent.id
                showWebViewFragment(
                    contentId,
                    externalVideoContentUrl,
                    externalVideoContentTitle,
                    item.type,
                )

                viewModel.requestContentLog(
                    item.type,
                    contentId,
                    hashMapOf("concept_id" to conceptId),
                )
            }
        }
    }

    /**
     * Opens ChannelInfoActivity for the given channel, tagged with the concept_info source and the
     * current concept id.
     */
    override fun onReportMessage(
        channelId: Int,
        channelName: String,
    ) {
        val conceptId = this.conceptId.orEmpty()

        startActivity(
            ChannelInfoActivity.createIntent(
                this,
                channelId,
                channelName,
                "concept_info",
                hashMapOf(
                    "concept_id" to conceptId,
                ),
            ),
        )
    }

    /**
     * Runs when a createIntent launch reaches an existing instance. It replaces the title and
     * concept id, returns to the all tab, and asks the all fragment to load the new concept.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.let {
            binding.toolbar.toolbarTitle.text =
                it.getStringExtra("name")
            conceptId = it.getStringExtra("conceptId")

            showTab(0)
            allFragment.loadConcept(
                conceptId ?: "",
            )
        }
    }

    override fun onBackPressed() {
        // With entries on the fragment back stack, back pops only the top entry. Otherwise it
        // reports RESULT_OK and closes as usual.
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack(null, 0)
        } else {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("recentFragmentTag", recentFragmentTag)
    }

    /**
     * For the deep link, this builds a task with the main screen under this activity, so back
     * leads to the main screen. The bare intent has no extras, so the title and concept id are
     * null and the all tab opens.
     */
    object ConceptInfoDeepLinks {
        @DeepLink("https://app.example/concept_info")
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return TaskStackBuilder.create(context).apply {
                addNextIntent(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                )
                addNextIntent(
                    Intent(
                        context,
                        ConceptInfoActivity::class.java,
                    ),
                )
            }
        }
    }
}
