/*
 * Binds the keypad's key list to grid cells for a GridView. Each cell shows either a text label or
 * an icon, gets a ripple background chosen by its position, and passes the key's value string to
 * the callback when tapped. Cells are reused through convertView, so every bind resets both child
 * views.
 */
package com.tortario.qanda.schoolexam.omr.keypad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortario.qanda.schoolexam.R

internal class NumberKeypadAdapter(
    private val context: Context,
    private val buttons: List<NumberKeypadItem>,
    private val onButtonClick: (String) -> Unit,
) : BaseAdapter() {

    override fun getCount(): Int = buttons.size

    override fun getItem(position: Int): Any = buttons[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell comes back with the visibility state of the key it last showed, which is
        // why both branches below set the visibility of both views.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_number_keypad, parent, false)

        val item = buttons[position]

        // This ends up as whichever view is visible: the ImageView for icon keys, the TextView
        // otherwise. The background and the click listener are attached to that view.
        val textView = if (item.iconRes != null) {
            view.findViewById<TextView>(R.id.tv_number).apply {
                visibility = View.GONE
            }
            view.findViewById<ImageView>(R.id.iv_number).apply {
                visibility = View.VISIBLE
                item.iconRes?.let { setImageResource(it) }
            }
        } else {
            view.findViewById<ImageView>(R.id.iv_number).apply {
                visibility = View.GONE
            }
            view.findViewById<TextView>(R.id.tv_number).apply {
                visibility = View.VISIBLE
                text = item.value
            }
        }

        // The "-" and "DEL" keys (positions 9 and 11) use their own background
        val background = if (position == 9 || position == 11) {
            R.drawable.ripple_keypad_bottom
        } else {
            R.drawable.ripple_keypad_default
        }.let { ContextCompat.getDrawable(context, it) }

        textView.background = background

        textView.setOnClickListener {
            onButtonClick(item.value)
        }
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
