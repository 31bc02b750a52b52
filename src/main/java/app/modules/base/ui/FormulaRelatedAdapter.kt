package app.modules.base.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [mItems], which setItems replaces (a null list empties it). On the JVM it is
 * named replaceItems, so that a subclass may keep its own items property.
 */
abstract class FormulaRelatedAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val mContext: Context,
    items: List<T>?
) : RecyclerView.Adapter<VH>() {

    protected val mItems: MutableList<T> = items.orEmpty().toMutableList()

    @JvmName("replaceItems")
    fun setItems(items: List<T>?) {
        mItems.clear()
        mItems.addAll(items.orEmpty())
        notifyDataSetChanged()
    }

    fun add(item: T) {
        mItems.add(item)
        notifyItemInserted(mItems.size - 1)
    }

    override fun getItemCount() = mItems.size
}
