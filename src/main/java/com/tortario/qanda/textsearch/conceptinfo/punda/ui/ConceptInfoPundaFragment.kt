/*
 * Shows a paged list of tracks for a concept supplied by the host activity, with a count header
 * and a toggle between two sort orders. The fragment reads the concept id from the host's
 * callback, asks the view model for a paging flow for that id and the current order, and hands
 * each emitted value to the nested adapter. A count LiveData from the view model switches the
 * header between a formatted count and a no-result layout. Tapping a row logs a tag event and
 * opens a genre detail screen, while tapping the order control swaps the order and restarts
 * collection.
 */
package com.tortario.qanda.textsearch.conceptinfo.punda.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import base.BaseBindingFragment
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.util.throttleClick
import com.tortario.qanda.mainV2.mainFeed.punda.today.ui.GenreDetailActivity
import conceptinfo.ConceptInfoPundaCallback
import databinding.FragConceptInfoPundaBinding
import databinding.ItemConceptTypePundaBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import model.PundaTrack
import viewutil.setVisible

class ConceptInfoPundaFragment : BaseBindingFragment<FragConceptInfoPundaBinding>(
    FragConceptInfoPundaBinding::inflate
) {
    /**
     * Set only when the host context implements the callback; while it is null no list is
     * requested and the order toggle does nothing.
     */
    private var callback: ConceptInfoPundaCallback? = null
    private val viewModel by viewModels<ConceptInfoPundaViewModel>()

    /**
     * Created in initView, which onViewCreated calls before launching any collection, so it exists
     * before the first submission.
     */
    private lateinit var adapter: ConceptInfoPundaAdapter
    /**
     * Holds the running collection so switching order can cancel it before starting the next one.
     */
    private var listJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConceptInfoPundaCallback) {
            callback = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeCount()

        initView()

        // The list loads only if the callback exists and returns a non-null concept id.
        callback?.getConceptId()?.let { conceptId ->
            listJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.requestConceptList(conceptId, viewModel.order).collect {
                    submitPagingData(it)
                }
            }
        }
    }

    private fun observeCount() {
        // Any count of zero or less takes the no-result path, which also hides the count text and
        // the order control.
        viewModel.count.observe(viewLifecycleOwner) {
            if (it > 0) {
                showCount(it)
            } else {
                showNoResult()
            }
        }
    }

    private fun submitPagingData(pagingData: PagingData<PundaTrack>) {
        // Submits against the fragment's own lifecycle rather than the view lifecycle.
        adapter.submitData(lifecycle, pagingData)
    }

    private fun showCount(count: Int) {
        // The resource's placeholder is filled with the count as text, so 12 becomes "12".
        binding.tvConceptCount.text = String.format(
            getString(R.string.concept_punda_count),
            count.toString()
        )
    }

    private fun showNoResult() {
        binding.llNoResult.setVisible(true)
        binding.tvConceptCount.setVisible(false)
        binding.llOrderType.setVisible(false)
    }

    private fun initView() {
        // Row clicks first log the track id with the concept id, or "none" when no callback or id
        // is available, then open the detail screen for the track's content id.
        adapter = ConceptInfoPundaAdapter(requireContext()) {
            viewModel.logQplayQuestionTag(
                textbookQuestionId = it.trackId,
                tag = "concept_info",
                hashMap = mapOf(
                    "concept_id" to (callback?.getConceptId() ?: "none")
                ),
            )

            startActivity(
                GenreDetailActivity.createIntent(
                    requireContext(),
                    it.content.id,
                )
            )
        }
        binding.rvConcept.adapter = adapter

        // The order is swapped before the label and the new request, so both use the new value.
        binding.llOrderType.throttleClick(500L) {
            callback?.getConceptId()?.let { conceptId ->
                viewModel.order = viewModel.alternateOrder
                binding.tvOrderType.text = getString(viewModel.orderLabel)
                // Collection runs only while the view lifecycle scope is alive; the previous order's
                // collection is cancelled first.
                listJob?.cancel()
                listJob = viewLifecycleOwner.lifecycleScope.launch {
                    // With flowWithLifecycle, collection stops when the lifecycle drops below
                    // STARTED and restarts when it returns.
                    viewModel.requestConceptList(conceptId, viewModel.order)
                        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                        .collect {
                            submitPagingData(it)
                        }
                }
            }
        }
    }

    class ConceptInfoPundaAdapter(
        val context: Context,
        private val clickListener: (PundaTrack) -> Unit
    ) : PagingDataAdapter<PundaTrack, ConceptInfoPundaAdapter.ViewHolder>(diffCallback) {
        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<PundaTrack>() {
                override fun areItemsTheSame(
                    oldItem: PundaTrack,
                    newItem: PundaTrack
                ): Boolean = false

                override fun areContentsTheSame(
                    oldItem: PundaTrack,
                    newItem: PundaTrack
                ): Boolean = false
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // getItem can return null for an item that is not loaded yet; nothing is bound in that
            // case.
            getItem(position)?.let { item ->
                holder.itemView.throttleClick(500L) {
                    clickListener.invoke(item)
                }

                holder.pundaContentView.text = item.content.title
                holder.pundaCountView.text = String.format(
                    context.getString(R.string.concept_info_punda_count),
                    item.content.count
                )
                // Tags arrive as one comma-separated string; both views are cleared first because
                // recycled holders keep old text.
                val tags = item.tags.split(",")
                holder.tag1View.text = ""
                holder.tag2View.text = ""
                // Only one or two tags are shown; three or more leave both tag views empty.
                when (tags.size) {
                    1 -> {
                        holder.tag1View.text = "# ${tags[0]}"
                    }
                    // With two tags, the second one is shown first
                    2 -> {
                        holder.tag1View.text = "# ${tags[1]}"
                        holder.tag2View.text = "# ${tags[0]}"
                    }
                }
            }
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the item view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding: ItemConceptTypePundaBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_concept_type_punda,
                    parent,
                    false,
                )

            return ViewHolder(binding)
        }

        /**
         * Caches the item's text views from the binding so binding a row doesn't look them up
         * again.
         */
        class ViewHolder(
            val binding: ItemConceptTypePundaBinding
        ) : BaseViewHolder(binding.root) {
            val tag1View: TextView = binding.tvTag1
            val tag2View: TextView = binding.tvTag2
            val pundaContentView: TextView = binding.tvPundaContent
            val pundaCountView: TextView = binding.tvPundaCount
        }
    }
}
