/*
 * Builds one pager page per search group. A group with no tabs shows the empty view; otherwise the
 * page gets one chip per tab and a result list that follows the checked chip. Each chip's tag is
 * its tab index, and checking a chip hands that tab to the page's PageSearchResultAdapter. The
 * inflated root view is itself the pager's key object, which is why isViewFromObject compares it
 * directly and destroyItem removes it.
 */
package com.tortario.page_search.presentation.activity

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.tortario.page_search.R
import com.tortario.page_search.databinding.ItemPageSearchBinding
import com.tortario.page_search.domain.entity.PageSearchGroup
import com.tortario.qanda.baseapp.util.dp

class PageSearchAdapter(private val context: Context, private val data: List<PageSearchGroup>) : PagerAdapter() {
    override fun getCount(): Int = data.size
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as? View
    }

    override fun instantiateItem(container: ViewGroup, i: Int): Any {
        val binding = ItemPageSearchBinding.inflate(LayoutInflater.from(context), container, false)
        if (data[i].tabs.isEmpty()) {
            binding.noSearchView.visibility = View.VISIBLE
        } else {
            // Only pages that have tabs get this index tag, and the activity relies on it to
            // decide which list may scroll.
            binding.root.tag = i
            val adapter = PageSearchResultAdapter(context)

            binding.chipGroup.removeAllViews()
            data[i].tabs.forEachIndexed { index, pageSearchTab ->
                val chip = createChip(binding.chipGroup, index) { button ->
                    val list = data[i].tabs
                    // The child found here is the clicked chip itself, so its tag is that chip's
                    // tab index into list.
                    val tag = binding.chipGroup[binding.chipGroup.indexOfChild(button)].tag
                    adapter.setData(list[tag as Int])
                }
                binding.chipGroup.addView(chip)
            }

            binding.recyclerView.adapter = adapter.getAdapter()
            // Checking chip 0 fires its listener, which loads the first tab into the list at once.
            // The else branch guarantees that this chip exists.
            binding.chipGroup.check(binding.chipGroup[0].id)
        }
        container.addView(binding.root)

        return binding.root
    }

    override fun destroyItem(container: ViewGroup, i: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * The chip shows a 1-based label, so index 0 is shown as 1. Its tag keeps the 0-based index
     * for lookups.
     */
    fun createChip(
        parent: ChipGroup,
        index: Int,
        onClick: (CompoundButton) -> Unit
    ): Chip {
        return Chip(parent.context).apply {
            typeface = Typeface.DEFAULT_BOLD
            chipCornerRadius = 0f
            isCheckable = true
            chipStrokeWidth = 2.dp.toFloat()
            chipStrokeColor =
                ContextCompat.getColorStateList(context, R.color.page_search_chip_accent)
            checkedIcon = null
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                12.dp,
                8.dp,
                10.dp,
                8.dp
            )
            setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.page_search_chip_accent
                )
            )
            setChipBackgroundColorResource(R.color.page_search_chip_background)
            tag = index

            text = String.format(context.getString(R.string.pagesearch_explanation), index + 1)

            // Only checking calls onClick, so unchecking a chip leaves the list unchanged.
            setOnCheckedChangeListener { button, isChecked ->
                if (isChecked) {
                    onClick(button)
                }
            }
        }
    }

}
