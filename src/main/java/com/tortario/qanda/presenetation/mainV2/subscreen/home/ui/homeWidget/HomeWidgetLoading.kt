/*
 * A ConstraintLayout that fills itself with the home widget loading layout when it is constructed,
 * so it can be placed in XML or created in code.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui.homeWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import databinding.ViewHomeWidgetLoadingBinding

class HomeWidgetLoading @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // The two-argument binding inflate attaches the layout's views directly under this view.
        // The binding object is not kept.
        ViewHomeWidgetLoadingBinding.inflate(LayoutInflater.from(context), this)
    }
}
