/*
 * Shows a concept's detail page: it watches the view model's load state and concept data, fills
 * four horizontal content lists and one related-concept list, and offers like and dislike
 * feedback. The host activity, when it implements ConceptInfoListener, supplies the concept id
 * through getSourceType and receives content clicks, report requests and tab-switch requests.
 * onViewCreated first registers both observers, then builds every adapter and static text, and
 * only then requests the first load. Each later concept emission, such as one from a retry or
 * another loadConcept call, repaints every section and resets scroll and feedback state.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.dialog.ContentsReportDialog
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.common.utils.dp
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.state.ApiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformChannel
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformContents
import com.tortario.qanda.databinding.FragConceptInfoAllBinding
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoListener
import com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_ConceptInfoAllFragment superclass on top of BaseFragment, and the view
 * binding is inflated with FragConceptInfoAllBinding::inflate.
 */
@AndroidEntryPoint(BaseFragment::class)
class ConceptInfoAllFragment :
    Hilt_ConceptInfoAllFragment<FragConceptInfoAllBinding>(FragConceptInfoAllBinding::inflate) {

    /**
     * These adapters stay null until onViewCreated builds them, and the observer reaches them only
     * through safe calls.
     */
    private var popularContentsAdapter: ConceptInfoAllAdapter? = null
    private var videoContentsAdapter: ConceptInfoAllAdapter? = null
    private var bookContentsAdapter: ConceptInfoAllAdapter? = null
    private var formulaAdapter: ConceptInfoFormulaAdapter? = null
    private var relatedConceptAdapter: TextSearchDetailRelativeConceptAdapter? = null

    /**
     * This stays null when the host does not implement ConceptInfoListener, and then every
     * listener call below does nothing, including the initial load.
     */
    private var listener: ConceptInfoListener? = null
    private val viewModel: ConceptInfoAllViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConceptInfoListener) listener = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress and error views are each shown only for their own state, so both are hidden for
        // any other state, such as a loaded one.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { uiState ->
            binding.progress.isVisible = uiState is ApiState.Loading
            binding.error.root.isVisible = uiState is ApiState.Failed
        }
        viewModel.conceptLiveData.observe(viewLifecycleOwner) { concept ->
            binding.scrollView.scrollY = DEFAULT_POSITION
            binding.videoRecycler.layoutManager?.scrollToPosition(DEFAULT_POSITION)
            binding.relatedRecycler.layoutManager?.scrollToPosition(DEFAULT_POSITION)
            binding.conceptRecycler.layoutManager?.scrollToPosition(DEFAULT_POSITION)

            // Restores the like and dislike buttons, so each newly shown concept can receive
            // feedback again.
            showFeedbackResult(false)
            val conceptName = concept.name
            if (activity != null) {
                // Puts the concept name in the host activity's toolbar title through that
                // activity's binding.
                val activity: ConceptInfoActivity? = activity as ConceptInfoActivity?
                activity?.binding?.toolbar?.toolbarTitle?.text = conceptName
            }

            val popularContents = concept.popularContents
            // A null or empty list hides the whole section. Otherwise a fresh copy from toList is
            // submitted.
            if (popularContents.isNullOrEmpty()) {
                binding.clPopularContents.setVisible(false)
            } else {
                binding.clPopularContents.setVisible(true)
                popularContentsAdapter?.submitList(popularContents.toList())
            }

            val videoContents = concept.videoContents
            if (videoContents.isNullOrEmpty()) {
                binding.clVideoContents.setVisible(false)
            } else {
                binding.clVideoContents.setVisible(true)
                videoContentsAdapter?.submitList(videoContents.toList())
            }
            val conceptBookContents = concept.conceptBookContents
            if (conceptBookContents.isNullOrEmpty()) {
                binding.llBookContents.setVisible(false)
            } else {
                binding.llBookContents.setVisible(true)
                bookContentsAdapter?.submitList(conceptBookContents.toList())
            }

            val formulaNotes = concept.formulaNotes
            if (formulaNotes.isNullOrEmpty()) {
                binding.clFormulaContents.setVisible(false)
            } else {
                binding.clFormulaContents.setVisible(true)
                // Formula notes are submitted as the same list object, not as a copy.
                formulaAdapter?.submitList(formulaNotes)
            }


            // The feedback block is shown for every concept that arrives, whatever the other
            // sections hold.
            binding.clFeedback.setVisible(true)

            val curriculumName = concept.curriculumName
            // onEach marks every concept row with recyclerType 2 in place and returns the same
            // list. The section titles use a different view type, and the item decoration below
            // tests for type 1.
            val relatedConcepts = concept.relatedConcepts.onEach { it.recyclerType = 2 }
            val prevConcepts = concept.prevConcepts.onEach { it.recyclerType = 2 }
            val nextConcepts = concept.nextConcepts.onEach { it.recyclerType = 2 }

            // Builds one flat list of optional title-plus-rows sections. For example, 2 related, 0
            // previous and 1 next concept give [unit title, r1, r2, next title, n1], which is 5
            // items.
            val list = mutableListOf<BaseRecyclerItem>()
            if (relatedConcepts.isNotEmpty()) {
                // Only the unit title carries the curriculum name, while the previous and next
                // titles pass an empty string.
                list.add(
                    ConceptTitle(curriculumName, R.string.feature_display_unit))
                list.addAll(relatedConcepts)
            }
            if (prevConcepts.isNotEmpty()) {
                list.add(ConceptTitle("", R.string.format_previous_concept))
                list.addAll(prevConcepts)
            }
            if (nextConcepts.isNotEmpty()) {
                list.add(ConceptTitle("", R.string.format_next_concept))
                list.addAll(nextConcepts)
            }

            // When all three concept lists are empty, the related-concept block is hidden and its
            // adapter keeps the old list.
            if (list.isEmpty()) {
                binding.llRelatedConcept.setVisible(false)
            } else {
                binding.llRelatedConcept.setVisible(true)
                relatedConceptAdapter?.submitList(list)
            }
        }

        // The log value the adapter passes is ignored, and only the clicked contents reach the
        // host.
        val clickListener: (contents: ContentPlatformContents, logValue: String) -> Unit =
            { contents, _ -> listener?.onContentClick(contents) }
        // A null channel is dropped. Otherwise the channel's id and name are forwarded as a report
        // message.
        val clickChannelListener: (channel: ContentPlatformChannel?) -> Unit =
            { it?.let { listener?.onReportMessage(it.id, it.name) } }

        val largeSpace = 18.dp
        val smallSpace = 10.dp

        // The first argument tells the three content adapters apart (1 popular, 2 video, 3 book),
        // and the last is true when the locale is not Korean.
        popularContentsAdapter = ConceptInfoAllAdapter(
            1, clickListener, clickChannelListener, !localStore.isKoreanLocale)
        // The popular contents are shown in videoRecycler, with small and large horizontal
        // spacing.
        binding.videoRecycler.apply {
            adapter = popularContentsAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(smallSpace, largeSpace))
        }

        videoContentsAdapter = ConceptInfoAllAdapter(
            2, clickListener, clickChannelListener, !localStore.isKoreanLocale)
        // The video contents go in relatedRecycler, which alone among the horizontal lists gets no
        // spacing decoration.
        binding.relatedRecycler.adapter = videoContentsAdapter
        bookContentsAdapter = ConceptInfoAllAdapter(
            3, clickListener, clickChannelListener, !localStore.isKoreanLocale)
        binding.conceptRecycler.apply {
            adapter = bookContentsAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(smallSpace, largeSpace))
        }

        // A formula tap opens FormulaInfoActivity and passes the host's source value under
        // "concept_id". The value is an empty string when there is no listener or it returns null.
        formulaAdapter = ConceptInfoFormulaAdapter { formula ->
            val conceptId: String = listener?.getSourceType() ?: ""
            startActivity(FormulaInfoActivity.createIntent(requireContext(), formula.id, formula.name, false, "concept_info", hashMapOf("concept_id" to conceptId)))
        }
        binding.bookRecycler.apply {
            adapter = formulaAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(smallSpace, largeSpace))
        }

        // A related, previous or next concept tap starts a new ConceptInfoActivity for that
        // concept's id and name.
        relatedConceptAdapter = TextSearchDetailRelativeConceptAdapter {
            startActivity(
                ConceptInfoActivity.createIntent(requireActivity(), it.id, it.name))
        }
        binding.webRecycler.apply {
            adapter = relatedConceptAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Items at position 0 or with no adapter position get no offset. A view type 1
                // item gets a 24dp top gap and any other type gets 8dp. In the 5-item example, the
                // next title at position 3 gets 24dp and r1 at position 1 gets 8dp.
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)

                    if (position == 0 || position == RecyclerView.NO_POSITION) {
                        return
                    }

                    if (parent.adapter?.getItemViewType(position) == 1) {
                        outRect.top = dpToPx(24, requireContext()).toInt()
                    } else {
                        outRect.top = dpToPx(8, requireContext()).toInt()
                    }
                }
            })
        }

        // Each feedback button keeps its own throttle state in this anonymous listener. Clicks
        // less than 2000 ms after the last accepted click are ignored, and the first click always
        // passes because lastClickTime starts at 0.
        binding.ivFeedbackGood.setOnClickListener(object: View.OnClickListener {
            var interval : Long = 2000
            var lastClickTime : Long = 0
            override fun onClick(v: View?) {
                val currentTime: Long = System.currentTimeMillis()

                if (currentTime - lastClickTime >= interval){
                    showFeedbackResult(true)
                    binding.ivFeedbackResult.setImageResource(R.drawable.ic_good_enabled)
                    // The UI switches to the thank-you state even when no source id is available
                    // and no like is sent.
                    listener?.getSourceType()?.let { viewModel.sendLike(it) }
                    lastClickTime = currentTime
                }
            }
        })

        binding.ivFeedbackBad.setOnClickListener(object: View.OnClickListener {
            var interval : Long = 2000
            var lastClickTime : Long = 0
            override fun onClick(v: View?) {
                val currentTime: Long = System.currentTimeMillis()
                if (currentTime - lastClickTime >= interval){
                    // The throttle time is taken when the dialog opens. The result icon and the
                    // unlike report happen only when the dialog returns text, and the dialog is
                    // filled with the feedback title and the options from the content_feedbacks
                    // array.
                    ContentsReportDialog(requireContext(), null) { text ->
                        showFeedbackResult(true)
                        binding.ivFeedbackResult.setImageResource(R.drawable.ic_bad_enabled)
                        listener?.getSourceType()?.let { viewModel.sendUnlikeReport(it, text) }
                    }.apply {
                        setData(
                            getString(R.string.content_feedback_title),
                            resources.getStringArray(R.array.content_feedbacks)
                        )
                    }.show()
                    lastClickTime = currentTime
                }

            }
        })



        // Each guide text is built as a plain part, a space and a highlighted part. startIndex is
        // taken after the space, so only the second string gets the highlight color, and the
        // result is frozen into an immutable SpannedString.
        binding.bodyText.text = SpannableStringBuilder().apply {
            append(getString(R.string.concept_suggetion))
            append(" ")
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.highlight))
            val startIndex = length
            append(getString(R.string.concept_unlike_guide))
            setSpan(color, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }

        // The footer also adds a plain part after the highlighted middle, so only the middle
        // string is colored.
        binding.footerText.text = SpannableStringBuilder().apply {
            append(getString(R.string.concept_warn))
            append(" ")
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.highlight))
            val startIndex = length
            append(getString(R.string.concept_warn_color))
            setSpan(color, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(" ")
            append(getString(R.string.concept_warn_black))
        }.let { SpannedString(it) }

        binding.captionText.text = SpannableStringBuilder().apply {
            append(getString(R.string.concept_gost))
            append(" ")
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.highlight))
            val startIndex = length
            append(getString(R.string.concept_gost_guide))
            setSpan(color, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }

        binding.titleText.text = SpannableStringBuilder().apply {
            append(getString(R.string.concept_remind))
            append(" ")
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.highlight))
            val startIndex = length
            append(getString(R.string.concept_remind_guide))
            setSpan(color, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }


        // The sections' headers open the host's tab of their kind: books (2), videos (1).
        binding.bookLayout.setOnClickListener {
            listener?.onConceptCountChanged(2)
        }

        binding.tagsLayout.setOnClickListener {
            listener?.onConceptCountChanged(1)
        }

        // Retry requests the concept again with the host's current source id.
        binding.error.btnRetry.throttleSingleClick {
            listener?.getSourceType()?.let { loadConcept(it)}
        }


        // The first load runs only when the host supplies a source id. Otherwise the page stays
        // empty until loadConcept is called.
        listener?.getSourceType()?.let { loadConcept(it) }

    }
    /**
     * Public so the host can switch this fragment to another concept. The result comes back
     * through conceptLiveData, which repaints the page.
     */
    fun loadConcept(conceptId: String) {
        viewModel.requestConcept(conceptId)
    }
    /**
     * true hides both feedback buttons, shows the result icon and shows the thank-you subtitle,
     * and false reverses all three.
     */
    private fun showFeedbackResult(isFeedbackSent: Boolean) {
        binding.subtitleText.text = if (isFeedbackSent) {
            getString(R.string.concept_feedback_subtitle_thank_you)
        } else {
            getString(R.string.concept_feedback_subtitle_review_soon)
        }
        binding.ivFeedbackGood.visibility = if (isFeedbackSent) View.GONE else View.VISIBLE
        binding.ivFeedbackBad.visibility = if (isFeedbackSent) View.GONE else View.VISIBLE
        binding.ivFeedbackResult.visibility = if (isFeedbackSent) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Used both as a scrollY in pixels and as an adapter position, so the scroll view and the
         * three recyclers all go back to their start.
         */
        private const val DEFAULT_POSITION = 0
    }
}
