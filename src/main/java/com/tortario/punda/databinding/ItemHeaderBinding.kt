/*
 * Wraps an inflated header row so callers get its title container and record text as typed fields.
 * The private constructor leaves inflate as the only way in, and both lookups run once, at
 * construction.
 */
package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of item_header.xml (a question group's header row), written from its callers: its views by id. */
class ItemHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The forced non-null lookups make a layout without either id throw NullPointerException here.
     */
    val headerTitle: LinearLayout = rootView.findViewById<LinearLayout>(R.id.headerTitle)!!
    val headerRecord: TextView = rootView.findViewById<TextView>(R.id.headerRecord)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHeaderBinding =
            ItemHeaderBinding(inflater.inflate(R.layout.item_header, parent, attachToParent))
    }
}
