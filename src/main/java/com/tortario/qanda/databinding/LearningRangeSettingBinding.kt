/*
 * Inflates the learning_range_setting layout and exposes ten of its views as typed, non-null
 * properties. Every property runs findViewById followed by !! while the instance is constructed,
 * in declaration order. The first id that is absent from the tree therefore makes inflate throw,
 * and no instance is returned.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of learning_range_setting.xml (the learning range screen), written from LearningRangeSettingActivity and
 * LearningCourseActivity (which shows the course filter row instead of the save button). */
class LearningRangeSettingBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * findViewById infers its type from the declared property type, and !! turns a missing view
     * into NullPointerException.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)!!
    val viewPager: ViewPager = rootView.findViewById(R.id.viewPager)!!
    val saveButton: TextView = rootView.findViewById(R.id.saveButton)!!
    val rlInit: View = rootView.findViewById(R.id.rlInit)!!
    val rlGradeFilter: View = rootView.findViewById(R.id.rlGradeFilter)!!
    val rlButton: View = rootView.findViewById(R.id.rlButton)!!
    val tvFilter: TextView = rootView.findViewById(R.id.tvFilter)!!
    val tvRangeSetting: TextView = rootView.findViewById(R.id.tvRangeSetting)!!
    val btnHelp: View = rootView.findViewById(R.id.btnHelp)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A null parent means the root's own layout_ attributes produce no LayoutParams. Whatever
         * later adds the view, such as setContentView, supplies them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LearningRangeSettingBinding =
            LearningRangeSettingBinding(inflater.inflate(R.layout.learning_range_setting, null, false))
    }
}
