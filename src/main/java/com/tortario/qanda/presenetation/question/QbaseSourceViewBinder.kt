/*
 * Builds a collapsible card for a question's source book and attaches it to the given frame. The
 * constructor picks an image layout when the source has a thumbnail, author or publisher, and a
 * text-only layout otherwise. The matching bind method stores the height the expandable area opens
 * to. Expand and hide are driven either by scrolling or by the user tapping the toggle image.
 * After the first tap, forceExpandOrHide stays set, so scroll events no longer move the card. The
 * listener handles the buy link and hears about each expansion.
 */
package com.tortario.qanda.presenetation.question

import android.support.design.widget.Snackbar
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tortario.domain.entity.question.QbaseSourceInfo
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.base.GlideApp
import com.tortario.qanda.tools.utils.expandView

class QbaseSourceViewBinder(
    val context: ViewOcrLogActivity,
    qbaseSourceInfo: QbaseSourceInfo,
    val rootView: FrameLayout,
    val listener: QbaseSourceViewListener?
) {
    /**
     * Holds the inflated card, while the bind methods take the same view as a parameter that
     * shadows this field.
     */
    var view: View
    /**
     * Stays 0 until a bind method sets it from the dimension for its layout, so expand targets the
     * height that matches the inflated layout.
     */
    var expandableLayoutHeight = 0f
    /**
     * Set by the user's toggle and never reset here, so it permanently disables the scroll-driven
     * expand and hide.
     */
    var forceExpandOrHide = false

    /**
     * Bind common view to @param view
     */
    fun bindView(view: View, qbaseSourceInfo: QbaseSourceInfo) {
        val qbaseSourceExpandImage = view.findViewById<ImageView>(R.id.qbase_source_expand_image)
        qbaseSourceExpandImage.setOnClickListener {
            // The selected state of the image means the area is collapsed, since hide selects it
            // and expand clears it, so a tap on a selected image expands.
            if (qbaseSourceExpandImage.isSelected) {
                expandLayout()
            } else {
                hideLayout()
            }
        }
        val bookTitleView = view.findViewById<TextView>(R.id.qbase_source_book_title)
        bookTitleView.text = qbaseSourceInfo.source.bookTitle
    }

    fun bindImageView(view: View, qbaseSourceInfo: QbaseSourceInfo) {
        bindView(view, qbaseSourceInfo)
        // Loads the thumbnail and falls back to the card drawable when the load fails, for example
        // when no thumbnail URL exists but author or publisher does.
        GlideApp.with(view)
            .load(qbaseSourceInfo.source.thumbnailUrl)
            .error(R.drawable.cardqanda)
            .into(view.findViewById<ImageView>(R.id.qbase_source_thumbnail))

        expandableLayoutHeight =
            context.resources.getDimension(R.dimen.qbase_source_expandable_layout_image)

        val authorView = view.findViewById<TextView>(R.id.qbase_source_author)
        // The author and publisher rows are each shown only when their text is non-empty, and each
        // is formatted through its own string resource.
        if (!TextUtils.isEmpty(qbaseSourceInfo.source.author)) {
            authorView.visibility = View.VISIBLE
            authorView.text = String.format(
                context.getString(R.string.qbase_source_author_format),
                qbaseSourceInfo.source.author
            )
        } else {
            authorView.visibility = View.GONE
        }

        val publisherView = view.findViewById<TextView>(R.id.qbase_source_publisher)
        if (!TextUtils.isEmpty(qbaseSourceInfo.source.publisher)) {
            publisherView.visibility = View.VISIBLE
            publisherView.text = String.format(
                context.getString(R.string.qbase_source_publisher_format),
                qbaseSourceInfo.source.publisher
            )
        } else {
            publisherView.visibility = View.GONE
        }
    }

    fun bindTextView(view: View, qbaseSourceInfo: QbaseSourceInfo) {
        bindView(view, qbaseSourceInfo)
        expandableLayoutHeight =
            context.resources.getDimension(R.dimen.qbase_source_expandable_layout_text)
    }

    fun setBuyLink(btnQbaseSourceBuy: Button, buyLink: String?) {
        // With a non-empty link the button is selected and forwards the link to the listener.
        // Nothing happens on tap if there is no listener. Without a link, a tap shows a snackbar
        // on the card instead.
        if (!TextUtils.isEmpty(buyLink)) {
            btnQbaseSourceBuy.isSelected = true
            btnQbaseSourceBuy.setText(R.string.base_source_buy_enable)
            btnQbaseSourceBuy.setOnClickListener {
                listener?.moveToInAppBrowser(buyLink!!)
            }
        } else {
            btnQbaseSourceBuy.isSelected = false
            btnQbaseSourceBuy.setText(R.string.qbase_source_buy_disable)
            btnQbaseSourceBuy.setOnClickListener {
                Snackbar.make(view, R.string.qbase_source_buy_disable_snackbar, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Any one non-empty field is enough to choose the image layout. Only when all three are empty
     * does the card fall back to the text layout.
     */
    fun QbaseSourceInfo.hasEnoughInfoForImageView(): Boolean {
        return !TextUtils.isEmpty(source.thumbnailUrl) ||
                !TextUtils.isEmpty(source.author) ||
                !TextUtils.isEmpty(source.publisher)
    }

    fun expandOnScrolling() {
        if (!forceExpandOrHide) {
            expand()
        }
    }

    fun hideOnScrolling() {
        if (!forceExpandOrHide) {
            hide()
        }
    }

    fun expandLayout() {
        forceExpandOrHide = true
        expand()
    }

    fun hideLayout() {
        forceExpandOrHide = true
        hide()
    }

    /**
     * Animates the area open to the stored height with a duration argument of 500, clears the
     * toggle's selected state and notifies the listener. Only expand notifies the listener.
     */
    fun expand() {
        val layout = view.findViewById<RelativeLayout>(R.id.qbase_source_expandable_layout)
        expandView(layout, 500, expandableLayoutHeight.toInt())
        val expandImage = view.findViewById<ImageView>(R.id.qbase_source_expand_image)
        expandImage.isSelected = false

        listener?.onLayoutExpanded()
    }

    /**
     * Animates the area to height 0 and selects the toggle, so the next tap on the toggle expands
     * it again.
     */
    fun hide() {
        val layout = view.findViewById<RelativeLayout>(R.id.qbase_source_expandable_layout)
        expandView(layout, 500, 0)
        val expandImage = view.findViewById<ImageView>(R.id.qbase_source_expand_image)
        expandImage.isSelected = true
    }

    interface QbaseSourceViewListener {
        fun moveToInAppBrowser(url: String)
        fun onLayoutExpanded()
    }

    init {
        // The view must be inflated and bound before it is added to rootView. The bind call also
        // sets expandableLayoutHeight, which runs after its 0f initializer.
        if (qbaseSourceInfo.hasEnoughInfoForImageView()) {
            view = View.inflate(context, R.layout.layout_qbase_source_image, null)
            bindImageView(view, qbaseSourceInfo)
        } else {
            view = View.inflate(context, R.layout.layout_qbase_source_text, null)
            bindTextView(view, qbaseSourceInfo)
        }
        rootView.addView(view)
    }
}
