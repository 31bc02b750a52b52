/*
 * Shows one concept's content in four switchable tabs (all, video, book, punda), each backed by a
 * fragment that is built lazily, added to one container once and afterwards only hidden or shown.
 * The concept id and title come in as intent extras, either from createIntent at launch or from a
 * later intent, and fragments and presenter read the id back through getConceptId. A content click
 * is routed by its type either to another activity or to a feedback dialog plus a presenter call,
 * with analytics events sent along the way. The presenter is attached in onCreate and destroyed in
 * onDestroy. The tag of the last shown fragment survives recreation so the next tab switch can
 * hide it.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.module.base.navigation.AppNavigatorHolder
import app.module.base.util.ActivityUtils
import app.module.domain.model.VideoItem
import app.module.main.data.local.LocalStore
import app.module.main.databinding.ActvConceptInfoBinding
import app.module.main.presentation.conceptinfo.ConceptInfoPresenter
import app.module.main.presentation.conceptinfo.ConceptInfoView
import app.module.main.presentation.conceptinfo.feedback.ContentFeedbackDialog
import app.module.main.presentation.conceptinfo.listener.AllTabClickListener
import app.module.main.presentation.conceptinfo.listener.BookTabClickListener
import app.module.main.presentation.conceptinfo.listener.PundaTabClickListener
import app.module.main.presentation.conceptinfo.listener.TabSelectedListener
import app.module.main.presentation.conceptinfo.listener.ToolbarBackClickListener
import app.module.main.presentation.conceptinfo.listener.ToolbarCloseClickListener
import app.module.main.presentation.conceptinfo.listener.VideoTabClickListener
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.R as BaseR
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.player.PlayerActivity
import com.tortario.qanda.presenetation.textsearch.channel.ChannelInfoActivity
import com.tortario.qanda.presenetation.textsearch.conceptinfo.all.ConceptInfoAllFragment
import com.tortario.qanda.presenetation.textsearch.conceptinfo.book.ConceptInfoBookFragment
import com.tortario.qanda.presenetation.textsearch.conceptinfo.punda.ConceptInfoPundaFragment
import com.tortario.qanda.presenetation.textsearch.conceptinfo.video.ConceptInfoVideoFragment
import com.tortario.qanda.presenetation.textsearch.kiribook.KiriBookActivity
import kotlin.jvm.internal.Ref

@DeepLink(Deeplink.Post.URI)
class ConceptInfoActivity : BaseActivityV3(), ConceptInfoView, TabSelectedListener {

    companion object {
        /**
         * SINGLE_TOP together with CLEAR_TOP makes an existing instance in the task clear the
         * activities above it and receive onNewIntent instead of a second copy being created.
         * initMode is the starting tab index read in setupViews, and a null value falls back to
         * tab 0 there.
         */
        fun createIntent(context: Context, conceptId: String?, name: String?, initMode: Int? = 0) : Intent {
            return Intent(context, ConceptInfoActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("conceptId", conceptId)
                putExtra("name", name)
                putExtra("initMode", initMode)
            }
        }
    }

    lateinit var presenter: ConceptInfoPresenter

    private lateinit var binding: ActvConceptInfoBinding

    /**
     * Each tab fragment is created on first access and the same instance is reused afterwards,
     * which is what lets selectTab test isAdded and just show it again.
     */
    private val allFragment: ConceptInfoAllFragment by lazy {
        ConceptInfoAllFragment()
    }
    private val videoFragment: ConceptInfoVideoFragment by lazy {
        ConceptInfoVideoFragment()
    }
    private val bookFragment: ConceptInfoBookFragment by lazy {
        ConceptInfoBookFragment()
    }
    private val pundaFragment: ConceptInfoPundaFragment by lazy {
        ConceptInfoPundaFragment()
    }

    /**
     * Holds the canonical class name of the fragment shown last. It stays empty until the first
     * selection, so that first lookup finds nothing to hide.
     */
    private var recentFragmentTag: String? = ""
    /**
     * Index of the selected tab, written by selectTab and seeded from the initMode extra.
     */
    private var currentTab = 0

    private var conceptId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActvConceptInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The analytics source names the link's previous_page query parameter. For example,
        // previous_page=home gives "Deeplink_home", and a missing parameter or URI gives
        // "Deeplink_none".
        val isDeepLinkFlag = intent.getBooleanExtra("is_deep_link_flag", false)
        if (isDeepLinkFlag) {
            val previousPage = intent.data?.getQueryParameter("previous_page") ?: "none"

            val source = "Deeplink_$previousPage"
            BaseR.style.sendEvent(this, "contents_view_count", Pair("Conceptinfo", source))
        }
        // A fresh start has a null bundle and gets an empty tag, so no earlier fragment is looked
        // up for hiding.
        recentFragmentTag = savedInstanceState?.getString("recentFragmentTag", "") ?: ""

        // conceptId is assigned only after attach, so getConceptId still yields an empty string
        // while attach runs.
        presenter.attach(this)

        conceptId = intent.getStringExtra("conceptId")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("recentFragmentTag", recentFragmentTag)
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * Reached when createIntent's flags reuse this instance. It replaces the title and id, and a
     * missing id makes the all fragment load the empty string.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        binding.toolbar.toolbarTitle.text = intent.getStringExtra("name")
        conceptId = intent.getStringExtra("conceptId")

        // Always returns to the all tab, whatever initMode the new intent carries.
        selectTab(0)
        allFragment.present.loadConcept(conceptId ?: "")
    }

    /**
     * Pops one fragment back-stack entry when there is one. Only with an empty stack does it hand
     * RESULT_OK to the caller and fall through to the default back behavior.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
        } else {
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun setupViews() {
        with(binding) {
            toolbar.toolbarTitle.text = intent.getStringExtra("name")
            toolbar.toolbarBack.visibility = View.VISIBLE
            // Back and close each get their own Ref.LongRef, so the two listeners keep separate
            // state, and both get the same 2000L value.
            toolbar.toolbarBack.setOnClickListener(
                ToolbarBackClickListener(
                    Ref.LongRef(),
                    2000L,
                    this@ConceptInfoActivity
                )
            )
            toolbar.toolbarClose.setOnClickListener(
                ToolbarCloseClickListener(
                    Ref.LongRef(),
                    2000L,
                    this@ConceptInfoActivity
                )
            )

            // An initMode outside 0..3 makes selectTab throw IllegalStateException on the very
            // first selection.
            currentTab = intent.getIntExtra("initMode", 0)
            selectTab(currentTab)

            clAll.setOnClickListener(AllTabClickListener(this@ConceptInfoActivity))
            clVideo.setOnClickListener(VideoTabClickListener(this@ConceptInfoActivity))
            clBook.setOnClickListener(BookTabClickListener(this@ConceptInfoActivity))
            clPunda.setOnClickListener(PundaTabClickListener(this@ConceptInfoActivity))
        }
    }

    /**
     * Callers get an empty string instead of null when no id has arrived.
     */
    override fun getConceptId(): String = conceptId ?: ""

    /**
     * Resets all four tab labels to regular black and hides their underlines, then bolds and
     * colors the chosen label and shows its underline. Afterwards exactly one tab looks selected.
     */
    private fun highlightTab(
        textView: TextView,
        underlineView: View
    ) {
        binding.tvAll.typeface = Typeface.DEFAULT
        binding.tvAll.setTextColor(ContextCompat.getColor(this, R.color.C_000000))
        binding.vAllUnderline.visibility = View.GONE

        binding.tvVideo.typeface = Typeface.DEFAULT
        binding.tvVideo.setTextColor(ContextCompat.getColor(this, R.color.C_000000))
        binding.vVideoUnderline.visibility = View.GONE

        binding.tvBook.typeface = Typeface.DEFAULT
        binding.tvBook.setTextColor(ContextCompat.getColor(this, R.color.C_000000))
        binding.vBookUnderline.visibility = View.GONE

        binding.tvPunda.typeface = Typeface.DEFAULT
        binding.tvPunda.setTextColor(ContextCompat.getColor(this, R.color.C_000000))
        binding.vPundaUnderline.visibility = View.GONE

        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setTextColor(ContextCompat.getColor(this, R.color.C_F68538))
        underlineView.visibility = View.VISIBLE
    }

    override fun onTabSelected(tabIdx: Int) {
        selectTab(tabIdx)
    }

    // Tab positions: 0 = all, 1 = video, 2 = book, 3 = punda
    private fun selectTab(tabIdx: Int) {
        currentTab = tabIdx
        // The branch order does not matter. An index outside 0..3 skips highlighting here and then
        // throws in the next when.
        when (tabIdx) {
            0 -> {
                highlightTab(binding.tvAll, binding.vAllUnderline)
            }
            2 -> {
                highlightTab(binding.tvBook, binding.vBookUnderline)
            }
            1 -> {
                highlightTab(binding.tvVideo, binding.vVideoUnderline)
            }
            3 -> {
                highlightTab(binding.tvPunda, binding.vPundaUnderline)
            }
        }

        val fragment: Fragment = when (tabIdx) {
            0 -> allFragment
            1 -> videoFragment
            2 -> bookFragment
            3 -> pundaFragment
            else -> throw IllegalStateException("invalid tab position")
        }
        // The four fragment classes differ, so their canonical names give each tab a distinct tag.
        val tag = fragment::class.java.canonicalName
        supportFragmentManager.beginTransaction().apply {
            // The previously shown fragment is hidden, not removed, so it stays added and
            // reselecting its tab shows the same instance again.
            val recentFragment = supportFragmentManager.findFragmentByTag(
                recentFragmentTag ?: Fragment::class.java.canonicalName
            )
            // When switching from video to book, ConceptInfoVideoFragment is hidden and
            // ConceptInfoBookFragment is added on its first visit. Reselecting the current tab
            // hides and shows the same fragment in one transaction, leaving it visible.
            recentFragment?.let {
                hide(it)
            }

            // A fragment added by an earlier switch is only shown again, so its views and loaded
            // data are kept.
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.flConceptContainer, fragment, tag)
            }
        }.commit()
        // This is stored after commit, so the next switch hides this fragment. It is also saved
        // across recreation.
        recentFragmentTag = tag
    }

    /**
     * Dispatches on content.type, and types other than the four listed do nothing. eventValue
     * reaches analytics only for the video and concept_book branches.
     */
    override fun onContentClicked(content: VideoItem, eventValue: String?) {
        val conceptId = conceptId ?: ""
        when(content.type) {
            "video" -> {
                val videoId = content.video.videoId
                // The concept title comes from the activity's own intent, not from the clicked
                // item.
                val name = intent.getStringExtra("name")

                Intent(this, PlayerActivity::class.java).apply {
                    putExtra("videoId", videoId)
                    putExtra("concept", name)
                    putExtra("previous_page", "concept_info")
                    // The concept id travels as a HashMap, which is Serializable, under the
                    // "extras" key, as in the other branches.
                    putExtra("extras", hashMapOf("concept_id" to conceptId))
                }.run {
                    startActivity(this)
                    // The view event is sent only after the player activity has been requested.
                    BaseR.style.sendEvent(this@ConceptInfoActivity, "contents_view_count", Pair("Videoinfo", eventValue))
                }
            }
            "external_video" -> {
                val externalVideo = content.externalVideo
                // External videos open no activity here. The feedback dialog is shown first, then
                // the presenter is told which content was opened and from which page.
                showFeedbackDialog(externalVideo.name, externalVideo.url, content.type, externalVideo.id)
                presenter.openContent(content.type, externalVideo.id, "concept_info", hashMapOf(
                    "concept_id" to conceptId
                ))
            }
            "concept_book" -> {
                val sourceId = content.conceptBook.sourceId

                Intent(this, KiriBookActivity::class.java).apply {
                    // REORDER_TO_FRONT brings an existing KiriBookActivity forward instead of
                    // stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    putExtra("sourceId", sourceId)
                    putExtra("previous_page", "concept_info")
                    putExtra("extras", hashMapOf("concept_id" to conceptId))
                }.run {
                    startActivity(this)
                    BaseR.style.sendEvent(this@ConceptInfoActivity, "contents_view_count", Pair("Conceptbookinfo", eventValue))
                }
            }
            "external_concept_book" -> {
                val externalBook = content.externalBook
                // Same flow as external videos, using the external book's name, url and id.
                showFeedbackDialog(externalBook.name, externalBook.url, content.type, externalBook.id)
                presenter.openContent(content.type, externalBook.id, "concept_info", hashMapOf(
                    "concept_id" to conceptId
                ))
            }
        }
    }

    /**
     * The channel view event is sent before the intent is built, with the fixed source
     * "ContentList".
     */
    override fun openChannelInfo(channelId: Int, channelName: String) {
        BaseR.style.sendEvent(this, "contents_view_count", Pair("Channelinfo", "ContentList"))
        val conceptId = conceptId ?: ""

        Intent(this, ChannelInfoActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            putExtra("channelId", channelId)
            putExtra("channelName", channelName)
            putExtra("previous_page", "concept_info")
            putExtra("extras", hashMapOf("concept_id" to conceptId))
        }.run(::startActivity)
    }

    /**
     * Builds the back stack for a deep-link launch: the main activity first, then this activity,
     * so going back from the concept screen lands on main. The concept intent carries no extras of
     * its own here.
     */
    object ConceptInfoDeepLinks {
        @DeepLink(Deeplink.Post.URI)
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            val localStore = LocalStore(context)
            val taskStackBuilder = TaskStackBuilder.create(context)

            val mainHomeRenewalConfig = BaseR.style.generateValue(localStore)
            // Any home-renewal value other than OLD picks the new main activity class.
            val isNewHome = mainHomeRenewalConfig != MainHomeRenewal.OLD

            val mainActivityClass = AppNavigatorHolder.appNavigator.getMainActivityClass(isNewHome)
            val mainActivity = Intent(context, mainActivityClass)
            taskStackBuilder.addNextIntent(mainActivity)

            val conceptIntent = Intent(context, ConceptInfoActivity::class.java)
            taskStackBuilder.addNextIntent(conceptIntent)
            return taskStackBuilder
        }
    }

    /**
     * Both branches build the dialog with the same callback, which sends the feedback through the
     * presenter and then shows a result toast. Only logged-in users get the extra true argument.
     * The dialog is tagged with this class's simple name.
     */
    private fun showFeedbackDialog(name: String, url: String, contentType: String?, id: Int) {
        if (localStore.isLoggedIn) {
            ContentFeedbackDialog.newInstance(name, url, contentType, id, { message ->
                presenter.sendFeedback(contentType, id, message)
                ActivityUtils.showToast(this, R.string.content_feedback_result)
            }, true).show(supportFragmentManager, ConceptInfoActivity::class.simpleName)
        } else {
            ContentFeedbackDialog.newInstance(name, url, contentType, id, { message ->
                presenter.sendFeedback(contentType, id, message)
                ActivityUtils.showToast(this, R.string.content_feedback_result)
            }).show(supportFragmentManager, ConceptInfoActivity::class.simpleName)
        }
    }
}
