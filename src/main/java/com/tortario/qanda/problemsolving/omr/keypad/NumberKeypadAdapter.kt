/*
 * Binds a fixed list of keypad items to a grid adapter and shows each one as either a text label
 * or an icon inside the same inflated cell layout. The visible child of each cell gets the
 * background and a click listener. That listener passes the item's value string to the supplied
 * callback, and the owning view interprets the string.
 */
package com.tortario.qanda.problemsolving.omr.keypad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.tortario.qanda.problemsolving.R
import androidx.appcompat.content.res.AppCompatResources

class NumberKeypadAdapter(
    private val context: Context,
    private val buttons: List<NumberKeypadItem>,
    private val onButtonClick: (String) -> Unit
) : BaseAdapter() {

    override fun getCount(): Int {
        return buttons.size
    }

    override fun getItem(position: Int): Any {
        return buttons[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused cell keeps its earlier visibility and text, so both branches below set the
        // visibility of both children on every bind.
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_number_keypad_button, parent, false)
        val itemType = buttons[position]

        // The expression yields whichever child is shown, and the background and click listener
        // are attached to that child rather than to the root view.
        val button = if (itemType.iconRes == null) {
            view.findViewById<ImageView>(R.id.iv_number)!!.apply {
                visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_number)!!.apply {
                visibility = View.VISIBLE
                text = itemType.value
            }
        } else {
            view.findViewById<TextView>(R.id.tv_number)!!.apply {
                visibility = View.GONE
            }
            view.findViewById<ImageView>(R.id.iv_number)!!.apply {
                visibility = View.VISIBLE
                itemType.iconRes?.let {
                    setImageResource(it)
                }
            }
        }
        // Positions 9 and 11 are the "-" and "DEL" keys
        val backgroundRes = if (position == 9 || position == 11) R.drawable.ic_col_number_pad_etc else R.drawable.ic_col_number_pad
        button.background = AppCompatResources.getDrawable(context, backgroundRes)
        // The listener is replaced on every bind, so a recycled cell reports the value of its
        // current position.
        button.setOnClickListener {
            onButtonClick(itemType.value)
        }

        return view
    }
}
