/*
 * A ConstraintLayout row that shows one school exam tab item: an icon loaded from a URL, an
 * optional title, a line of colored badges, and a click that opens the item's deep link. The
 * binding is inflated and attached to this view as soon as it is constructed, so setData can be
 * called right away. setData empties the badge container before filling it, so calling it again
 * replaces the old badges instead of adding to them.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.databinding.ItemViewHomeWidgetSchoolExamTabBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlin.math.roundToInt

class SchoolExamTabItemView constructor(
    context: Context
) : ConstraintLayout(context) {
    val binding = ItemViewHomeWidgetSchoolExamTabBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(item: HomeWidgetContents.HomeSchoolExam.Tab.Item) {
        binding.icon.loadImage(item.iconUrl)
        binding.title.text = item.title
        // A null title hides the TextView instead of leaving an empty gap.
        binding.title.isVisible = item.title != null

        binding.text1Layout.removeAllViewsInLayout()
        for (badge in item.badges) {
            // The badge is inflated with attachToRoot false, so it gets layout params from
            // text1Layout and is added by hand below.
            val view = LayoutInflater.from(context).inflate(R.layout.item_view_home_widget_school_exam_tab_text1, binding.text1Layout, false)
            // The badge is added before it is styled, so childCount in the margin check already
            // counts it; the first badge sees 1 and gets no margin.
            binding.text1Layout.addView(
                view
            )
            (view as TextView).apply {
                text = badge.text
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as an empty string, and the same holds for bgColor.
                setTextColor(Color.parseColor(badge.textColor))

                background.setTint(Color.parseColor(badge.bgColor))

                // Every badge after the first one is spaced from the previous one.
                if (binding.text1Layout.childCount > 1) {
                    (layoutParams as ViewGroup.MarginLayoutParams).marginStart = dipIntToPx(4).roundToInt()
                }
            }

        }

        // The whole row is clickable, and each setData replaces the listener with one for the new
        // item's deep link.
        binding.root.setOnClickListener {
            context.openDeepLink(item.deepLink)
        }
    }
}
