/*
 * Gives the genre-choice screen typed access to its six views. The constructor resolves each
 * property once, in declaration order, by findViewById on the wrapped root followed by !!, so the
 * first absent id throws NullPointerException. Both inflate and bind go through that constructor.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of activity_my_learning_range_setting.xml (track making's genre choice, written from TrackMakingActivity: the title, description, add button and the course pager). */
class ActivityMyLearningRangeSettingBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * findViewById's type argument is inferred from the declared property type. A view of another
     * class under this id throws ClassCastException during construction.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)!!
    val tvDescription: TextView = rootView.findViewById(R.id.tvDescription)!!
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)!!
    val viewPager: ViewPager = rootView.findViewById(R.id.viewPager)!!
    val btnAddGenre: TextView = rootView.findViewById(R.id.btnAddGenre)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMyLearningRangeSettingBinding =
            ActivityMyLearningRangeSettingBinding(inflater.inflate(R.layout.activity_my_learning_range_setting, null, false))

        /**
         * Wraps the given view as is. The constructor's lookups still run, so bind on a view
         * lacking any of the six ids throws.
         */
        @JvmStatic
        fun bind(view: View): ActivityMyLearningRangeSettingBinding = ActivityMyLearningRangeSettingBinding(view)
    }
}
