/*
 * Shows a list of formula images in a RecyclerView and reports a tapped formula through the
 * constructor's click callback. ListAdapter diffs submitted lists with the callback below. Each
 * holder carries the adapter's callback, and binding loads the image and attaches a throttled
 * click listener for that row's formula.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.databinding.ItemConceptInfoFormulaBinding
import com.tortario.qanda.domain.contentplatform.model.ConceptSearchFormula

class ConceptInfoFormulaAdapter(
    val clickListener: (ConceptSearchFormula) -> Unit
) : ListAdapter<ConceptSearchFormula, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ConceptSearchFormula>() {
    override fun areContentsTheSame(
        oldItem: ConceptSearchFormula,
        newItem: ConceptSearchFormula
    ): Boolean = oldItem == newItem

    /**
     * Rows count as the same item when their ids match; areContentsTheSame then uses equals to
     * decide whether to rebind.
     */
    override fun areItemsTheSame(
        oldItem: ConceptSearchFormula,
        newItem: ConceptSearchFormula
    ): Boolean = oldItem.id == newItem.id
}) {

    class FormulaHolder(
        val binding: ItemConceptInfoFormulaBinding,
        val clickListener: (ConceptSearchFormula) -> Unit
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FormulaHolder(
            ItemConceptInfoFormulaBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            clickListener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val formula = getItem(position)
        // The cast holds because onCreateViewHolder only creates FormulaHolder.
        with((holder as FormulaHolder).binding) {
            ivFormulaImage.loadImage(formula.imageUrl)
            // The click listener below captures this value, so the throttle restarts at zero each
            // time the row is rebound, and the first click after binding passes.
            var lastClickTime = 0L
            root.setOnClickListener {
                // Ignores clicks arriving within 500 ms of the last handled one
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime moves only on handled clicks. For clicks at 1000, 1300 and 1600
                // ms, 1300 is dropped (300 < 500) and 1600 is handled (600 ≥ 500).
                if (currentTimeMillis - lastClickTime >= 500L) {
                    holder.clickListener.invoke(formula)
                    lastClickTime = currentTimeMillis
                }
            }
        }
    }
}
