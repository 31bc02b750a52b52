/*
 * A loading placeholder for the home widgets: a ConstraintLayout that inflates its layout into
 * itself when constructed and exposes the binding, with @JvmOverloads constructors for creation
 * from XML or code.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.qanda.databinding.HomeWidgetLoadingBinding

internal class HomeWidgetLoading @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    val binding: HomeWidgetLoadingBinding = HomeWidgetLoadingBinding.inflate(LayoutInflater.from(context), this)
}
