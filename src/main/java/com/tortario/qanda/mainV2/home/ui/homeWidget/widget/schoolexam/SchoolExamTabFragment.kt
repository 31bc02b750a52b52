/*
 * Shows one tab of the school exam home widget from the parcel stored under the "item" argument.
 * onViewCreated turns that parcel into an entity and makes exactly one of two panels visible. If
 * the item has information, only its title and description are shown. Otherwise the description is
 * shown with its highlight text colored, and one SchoolExamTabItemView is added per entry of
 * item.items. onResume asks the root to lay itself out again each time the fragment comes back to
 * the foreground.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.databinding.FragHomeWidgetSchoolExamBinding
import com.tortario.qanda.mainV2.home.model.HomeSchoolExamTabItemParcel
import com.tortario.qanda.mainV2.home.model.toEntity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SchoolExamTabFragment : Hilt_SchoolExamTabFragment<FragHomeWidgetSchoolExamBinding>(FragHomeWidgetSchoolExamBinding::inflate) {
    override fun onResume() {
        super.onResume()

        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalArgumentException when the arguments, the "item" parcelable or the
        // converted entity is null, so the fragment must always be created with this argument set.
        val item = requireNotNull(arguments?.getParcelable<HomeSchoolExamTabItemParcel>("item")?.toEntity())

        // The two flags are opposite null checks on the same value, so exactly one of the panels
        // is visible.
        binding.content.isVisible = item.information == null
        binding.information.isVisible = item.information != null

        // In the fallback branch, newlines are turned into <br/> before the highlight is searched,
        // so a highlightText containing "\n" is not found; with a null highlightText the
        // description is shown unchanged as plain text. For example, "A\nB exam" with highlight
        // "exam" becomes "A<br/>B <font color='…'>exam</font>".
        item.information?.let { information ->
            binding.tvTitle.text = information.title
            binding.tvInformation.text = information.description
        } ?: run {
            // Highlights the given text inside the description and renders it as HTML.
            binding.title.text = item.highlightText?.let { highlightText ->
                item.description.replace("\n", "<br/>")
                    .replace(highlightText, "<font color='${getColor(binding.title.context, R.color.purple_primary)}'>${item.highlightText}</font>").toSpanned()
            } ?: item.description


            // Items are added in list order, and an empty list leaves the container with no rows.
            for (tag in item.items) {
                binding.container.addView(
                    SchoolExamTabItemView(binding.container.context).apply {
                        setData(tag)
                    }
                )
            }
        }
    }

    companion object
}
