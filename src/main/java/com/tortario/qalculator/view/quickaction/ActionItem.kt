/*
 * Holds one choice for a key's QuickAction: a symbol string in value, a drawable resource id for
 * its icon, a type that defaults to "symbol", and whether it starts selected.
 */
package com.tortario.qalculator.view.quickaction

import android.support.annotation.DrawableRes
import com.tortario.qalculator.view.KeyBoardButtonView

class ActionItem {

    var keyboardButtonView: KeyBoardButtonView? = null
    @DrawableRes
    var icon: Int = -1
    var type: String = "symbol"
    var value = ""
    var initSelected = false

    /**
     * Each constructor sets value and icon; the overloads add the type and/or the initial
     * selection, and leave any field they skip at its default.
     */
    constructor(symbol: String, @DrawableRes icon: Int) {
        this.value = symbol
        this.icon = icon
    }

    constructor(symbol: String, @DrawableRes icon: Int, type: String) {
        this.value = symbol
        this.icon = icon
        this.type = type
    }

    constructor(symbol: String, @DrawableRes icon: Int, selected: Boolean) {
        this.value = symbol
        this.icon = icon
        this.initSelected = selected
    }

    constructor(symbol: String, @DrawableRes icon: Int, selected: Boolean, type: String) {
        this.value = symbol
        this.icon = icon
        this.initSelected = selected
        this.type = type
    }
}
