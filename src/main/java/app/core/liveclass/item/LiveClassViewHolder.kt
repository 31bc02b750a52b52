package app.core.liveclass.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import core.app.liveclass.item.LiveClassItem

/** A row of the live class subject list. */
abstract class LiveClassViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: LiveClassItem)
}
