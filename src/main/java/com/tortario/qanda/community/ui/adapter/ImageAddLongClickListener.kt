/*
 * Starts a drag of the image row when it is long-pressed, consuming the long press.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View

class ImageAddLongClickListener(
    private val adapter: ImageAddAdapter,
    private val viewHolder: ImageAddAdapter.ViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        adapter.eventListener.onStartDrag(viewHolder)
        return true
    }

}
