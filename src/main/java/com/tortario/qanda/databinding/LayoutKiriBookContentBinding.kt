/*
 * Gives typed access to the body of a book page: a WebView, the related-concept row, the channel
 * card's profile, name, subscriber count and subscribe views, and the related-books list. Each
 * property is resolved once, in declaration order, while the instance is built, so later reads
 * cost no lookup.
 */
package com.tortario.qanda.databinding

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** The Kiri book's body (layout_kiri_book_content.xml): its page, related concept, channel card and related books. */
class LayoutKiriBookContentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each requireView call takes its result type from the property it initialises, so the ten
     * properties may be read as their concrete classes.
     */
    val webView: WebView = rootView.requireView(R.id.web_view)
    val llRelatedConcept: LinearLayout = rootView.requireView(R.id.ll_related_concept)
    val tvGoConcept: TextView = rootView.requireView(R.id.tv_go_concept)
    val ivProfileBottom: ImageView = rootView.requireView(R.id.iv_profile_bottom)
    val tvChannelName: TextView = rootView.requireView(R.id.tv_channel_name)
    val tvSubscriberCount: TextView = rootView.requireView(R.id.tv_subscriber_count)
    val flSubscribeBottom: FrameLayout = rootView.requireView(R.id.fl_subscribe_bottom)
    val tvSubscribeBottom: TextView = rootView.requireView(R.id.tv_subscribe_bottom)
    val llRelatedBook: LinearLayout = rootView.requireView(R.id.ll_related_book)
    val rvRelatedBooks: RecyclerView = rootView.requireView(R.id.rv_related_books)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Only wraps a view that is already inflated. The root stays a plain View, so no cast of
         * it is made.
         */
        @JvmStatic
        fun bind(root: View): LayoutKiriBookContentBinding = LayoutKiriBookContentBinding(root)
    }
}
