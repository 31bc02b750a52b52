/*
 * Holds the popular-tag track screen's two tab labels and its list, looked up once under the root
 * LinearLayout when the binding is constructed. The only factory, inflate, builds a detached tree
 * that the caller must attach through getRoot().
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_popular_tag_track_list.xml (a popular tag's tracks), written from its screen: the two tabs and the list. */
class ActivityPundaPopularTagTrackListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Lookups run in declaration order, and a missing id throws NullPointerException through !!
     * before the binding is returned.
     */
    val firstTab: TextView = rootView.findViewById<TextView>(R.id.firstTab)!!
    val secondTab: TextView = rootView.findViewById<TextView>(R.id.secondTab)!!
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts the inflated root, so a root other than a LinearLayout throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaPopularTagTrackListBinding =
            ActivityPundaPopularTagTrackListBinding(inflater.inflate(R.layout.activity_punda_popular_tag_track_list, null, false) as LinearLayout)
    }
}
