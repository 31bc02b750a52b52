/*
 * Shows the all-sections page of a concept info screen: popular, video, book, formula, punda and
 * related-concept lists, a feedback row, and previous/next buttons. It is the passive view of a
 * ConceptInfoPresenter. onViewCreated attaches itself to the presenter and asks it to load the
 * concept id supplied by the host's ConceptInfoListener, and the presenter then drives the page
 * through the ConceptInfoView methods. initRecyclerAdapter must run before any set*Items call,
 * because the adapters are lateinit. Item clicks either go back to the host listener or start
 * other activities, and feedback is sent through the presenter.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.all

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.common.fragment.BaseBindingFragment
import com.tortario.common.recyclerview.GridSpacingDecoration
import com.tortario.common.view.setThrottledClick
import com.tortario.domain.entity.ConceptSearchFormula
import com.tortario.domain.entity.ConceptSearchKeyword
import com.tortario.domain.entity.ContentPlatformChannel
import com.tortario.model.content.ContentItem
import com.tortario.model.content.PundaItem
import com.tortario.model.content.VideoItem
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.setVisible
import com.tortario.qanda.databinding.FragConceptInfoAllBinding
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view.GenreDetailActivity
import com.tortario.qanda.presenetation.textsearch.conceptinfo.ConceptInfoActivity
import com.tortario.qanda.presenetation.textsearch.formulainfo.FormulaInfoActivity
import com.tortario.qanda.ui.concept.ConceptInfoPresenter
import com.tortario.qanda.ui.concept.ConceptInfoView
import com.tortario.qanda.ui.concept.info.ConceptInfoListener
import com.tortario.qanda.ui.concept.info.all.ContentAdapter
import com.tortario.qanda.ui.concept.info.all.FormulaInfoAdapter
import com.tortario.qanda.ui.concept.info.all.PundaAdapter
import com.tortario.qanda.ui.concept.info.all.RelativeAdapter
import com.tortario.qanda.ui.concept.info.all.RelativeSpacingDecoration
import com.tortario.qanda.util.analytics.increaseEventCount
import com.tortario.qanda.util.analytics.trackEvent
import com.tortario.qanda.util.dimension.toDp

class ConceptInfoAllFragment : BaseBindingFragment<FragConceptInfoAllBinding>(
    FragConceptInfoAllBinding::inflate
), ConceptInfoView {

    /**
     * Set only in onAttach, and only when the host context implements ConceptInfoListener;
     * otherwise it stays null and every call made through it does nothing.
     */
    var conceptListener: ConceptInfoListener? = null
    /**
     * Must be assigned from outside before onViewCreated runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var present: ConceptInfoPresenter

    /**
     * All six adapters are assigned only inside initRecyclerAdapter, so every setter that fills
     * them depends on that call having happened first.
     */
    private lateinit var popularAdapter: ContentAdapter
    private lateinit var videoAdapter: ContentAdapter
    private lateinit var bookAdapter: ContentAdapter
    private lateinit var formulaAdapter: FormulaInfoAdapter
    private lateinit var pundaAdapter: PundaAdapter
    private lateinit var relativeAdapter: RelativeAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun setPopularVisible(isVisible: Boolean) {
        if (isVisible)
            binding.clPopularContents.setVisible(true)
        else
            binding.clPopularContents.setVisible(false)
    }

    override fun setVideoVisible(isVisible: Boolean) {
        if (isVisible)
            binding.clVideoContents.setVisible(true)
        else
            binding.clVideoContents.setVisible(false)
    }

    override fun setBookVisible(isVisible: Boolean) {
        if (isVisible)
            binding.llBookContents.setVisible(true)
        else
            binding.llBookContents.setVisible(false)
    }

    override fun setPundaVisible(isVisible: Boolean) {
        if (isVisible)
            binding.clPundaContents.setVisible(true)
        else
            binding.clPundaContents.setVisible(false)
    }

    override fun setFormulaVisible(isVisible: Boolean) {
        if (isVisible)
            binding.clFormulaContents.setVisible(true)
        else
            binding.clFormulaContents.setVisible(false)
    }

    override fun setRelatedConceptVisible(isVisible: Boolean) {
        if (isVisible)
            binding.llRelatedConcept.setVisible(true)
        else
            binding.llRelatedConcept.setVisible(false)
    }

    override fun setFeedbackVisible(isVisible: Boolean) {
        if (isVisible)
            binding.clFeedback.setVisible(true)
        else
            binding.clFeedback.setVisible(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a ConceptInfoListener is accepted silently, but then no concept is
        // ever loaded in onViewCreated.
        if (context is ConceptInfoListener)
            conceptListener = context
    }

    override fun onDestroyView() {
        // Detaching before super.onDestroyView stops the presenter from pushing data into a
        // binding that is about to go away.
        present.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is attached before loadConcept, so results delivered by the presenter already
        // have a view to reach.
        present.attachView(this)
        // When there is no listener, or it returns a null id, nothing is loaded and the sections
        // keep whatever state the layout gives them.
        conceptListener?.getConceptId()?.let {
            present.loadConcept(it)
        }
    }

    /**
     * Inside run, `this` is the Context, which is why fragment members are reached through
     * this@ConceptInfoAllFragment while adapters receive the Context itself.
     */
    override fun initRecyclerAdapter() = requireContext().run {
        val contentClickListener: (content: VideoItem, place: String) -> Unit =
            { video, place ->
                conceptListener?.onContentClicked(video, place)
            }

        // A null channel is ignored, and a channel with a null name is opened with an empty name.
        val channelClickListener: (contentPlatformChannel: ContentPlatformChannel?) -> Unit =
            { channel ->
                if (channel != null)
                    conceptListener?.openChannelInfo(channel.id, channel.name.orEmpty())
            }

        // Both spacings are converted from dp once here and shared by every GridSpacingDecoration
        // below.
        val leftRight = toDp(18)
        val topBottom = toDp(10)

        // The popular, video and book lists share one adapter class and the same click handlers,
        // and differ only in the integer passed as the second argument.
        this@ConceptInfoAllFragment.popularAdapter = ContentAdapter(
            this,
            1,
            contentClickListener,
            channelClickListener,
            localStore
        )
        binding.rvPopular.adapter = this@ConceptInfoAllFragment.popularAdapter
        binding.rvPopular.addItemDecoration(
            GridSpacingDecoration(
                topBottom,
                leftRight
            )
        )

        this@ConceptInfoAllFragment.videoAdapter = ContentAdapter(
            this,
            2,
            contentClickListener,
            channelClickListener,
            localStore
        )
        binding.rvVideo.adapter = this@ConceptInfoAllFragment.videoAdapter
        binding.rvVideo.addItemDecoration(
            GridSpacingDecoration(
                topBottom,
                leftRight
            )
        )

        this@ConceptInfoAllFragment.bookAdapter = ContentAdapter(
            this,
            3,
            contentClickListener,
            channelClickListener,
            localStore
        )
        binding.rvBook.adapter = this@ConceptInfoAllFragment.bookAdapter
        binding.rvBook.addItemDecoration(
            GridSpacingDecoration(
                topBottom,
                leftRight
            )
        )

        formulaAdapter = FormulaInfoAdapter(this, ::setOpenFormulaInfoClickListener)
        binding.rvFormula.adapter = formulaAdapter
        binding.rvFormula.addItemDecoration(
            GridSpacingDecoration(
                topBottom,
                leftRight
            )
        )

        // The related adapter is built here but attached to rvRelative further down; the order
        // does not matter, because each adapter is used only by its own RecyclerView.
        relativeAdapter = RelativeAdapter(
            this,
            ::openRelatedConceptInfo
        )

        pundaAdapter = PundaAdapter(this, ::setOpenPundaClickListener)
        binding.rvPunda.adapter = pundaAdapter
        binding.rvPunda.addItemDecoration(GridSpacingDecoration(topBottom, leftRight))

        binding.rvRelative.adapter = this@ConceptInfoAllFragment.relativeAdapter
        binding.rvRelative.addItemDecoration(RelativeSpacingDecoration(this@ConceptInfoAllFragment))

        // The flag means "is bad": the good icon passes false, so it sends feedback at once, while
        // the bad icon opens the message dialog.
        binding.ivFeedbackGood.setThrottledClick(clickAction = FeedbackClickListener(false, this@ConceptInfoAllFragment))
        binding.ivFeedbackBad.setThrottledClick(clickAction = FeedbackClickListener(true, this@ConceptInfoAllFragment))

        // Each section title is built as part 1, a space, then part 2 colored orange. The span
        // starts at the length measured after the space, so for a 3-character part 1 the span
        // starts at 4, and an 8-character part 2 gives a range of 4 to 12.
        val formulaTitleBuilder = SpannableStringBuilder()
        formulaTitleBuilder.append(getString(R.string.concept_info_formula_1))
        formulaTitleBuilder.append(" ")
        val formulaOrange = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.C_F68538))
        var formulaBuilderLength = formulaTitleBuilder.length
        formulaTitleBuilder.append(getString(R.string.concept_info_formula_2))
        // SPAN_INCLUSIVE_EXCLUSIVE excludes the end, so text appended later, such as popular part
        // 3, stays uncolored.
        formulaTitleBuilder.setSpan(
            formulaOrange,
            formulaBuilderLength,
            formulaTitleBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // SpannedString turns the mutable builder into a fixed copy before it is handed to the
        // TextView.
        binding.tvFormulaTitle.text = SpannedString(formulaTitleBuilder)
        val popularTitleBuilder = SpannableStringBuilder()
        popularTitleBuilder.append(getString(R.string.concept_info_popular_1))
        popularTitleBuilder.append(" ")
        val popularOrange = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.C_F68538))
        var popularBuilderLength = popularTitleBuilder.length
        popularTitleBuilder.append(getString(R.string.concept_info_popular_2))
        popularTitleBuilder.setSpan(
            popularOrange,
            popularBuilderLength,
            popularTitleBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Only the popular title has a third, uncolored part after the orange segment.
        popularTitleBuilder.append(" ")
        popularTitleBuilder.append(getString(R.string.concept_info_popular_3))

        binding.tvPopularTitle.text = SpannedString(popularTitleBuilder)
        val videoTitleBuilder = SpannableStringBuilder()
        videoTitleBuilder.append(getString(R.string.concept_info_video_1))
        videoTitleBuilder.append(" ")
        val videoOrange = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.C_F68538))
        var videoBuilderLength = videoTitleBuilder.length
        videoTitleBuilder.append(getString(R.string.concept_info_video_2))
        videoTitleBuilder.setSpan(
            videoOrange,
            videoBuilderLength,
            videoTitleBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvVideoTitle.text = SpannedString(videoTitleBuilder)
        val bookTitleBuilder = SpannableStringBuilder()
        bookTitleBuilder.append(getString(R.string.concept_info_book_1))
        bookTitleBuilder.append(" ")
        val qandaOrange = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.C_F68538))
        val bookBuilderLength = bookTitleBuilder.length
        bookTitleBuilder.append(getString(R.string.concept_info_book_2))
        bookTitleBuilder.setSpan(
            qandaOrange,
            bookBuilderLength,
            bookTitleBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvBookTitle.text = SpannedString(bookTitleBuilder)
        val pundaTitleBuilder = SpannableStringBuilder()
        pundaTitleBuilder.append(getString(R.string.concept_info_punda_1))
        pundaTitleBuilder.append(" ")
        val pundaOrange =
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.C_F68538))
        val pundaBuildLength = pundaTitleBuilder.length
        pundaTitleBuilder.append(getString(R.string.concept_info_punda_2))
        pundaTitleBuilder.setSpan(
            pundaOrange,
            pundaBuildLength,
            pundaTitleBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        binding.tvPundaTitle.text = SpannedString(pundaTitleBuilder)
        binding.btnPrevious.setOnClickListener(PreviousClickListener(this@ConceptInfoAllFragment))
        binding.btnNext.setOnClickListener(NextClickListener(this@ConceptInfoAllFragment))
        binding.btnFormulaInfo.setOnClickListener(ConceptInfoMoreClickListener(this@ConceptInfoAllFragment))
    }

    private fun setOpenFormulaInfoClickListener(formula: ConceptSearchFormula) {
        // When no concept id is available, the tracking parameter is sent as an empty string; the
        // punda click sends "none" in the same case.
        val conceptId = conceptListener?.getConceptId() ?: ""
        val params = hashMapOf("concept_id" to conceptId)
        startActivity(
            FormulaInfoActivity.createIntent(requireContext(), formula.id, formula.name, false, "concept_info", params)
        )
    }

    private fun openRelatedConceptInfo(concept: ConceptSearchKeyword) {
        val context = requireContext()
        // Both analytics calls are made before the new screen opens, so they are recorded even if
        // starting the activity fails.
        context.trackEvent("Conceptinfo", "RelatedConcept")
        context.increaseEventCount("contents_view_count")
        // Opens a new ConceptInfoActivity on top of the current one for the related concept,
        // rather than reloading this fragment.
        startActivity(
            ConceptInfoActivity.createIntent(
                requireActivity(),
                concept.id,
                concept.name
            )
        )
    }

    /**
     * Every set*Items method replaces an adapter's contents and throws if initRecyclerAdapter has
     * not run yet.
     */
    override fun setPopularItems(popularItems: List<VideoItem>) {
        this@ConceptInfoAllFragment.popularAdapter.setItems(popularItems)
    }

    override fun setVideoItems(videoItems: List<VideoItem>) {
        this@ConceptInfoAllFragment.videoAdapter.setItems(videoItems)
    }

    override fun setBookItems(bookItems: List<VideoItem>) {
        this@ConceptInfoAllFragment.bookAdapter.setItems(bookItems)
    }

    override fun setFormulaItems(formulaNotes: ArrayList<ConceptSearchFormula>) {
        this@ConceptInfoAllFragment.formulaAdapter.setItems(formulaNotes)
    }

    override fun setRelativeItems(relativeItems: List<ContentItem>) {
        this@ConceptInfoAllFragment.relativeAdapter.setItems(relativeItems)
    }

    override fun setPundaItems(pundaDatas: ArrayList<PundaItem>) {
        this@ConceptInfoAllFragment.pundaAdapter.setItems(pundaDatas)
    }

    override fun setToolbarTitle(title: String?) {
        // Returns early when the fragment is detached. Otherwise the host must be a
        // ConceptInfoActivity: the nullable cast still throws for any other activity type. A null
        // title shows as empty text.
        activity ?: return
        (activity as ConceptInfoActivity?)?.binding?.toolbar?.tvTitle?.text = title.orEmpty()
    }

    private fun setOpenPundaClickListener(pundaTrack: PundaItem) {
        val conceptId = conceptListener?.getConceptId() ?: "none"
        // The tap is reported through the presenter, with the concept id as a parameter, before
        // GenreDetailActivity is opened for the item's genre.
        present.trackEvent(pundaTrack.id, "concept_info", hashMapOf("concept_id" to conceptId))
        startActivity(
            GenreDetailActivity.createIntent(
                requireContext(), pundaTrack.genre.id)
        )
    }

    /**
     * The initial feedback state shows the prompt text and both rating icons and hides the result
     * icon; showFeedbackResult is its exact inverse.
     */
    override fun showFeedbackInfo() {
        binding.tvFeedbackText.text = getString(R.string.content_feedback_info)
        binding.ivFeedbackGood.visibility = View.VISIBLE
        binding.ivFeedbackBad.visibility = View.VISIBLE
        binding.ivFeedbackResult.visibility = View.GONE
    }

    /**
     * Private, and reached only through FeedbackDialogCallback after a bad-rating message has been
     * entered.
     */
    private fun showFeedbackResult() {
        binding.tvFeedbackText.text = getString(R.string.content_feedback_result)
        binding.ivFeedbackGood.visibility = View.GONE
        binding.ivFeedbackBad.visibility = View.GONE
        binding.ivFeedbackResult.visibility = View.VISIBLE
    }

    override fun resetScrollPositions() {
        // The outer scroll view returns to the top, and the popular, video and book lists return
        // to their first item; a list without a layout manager is skipped.
        binding.scrollView.scrollY = 0
        binding.rvPopular.layoutManager?.scrollToPosition(0)
        binding.rvVideo.layoutManager?.scrollToPosition(0)
        binding.rvBook.layoutManager?.scrollToPosition(0)
    }

    override fun openPrevious() {
        // This guard keeps navigation from running once the fragment is detached from its
        // activity; openNext uses the same guard.
        if (activity == null) return
        moveToPrevious()
    }

    override fun openNext() {
        if (activity == null) return
        moveToNext()
    }

    // A bad rating asks for a message first; a good one is sent right away.
    class FeedbackClickListener(
        private val isBad: Boolean,
        private val fragment: ConceptInfoAllFragment
    ): () -> Unit {
        /**
         * The concept id may be null when there is no listener, and it is passed to the presenter
         * as is. The dialog is shown on childFragmentManager with no tag, so it is bound to this
         * fragment's lifecycle.
         */
        override fun invoke() {
            if (isBad) BadFeedbackDialog(FeedbackDialogCallback(fragment))
                .show(
                    fragment.childFragmentManager,
                    null
                )
            else fragment.present.sendFeedback(fragment.conceptListener?.getConceptId())
        }
    }

    class FeedbackDialogCallback(
        private val fragment: ConceptInfoAllFragment
    ): (String) -> Unit {
        /**
         * Runs when the bad-feedback dialog delivers its message: it switches the row to the
         * result state, shows the bad icon, and then sends the message with the concept id.
         */
        override fun invoke(message: String) {
            fragment.showFeedbackResult()
            fragment.binding.ivFeedbackResult.setImageResource(R.drawable.ic_feedback_bad)
            fragment.present.sendFeedback(fragment.conceptListener?.getConceptId(), message)
        }
    }

    /**
     * This class, NextClickListener and ConceptInfoMoreClickListener each keep a strong reference
     * to the fragment for as long as their button holds them.
     */
    class PreviousClickListener(
        private val fragment: ConceptInfoAllFragment
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            // Goes through openPrevious rather than moveToPrevious, so the detached-activity guard
            // applies to button taps as well.
            fragment.openPrevious()
        }
    }

    class NextClickListener(
        private val fragment: ConceptInfoAllFragment
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.openNext()
        }
    }

    class ConceptInfoMoreClickListener(
        private val fragment: ConceptInfoAllFragment
    ): View.OnClickListener {
        override fun onClick(v: View?) {
            // Switching to the formula tab is left to the host; nothing happens when no listener
            // is attached.
            fragment.conceptListener?.openFormulaTab()
        }
    }
}
