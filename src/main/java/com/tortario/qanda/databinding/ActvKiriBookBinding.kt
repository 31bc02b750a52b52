/*
 * Holds typed references to the views of actv_kiri_book, so screen code can fill the cover,
 * channel row, toolbar, body and counters without looking them up again. Every property is set
 * from rootView through requireView while the constructor runs, in declaration order, so all
 * lookups happen once, before inflate returns. The body is an included layout: its id is resolved
 * to a view and wrapped in LayoutKiriBookContentBinding. The only way to create a holder is the
 * inflate factory, which inflates without a parent.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.tortario.qanda.R

/** The Kiri book screen (actv_kiri_book.xml): cover, channel, toolbar, body and the like/scrap/comment bar. */
class ActvKiriBookBinding private constructor(private val rootView: View) : ViewBinding {
    val appBar: AppBarLayout = rootView.requireView(R.id.app_bar)
    val ivBackground: ImageView = rootView.requireView(R.id.iv_background)
    val titleText: TextView = rootView.requireView(R.id.title_text)
    val ivProfile: ImageView = rootView.requireView(R.id.iv_profile)
    val channelNameText: TextView = rootView.requireView(R.id.channel_name_text)
    val flSubscribe: FrameLayout = rootView.requireView(R.id.fl_subscribe)
    val subscribeText: TextView = rootView.requireView(R.id.subscribe_text)
    val conceptText: TextView = rootView.requireView(R.id.concept_text)
    val dateText: TextView = rootView.requireView(R.id.date_text)
    val scrollView: NestedScrollView = rootView.requireView(R.id.scroll_view)
    /**
     * The id must match the include tag in actv_kiri_book exactly as spelled, and the nested
     * binding is built from the view found there.
     */
    val layoutKiriBookCotent: LayoutKiriBookContentBinding =
        LayoutKiriBookContentBinding.bind(rootView.requireView(R.id.layout_kiri_book_cotent))
    val toolbar: LinearLayout = rootView.requireView(R.id.toolbar)
    val toolbarBack: FrameLayout = rootView.requireView(R.id.toolbar_back)
    val icon1: ImageView = rootView.requireView(R.id.icon1)
    val toolbarTitle: TextView = rootView.requireView(R.id.toolbar_title)
    val icon2: ImageView = rootView.requireView(R.id.icon2)
    val icon3: ImageView = rootView.requireView(R.id.icon3)
    val toolbarMore: ImageView = rootView.requireView(R.id.toolbar_more)
    val toolbarClose: ImageView = rootView.requireView(R.id.toolbar_close)
    val llHeart: LinearLayout = rootView.requireView(R.id.ll_heart)
    val likeIcon: ImageView = rootView.requireView(R.id.like_icon)
    val likeCountText: TextView = rootView.requireView(R.id.like_count_text)
    val llBookmark: LinearLayout = rootView.requireView(R.id.ll_bookmark)
    val scrapIcon: ImageView = rootView.requireView(R.id.scrap_icon)
    val scrapCountText: TextView = rootView.requireView(R.id.scrap_count_text)
    val llReview: LinearLayout = rootView.requireView(R.id.ll_review)
    val commentCountText: TextView = rootView.requireView(R.id.comment_count_text)
    val vLoadingHideView: View = rootView.requireView(R.id.v_loading_hide_view)

    /**
     * Returns the view given to the constructor, which is the inflated layout's root.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActvKiriBookBinding =
            ActvKiriBookBinding(inflater.inflate(R.layout.actv_kiri_book, null, false))
    }
}
