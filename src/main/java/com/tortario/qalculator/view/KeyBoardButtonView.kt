/*
 * A keyboard key built from the qal_keyboard_button layout and configured from XML attributes: key
 * type, value, aspect ratio, background, image and a dot marker. keyType and value are only stored
 * here for other code to read. setQuickAction attaches a popup whose item presses are routed by
 * item type to the KeyBoardController's insertString, insertSymbol or doControl.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tortario.qalculator.R
import com.tortario.qalculator.editor.KeyBoardController
import com.tortario.qalculator.editor.view.quickaction.QuickAction
import com.tortario.qalculator.view.quickaction.ActionItem

class KeyBoardButtonView : RelativeLayout {

    /**
     * Used for the button's aspect ratio when the buttonRatio attribute is absent.
     */
    private val DEFAULT_RATIO = 0.7f

    lateinit var root: View
    private var mRatio: Float? = null
    var keyType: String? = null
    var value: String? = null
    var quickAction: QuickAction? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // With this as the parent, inflate attaches the layout as children and returns this view,
        // so root is the key itself and lookups search its children.
        root = View.inflate(context, R.layout.qal_keyboard_button, this)

        // A null context gives a null array; every read below then yields null and is skipped,
        // leaving the defaults.
        val array = context?.obtainStyledAttributes(attrs, R.styleable.KeyBoardButtonView)

        try {
            val mText = array?.getString(R.styleable.KeyBoardButtonView_keyType)
            // keyType and value stay null when their attributes are missing.
            if(mText != null)
                keyType = mText

            val keyValue = array?.getString(R.styleable.KeyBoardButtonView_value)
            if(keyValue != null)
                value = keyValue

            // getFloat returns DEFAULT_RATIO when the attribute is absent, so ratio is null only
            // when the array is.
            val ratio = array?.getFloat(R.styleable.KeyBoardButtonView_buttonRatio, DEFAULT_RATIO)
            if(ratio != null){
                root.findViewById<RatioRelativeLayout>(R.id.buttonRoot).setRatio(ratio)
                mRatio = ratio
            }
            val bg = array?.getResourceId(R.styleable.KeyBoardButtonView_buttonBackground, R.drawable.qal_button_white)
            if(bg != null) {
                root.findViewById<RatioRelativeLayout>(R.id.buttonRoot).setBackgroundResource(bg)
            }
            // The default is 0 when no image attribute is given.
            val image = array?.getResourceId(R.styleable.KeyBoardButtonView_buttonImage, 0)
            if(image != null) {
                root.findViewById<ImageView>(R.id.buttonImage).setImageResource(image)
            }

            val hasDot = array?.getBoolean(R.styleable.KeyBoardButtonView_hasDot, false)
            if(hasDot != null){
                if(hasDot)
                    root.findViewById<View>(R.id.buttonDot).visibility = View.VISIBLE
                else
                    root.findViewById<View>(R.id.buttonDot).visibility = View.GONE
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            array?.recycle()
        }
    }

    fun setImageResource(resId: Int){
        root.findViewById<ImageView>(R.id.buttonImage).setImageResource(resId)
    }

    fun setButtonBackground(resId: Int){
        root.findViewById<RatioRelativeLayout>(R.id.buttonRoot).setBackgroundResource(resId)
    }

    /**
     * The action is stored in quickAction, and its listener ignores null items and any type other
     * than the three handled ones.
     */
    fun setQuickAction(action: QuickAction, controller: KeyBoardController){
        quickAction = action
        action.setParentView(this, object : QuickAction.OnActionItemClickListener{
            override fun onItemPressed(actionItem: ActionItem?) {
                if(actionItem != null) {
                    Log.d("QuickAction", "item Pressed = " + actionItem.value)
                    // An item of type "symbol" with value "pi" calls
                    // controller.insertSymbol("pi"), and an unknown type does nothing.
                    when (actionItem.type) {
                        "string" -> controller.insertString(actionItem.value)
                        "symbol" -> controller.insertSymbol(actionItem.value)
                        "control" -> controller.doControl(actionItem.value)
                    }
                }
            }
        })
    }
}
