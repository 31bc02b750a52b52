/*
 * Holds typed references to the track screen's views. These are the header image and title, the
 * author row, the like and report controls with their counts, a tab strip with its pager, and a
 * row of action buttons. All twenty-two lookups run in the constructor, in declaration order,
 * against the root LinearLayout, and a missing id throws there through !!. inflate is the only
 * factory and leaves the tree detached for the caller to attach via getRoot().
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of activity_punda_track.xml (a track's screen, ViewTrackActivity), written from the screen: its views by id. */
class ActivityPundaTrackBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)!!
    val ivImage: ImageView = rootView.findViewById<ImageView>(R.id.ivImage)!!
    val tvTitle: TextView = rootView.findViewById<TextView>(R.id.tvTitle)!!
    val layoutAuthor: View = rootView.findViewById<View>(R.id.layoutAuthor)!!
    val ivAuthor: ImageView = rootView.findViewById<ImageView>(R.id.ivAuthor)!!
    val tvAuthor: TextView = rootView.findViewById<TextView>(R.id.tvAuthor)!!
    /**
     * The tap area and the icon are separate views with separate ids, and the report controls
     * follow the same split.
     */
    val btnLikeArea: View = rootView.findViewById<View>(R.id.btnLikeArea)!!
    val btnLike: ImageView = rootView.findViewById<ImageView>(R.id.btnLike)!!
    val tvLikeCount: TextView = rootView.findViewById<TextView>(R.id.tvLikeCount)!!
    val btnReportArea: View = rootView.findViewById<View>(R.id.btnReportArea)!!
    val btnReport: ImageView = rootView.findViewById<ImageView>(R.id.btnReport)!!
    val tvReportCount: TextView = rootView.findViewById<TextView>(R.id.tvReportCount)!!
    /**
     * tabLayout and pager are found independently; nothing here links them, so the caller has to
     * connect the tabs to the pager.
     */
    val tabLayout: TabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout)!!
    val pager: ViewPager = rootView.findViewById<ViewPager>(R.id.pager)!!
    val btnShareHint: TextView = rootView.findViewById<TextView>(R.id.btnShareHint)!!
    val btnTrackSolve: TextView = rootView.findViewById<TextView>(R.id.btnTrackSolve)!!
    val btnTrackRetry: TextView = rootView.findViewById<TextView>(R.id.btnTrackRetry)!!
    val btnStart: TextView = rootView.findViewById<TextView>(R.id.btnStart)!!
    val btnSolve: TextView = rootView.findViewById<TextView>(R.id.btnSolve)!!
    val btnRetry: TextView = rootView.findViewById<TextView>(R.id.btnRetry)!!
    val btnReset: TextView = rootView.findViewById<TextView>(R.id.btnReset)!!
    val btnReview: TextView = rootView.findViewById<TextView>(R.id.btnReview)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The inflated root is cast to LinearLayout, and any other root class throws
         * ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaTrackBinding =
            ActivityPundaTrackBinding(inflater.inflate(R.layout.activity_punda_track, null, false) as LinearLayout)
    }
}
