package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.tortario.qanda.R

/**
 * Minus/count/plus stepper (the older com.tortario.baseapp.view.NumberPickerLayout on this
 * version's API). Bounds are enforced only by the buttons: at a bound the listener gets min() or
 * max() instead of a change. The count text is the caller's to set (for example a price).
 */
class NumberPickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnNumberChangeListener {
        fun onNumberChanged(count: Int)

        fun min()

        fun max()
    }

    // Starts at one piece, the least (the gifticon page prices one piece, a garnet gift sends one step); a caller
    // that allows none sets its minimum, where the count starts then (an answer's reward).
    var value = 1
    var minNumber = 1L
    var max = Long.MAX_VALUE
    var listener: OnNumberChangeListener? = null
    val valueText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_numberpicker, this, false)
        valueText = view.findViewById<TextView>(R.id.count)!!
        view.findViewById<TextView>(R.id.minus)!!.setOnClickListener {
            if (value > minNumber) {
                valueText.text = (--value).toString()
                listener?.onNumberChanged(value)
            } else {
                listener?.min()
            }
        }
        view.findViewById<TextView>(R.id.plus)!!.setOnClickListener {
            if (value < max) {
                valueText.text = (++value).toString()
                listener?.onNumberChanged(value)
            } else {
                listener?.max()
            }
        }
        valueText.text = value.toString()
        addView(view)
    }

    fun setOnNumberChangeListener(listener: OnNumberChangeListener?) {
        this.listener = listener
    }

    /**
     * The count starts at the new minimum; the maximum setter leaves the count and the text alone.
     */
    fun setMinCount(minCount: Long) {
        minNumber = minCount
        value = minCount.toInt()
        valueText.text = value.toString()
    }

    fun setMaxCount(maxCount: Long) {
        max = maxCount
    }

    fun setCountText(text: String) {
        valueText.text = text
    }
}
