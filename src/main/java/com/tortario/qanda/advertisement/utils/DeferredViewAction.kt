package com.tortario.qanda.advertisement.utils

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

// kind 0 scrolls a RecyclerView to argument; any other kind sets argument as an ImageView resource
class DeferredViewAction(val view: View, argument: Int, private val kind: Int) :
    Runnable {
    val argument = argument
    override fun run() {
        // If the view's type does not match kind, the cast throws ClassCastException when run.
        when (kind) {
            0 -> (view as RecyclerView).scrollToPosition(argument)
            else -> (view as ImageView).setImageResource(argument)
        }
    }
}
