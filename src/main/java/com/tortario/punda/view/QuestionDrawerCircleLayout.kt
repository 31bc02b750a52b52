/*
 * Shows a label made of a text view and an image, with text, text color, background and click
 * handling set through properties and the image shown or hidden by applyStyle. initView runs at
 * construction and looks up both child views; every setter uses safe calls, so if a lookup found
 * nothing the setter just stores the value. The GREY and GREY_LINE defaults are only stored,
 * because Kotlin property initializers do not run custom setters.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.punda.R

class QuestionDrawerCircleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var root: View? = null
    private var textView: TextView? = null
    private var imageView: ImageView? = null

    var text: String? = null
        set(value) {
            field = value
            textView?.text = value
        }

    var textColor: TextColor = TextColor.GREY
        set(value) {
            field = value
            // The enum holds a resource id, so it is resolved to an actual color through the
            // view's context each time.
            textView?.setTextColor(ContextCompat.getColor(context, value.colorResInt))
        }

    var backgroundColor: BackgroundColor = BackgroundColor.GREY_LINE
        set(value) {
            field = value
            textView?.setBackgroundResource(value.backgroundResId)
        }

    /**
     * Registers the click handler on the text view, not on this layout, and hands this layout to
     * onClick; assigning null still leaves a handler, which then does nothing.
     */
    var listener: Listener? = null
        set(listener) {
            field = listener
            textView?.setOnClickListener {
                listener?.onClick(this)
            }
        }

    init {
        initView(context)
    }

    fun initView(context: Context) {
        root = inflate(context, R.layout.view_drawer_circle, this)
        textView = root?.findViewById<TextView>(R.id.text_view)
        imageView = root?.findViewById<ImageView>(R.id.image_view)
    }
    /**
     * Null style arguments leave that style as it is, while showImage always applies, so omitting
     * it hides the image with GONE.
     */
    fun applyStyle(
        textColor: TextColor? = null,
        backgroundColor: BackgroundColor? = null,
        showImage: Boolean = false
    ) {
        if (textColor != null) {
            this.textColor = textColor
        }
        if (backgroundColor != null) {
            this.backgroundColor = backgroundColor
        }

        if (showImage) {
            imageView?.visibility = View.VISIBLE
        } else {
            imageView?.visibility = View.GONE
        }
    }

    /**
     * Each constant carries a color resource id that the textColor setter resolves through
     * ContextCompat.
     */
    enum class TextColor(val colorResInt: Int) {
        WHITE(R.color.white),
        GREY(R.color.grey)
    }
    /**
     * Each constant carries a drawable resource id that the backgroundColor setter puts behind the
     * text view.
     */
    enum class BackgroundColor(val backgroundResId: Int) {
        ORANGE(R.drawable.bg_drawer_circle_orange),
        BLACK(R.drawable.bg_drawer_circle_black),
        GREY(R.drawable.bg_drawer_circle_grey),
        GREY_LINE(R.drawable.bg_drawer_circle_grey_line),
        BLUE(R.drawable.bg_drawer_circle_blue),
    }

    interface Listener {
        fun onClick(view: QuestionDrawerCircleLayout)
    }
}
