/*
 * A RelativeLayout that inflates the main keyboard layout into itself and hands its buttons to a
 * KeyBoardController. Only the constructors that take an AttributeSet inflate the layout, so the
 * button lookups in setKeyboardController and getFracKeyBoardView depend on one of them having
 * run. The controller gets the buttons through a single addKeyboardViews call.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.tortario.qalculator.R
import com.tortario.qalculator.editor.KeyBoardController

class MainKeyBoardView : RelativeLayout {

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    /**
     * Set by inflate with this view as the parent, so it refers to this layout with the keyboard
     * hierarchy attached.
     */
    lateinit var root: View

    private fun init(context: Context?, attrs: AttributeSet?) {
        root = inflate(context, R.layout.keyboard_main, this)
    }

    /**
     * Looks up each button in the inflated layout and passes them to the controller in a fixed
     * order, row by row. The controller receives the list once per call.
     */
    fun setKeyboardController(controller: KeyBoardController) {
        // Elements are nullable, so an id missing from the layout becomes a null entry rather than
        // shifting later buttons out of position.
        val keyboards = mutableListOf<View?>()

        keyboards.apply {
            add(findViewById<KeyBoardButtonView>(R.id.qal_braket_left))
            add(findViewById<KeyBoardButtonView>(R.id.qal_braket_right))
            add(findViewById<KeyBoardButtonView>(R.id.qal_left))
            add(findViewById<KeyBoardButtonView>(R.id.qal_right))
            add(findViewById<KeyBoardButtonView>(R.id.qal_delete))
            add(findViewById<KeyBoardButtonView>(R.id.qal_7))
            add(findViewById<KeyBoardButtonView>(R.id.qal_8))
            add(findViewById<KeyBoardButtonView>(R.id.qal_9))
            add(findViewById<KeyBoardButtonView>(R.id.qal_divide))
            add(findViewById<KeyBoardButtonView>(R.id.qal_4))
            add(findViewById<KeyBoardButtonView>(R.id.qal_5))
            add(findViewById<KeyBoardButtonView>(R.id.qal_6))
            add(findViewById<KeyBoardButtonView>(R.id.qal_multi))
            add(findViewById<KeyBoardButtonView>(R.id.qal_1))
            add(findViewById<KeyBoardButtonView>(R.id.qal_2))
            add(findViewById<KeyBoardButtonView>(R.id.qal_3))
            add(findViewById<KeyBoardButtonView>(R.id.qal_minus))
            add(findViewById<KeyBoardButtonView>(R.id.qal_frac))
            add(findViewById<KeyBoardButtonView>(R.id.qal_0))
            add(findViewById<KeyBoardButtonView>(R.id.qal_float_dot))
            add(findViewById<KeyBoardButtonView>(R.id.qal_plus))
        }

        controller.addKeyboardViews(keyboards)
    }

    /**
     * Returns the same qal_frac button that setKeyboardController adds to the list, or null if the
     * layout was not inflated.
     */
    fun getFracKeyBoardView(): View? {
        return findViewById<KeyBoardButtonView>(R.id.qal_frac)
    }
}
