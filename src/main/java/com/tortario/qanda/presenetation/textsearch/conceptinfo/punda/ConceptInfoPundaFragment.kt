/*
 * Shows a paged list of tracks for one concept, with a count header and a switch between two sort
 * orders. When the view is created it attaches itself to the injected presenter, which calls
 * initView to build the adapter. It then asks for page 0 using the concept id from the host
 * listener, and the presenter answers through showCount, showList or showNoResult. Tapping a row
 * logs the tap and opens GenreDetailActivity for that track; tapping the order control flips
 * orderType and requests a fresh list.
 */
package com.tortario.qanda.presenetation.textsearch.conceptinfo.punda

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.base.adapter.BaseViewHolder
import app.core.base.fragment.BaseBindingFragment
import app.core.base.util.setOnDebouncedClickListener
import app.core.domain.entity.PundaTrack
import app.core.main.databinding.FragConceptInfoPundaBinding
import app.core.main.databinding.ItemConceptTypePundaBinding
import app.core.main.presentation.conceptinfo.ConceptInfoPresenter
import app.core.main.presentation.conceptinfo.ConceptInfoPundaView
import app.core.main.presentation.conceptinfo.punda.ConceptInfoPundaListener
import com.tortario.qanda.R
import com.tortario.qanda.data.account.network.setVisible
import com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.today.view.GenreDetailActivity
import javax.inject.Inject

class ConceptInfoPundaFragment : BaseBindingFragment<FragConceptInfoPundaBinding>(FragConceptInfoPundaBinding::inflate), ConceptInfoPundaView {

    @Inject
    lateinit var present: ConceptInfoPresenter
    private lateinit var conceptInfoPundaAdapter: ConceptInfoPundaAdapter

    // 1: recent order, 2: popular order
    private var orderType = 1
    /**
     * Set in onAttach only when the host context implements ConceptInfoPundaListener; while it is
     * null, no list is requested at start and the order control does nothing.
     */
    var listener: ConceptInfoPundaListener? = null

    override fun showCount(count: Int) {
        // The count is converted to a string before formatting, so the resource's placeholder
        // receives text rather than a number.
        binding.tvConceptCount.text = String.format(getString(R.string.concept_punda_count), count.toString())
    }

    override fun showList(list: PagedList<PundaTrack>) {
        // Depends on initView having created the adapter, which attachView does before any list
        // request is sent.
        conceptInfoPundaAdapter.submitList(list)
    }

    override fun initView() {
        conceptInfoPundaAdapter = ConceptInfoPundaAdapter(requireContext()) {
            // Without a host listener the tap is still logged, with the concept id "none".
            val conceptId = listener?.getConceptId() ?: "none"
            present.setQplayQuestionTagLog(
                it.position,
                "concept_info",
                hashMapOf("concept_id" to conceptId)
            )
            startActivity(
                GenreDetailActivity.createIntent(
                    requireContext(),
                    it.info.id
                )
            )
        }
        binding.rvConcept.adapter = conceptInfoPundaAdapter

        // Taps closer than 500 ms apart are ignored. If no concept id is available, neither
        // orderType nor the label changes; otherwise 1 becomes 2 and 2 becomes 1, and page 0 is
        // requested again in the new order.
        binding.llOrderType.setOnDebouncedClickListener(500L) {
            listener?.getConceptId()?.let { conceptId ->
                orderType = if (orderType == 2) 1 else 2
                binding.tvOrderType.text =
                    if (orderType == 2) getString(R.string.concept_order_popular) else getString(R.string.concept_order_recent)
                present.requestConceptList(
                    page = 0,
                    conceptId = conceptId,
                    orderType = orderType
                )
            }
        }
    }

    override fun showNoResult() {
        // Hides the count and the order control so that an empty result shows only the no-result
        // layout.
        binding.llNoResult.setVisible(true)
        binding.tvConceptCount.setVisible(false)
        binding.llOrderType.setVisible(false)
    }

    /**
     * Binds each PundaTrack to a row and passes row taps to clickListener, which the fragment
     * supplies.
     */
    class ConceptInfoPundaAdapter(
        private val context: Context,
        private val clickListener: ((PundaTrack) -> Unit)
    ) : PagedListAdapter<PundaTrack, RecyclerView.ViewHolder>(diffCallback) {

        inner class ConceptInfoPundaViewHolder(val binding: ItemConceptTypePundaBinding) :
            BaseViewHolder(binding.root) {
            val tagView1: TextView = binding.tvTag1
            val tagView2: TextView = binding.tvTag2
            val contentView: TextView = binding.tvPundaContent
            val countView: TextView = binding.tvPundaCount
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ConceptInfoPundaViewHolder)
            // getItem can return null for a placeholder row, because the paging config enables
            // placeholders; such rows are left unbound.
            getItem(position)?.let { item ->
                holder.itemView.setOnDebouncedClickListener(500L) {
                    clickListener.invoke(item)
                }
                holder.contentView.text = item.info.name
                val count = String.format(
                    context.getString(R.string.concept_info_punda_count),
                    item.info.count
                )
                holder.countView.text = count

                // Tags arrive as one comma-separated string. Both labels are cleared first so a
                // recycled row shows no old tags. With one tag, only the first label is filled.
                // With two, the order is swapped, so "a,b" shows "# b" then "# a". With three or
                // more, both labels stay blank.
                val tag: List<String> = item.tags.split(",")
                holder.tagView1.text = ""
                holder.tagView2.text = ""
                when (tag.size) {
                    1 -> holder.tagView1.text = "# ${tag[0]}"
                    2 -> {
                        holder.tagView1.text = "# ${tag[1]}"
                        holder.tagView2.text = "# ${tag[0]}"
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ConceptInfoPundaViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_concept_type_punda,
                    parent,
                    false
                )
            )
        }

        companion object {
            private val diffCallback = object : DiffUtil.ItemCallback<PundaTrack>() {
                override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack): Boolean =
                    false

                override fun areContentsTheSame(
                    oldItem: PundaTrack,
                    newItem: PundaTrack
                ): Boolean = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConceptInfoPundaListener) listener = context
    }

    override fun onDestroyView() {
        // Detaching before super clears the presenter's view reference, so later paging callbacks
        // reach a null view instead of this fragment.
        present.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView also calls initView, so the adapter exists before the request below can
        // deliver a list.
        present.attachView(this)
        listener?.getConceptId()?.let {
            present.requestConceptList(
                page = 0,
                conceptId = it,
                orderType = orderType
            )
        }
    }
}
