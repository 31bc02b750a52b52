/*
 * Resolves three views of fragment_punda_main when the binding is constructed, each with
 * findViewById followed by !!, so a missing id throws a NullPointerException at once. inflate is
 * the only way to build it, and it hands the inflater's return value straight to the constructor.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of fragment_punda_main.xml (the feed's punda tab), written from PundaMainFragment: tabs, pager, subject button. */
class FragmentPundaMainBinding private constructor(private val rootView: View) : ViewBinding {
    val tlPunda: TabLayout = rootView.findViewById(R.id.tlPunda)!!
    val vpPunda: ViewPager = rootView.findViewById(R.id.vpPunda)!!
    val btnPundaSubject: View = rootView.findViewById(R.id.btnPundaSubject)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPundaMainBinding =
            FragmentPundaMainBinding(inflater.inflate(R.layout.fragment_punda_main, parent, attachToParent))
    }
}
