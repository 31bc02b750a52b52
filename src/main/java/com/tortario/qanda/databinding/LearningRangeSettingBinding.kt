package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of learning_range_setting.xml (the learning range screen), written from LearningRangeSettingActivity. */
class LearningRangeSettingBinding private constructor(private val rootView: View) : ViewBinding {
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)!!
    val viewPager: ViewPager = rootView.findViewById(R.id.viewPager)!!
    val saveButton: TextView = rootView.findViewById(R.id.saveButton)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LearningRangeSettingBinding =
            LearningRangeSettingBinding(inflater.inflate(R.layout.learning_range_setting, null, false))
    }
}
