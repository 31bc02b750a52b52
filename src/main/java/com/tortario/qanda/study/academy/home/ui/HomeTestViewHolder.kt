/*
 * Shows a test card made of a label and a nested list of test items, each with a title,
 * description, duration, score and colored ribbon. As with the homework card, the inner adapter is
 * wired once at construction and bind only replaces its list. Tapping an item reports a test
 * Assignment landing point through onLanding.
 */
package com.tortario.qanda.study.academy.home.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import androidx.core.graphics.drawable.toBitmap
import com.tortario.qanda.baseapp.ui.SimpleItemDecoration
import com.tortario.qanda.baseapp.util.disableOverScroll
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.ItemAcademyContentTestBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentTestBinding
import kotlin.math.roundToInt

class HomeTestViewHolder(
    val binding: WidgetAcademyContentTestBinding,
    val onLanding: (LandingPoint) -> Unit
) : HomeContentViewHolder<ContentUiModel>(binding.root) {
    val adapter = SimpleListAdapter<ContentUiModel.Test.Item, ItemAcademyContentTestBinding>(
        createBinding = { inflater, parent, attach ->
            ItemAcademyContentTestBinding.inflate(inflater, parent, attach)
        },
        bind = { b, item ->
            // Pad the badge so it lines up vertically with the title's line height
            val badgeBitmap = item.badge?.toBitmap()?.let { bitmap ->
                val targetHeight = (b.title.textSize * 1.48f).roundToInt()
                // The copy keeps the badge at the top and adds half the gap to targetHeight as
                // empty space below it. For example, textSize 40 gives a target of 59, so a 35px
                // badge becomes 47px tall. A badge taller than the target gets a shorter copy and
                // is cropped at the bottom.
                Bitmap
                    .createBitmap(
                        bitmap.width,
                        bitmap.height + (targetHeight - bitmap.height) / 2,
                        Bitmap.Config.ARGB_8888
                    )
                    .also { Canvas(it).drawBitmap(bitmap, 0f, 0f, null) }
            }
            b.title.text = if (((model as ContentUiModel.Test?)?.items.orEmpty()).size > 1 && badgeBitmap != null) {
                // The badge is added only when the holder's model holds more than one test item; a
                // null model counts as empty and leaves the plain title.
                SpannableStringBuilder()
                    .apply {
                        append(item.title)
                        append(" #")
                        // The image span covers just the trailing '#', so that character is drawn
                        // as the badge, one space after the title.
                        setSpan(
                            ImageSpan(itemView.context, badgeBitmap),
                            length - 1,
                            length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    .let { SpannedString(it) }
            } else {
                item.title
            }
            b.desc.text = item.desc
            b.duration.text = item.duration
            b.score.text = item.score
            b.ribbon.setBackgroundColor(item.ribbonColor)
        },
        onClick = { item ->
            onLanding(LandingPoint.Assignment(item.studentAssignmentName, LandingPoint.Assignment.ContentType.TEST))
        }
    ).also { adapter ->
        binding.list.adapter = adapter
        binding.list.addItemDecoration(SimpleItemDecoration(spacing = dp(12)))
        binding.list.disableOverScroll()
    }

    override fun bind(model: ContentUiModel) {
        model as ContentUiModel.Test
        binding.titleText.text = model.label
        adapter.submitList(model.items)
    }

    companion object {
        const val defaultPosition = 0
    }
}
