/*
 * A frame holding one checkbox row. It keeps the checked state as the isSelected flag, set the
 * same on both the border and the circle. select and deselect change the state and report it to
 * the CheckBoxCallBack. updateState instead asks the callback's shouldCheck and reports nothing.
 * Clicks on the border go to the callback's toggle. Call setCheckBoxItem before
 * setCheckBoxCallBack: updateState runs when the callback is set and passes item?.id, which is
 * null until an item is given.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortario.qanda.baseapp.R

class CheckBoxLayout(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet, 0) {

    private lateinit var checkboxTitle: TextView
    private lateinit var checkboxSubtitle: TextView
    lateinit var checkboxBorder: RelativeLayout
    lateinit var checkboxCircle: RelativeLayout
    private var item: CheckBoxItem? = null
    private var callBack: CheckBoxCallBack? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added once by addView below.
        val view = inflater.inflate(R.layout.c_checkbox_item, this, false)

        checkboxTitle = view.findViewById<TextView>(R.id.checkbox_title)!!
        checkboxSubtitle = view.findViewById<TextView>(R.id.checkbox_subtitle)!!
        checkboxBorder = view.findViewById<RelativeLayout>(R.id.checkbox_border)!!
        checkboxCircle = view.findViewById<RelativeLayout>(R.id.checkbox_circle)!!
        addView(view)

        // No callback exists yet, so this clears both flags and the row starts unchecked.
        updateState()

        // Attribute indexes as read here: 3 is the title, 2 the subtitle, 0 the checked state
        // (default false), 1 whether the circle shows (default true).
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CheckBoxLayout)
        setTitleText(typedArray.getString(3))
        setSubTitleText(typedArray.getString(2))

        val checked = typedArray.getBoolean(0, false)
        // Runs only when the XML state differs from the current flag. With no callback yet, select
        // or deselect only changes the flags. For example, checked=false against the cleared state
        // does nothing.
        if (checked != checkboxBorder.isSelected) {
            if (checked) {
                select()
            } else {
                deselect()
            }
        }
        setShowCheck(typedArray.getBoolean(1, true))
        typedArray.recycle()
    }

    private fun setSubTitleText(text: String?) {
        checkboxSubtitle.apply {
            this.text = text
            // A blank subtitle is hidden as well, while the title is shown whatever its text.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    fun select() {
        checkboxBorder.isSelected = true
        checkboxCircle.isSelected = true
        // With no item set, the callback gets a null id.
        callBack?.onChecked(item?.id)
    }

    fun updateState() {
        // Only a callback that answers true checks the row. No callback, or false, clears it.
        val isChecked = callBack?.shouldCheck(item?.id) == true
        checkboxBorder.isSelected = isChecked
        checkboxCircle.isSelected = isChecked
    }

    fun deselect() {
        checkboxBorder.isSelected = false
        checkboxCircle.isSelected = false
        callBack?.onUnchecked()
    }

    fun getTitleText() = checkboxTitle.text.toString()

    fun setCheckBoxCallBack(callBack: CheckBoxCallBack) {
        this.callBack = callBack
        // Only the border takes clicks. toggle is an interface default that a callback may
        // override.
        checkboxBorder.setOnClickListener {
            callBack.toggle(this)
        }
        updateState()
    }

    fun setCheckBoxItem(checkBoxItem: CheckBoxItem) {
        this.item = checkBoxItem

        setTitleText(checkBoxItem.title)
        setSubTitleText(checkBoxItem.subTitle)
    }

    fun setShowCheck(value: Boolean) {
        checkboxCircle.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setTitleText(text: String?) {
        checkboxTitle.text = text
    }

    fun setUseBackground(value: Boolean) {
        // 0 removes the background.
        checkboxBorder.setBackgroundResource(if (value) R.drawable.border_category_checkbox else 0)
    }

    interface CheckBoxCallBack {
        fun shouldCheck(checkBoxId: Int?): Boolean
        fun onChecked(checkBoxId: Int?)
        fun onUnchecked()

        fun toggle(checkBoxLayout: CheckBoxLayout) {
            // The border's flag alone decides the direction; the circle's flag is not read.
            if (!checkBoxLayout.checkboxBorder.isSelected) {
                checkBoxLayout.select()
            } else {
                checkBoxLayout.deselect()
            }
        }
    }
}
