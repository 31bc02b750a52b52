package com.tortario.qanda.schoolexam

import android.graphics.Point
import android.view.View
import android.view.ViewConfiguration
import com.tortario.qanda.baseapp.ui.webview.QandaWebView

class SchoolExamWebViewFragmentScrollLayoutListener(
    private val schoolExamWebViewFragment: SchoolExamWebViewFragment,
    private val webView: QandaWebView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the setup runs on the first layout only, not on every later one.
        v.removeOnLayoutChangeListener(this)
        // Without a view pager, the web view keeps its default touch handling.
        schoolExamWebViewFragment.findViewPager()?.let { viewPager ->
            webView.setOnTouchListener(
                    ScrollTouchListener(
                        schoolExamWebViewFragment,
                        Point(),
                        ViewConfiguration.get(schoolExamWebViewFragment.requireContext()).scaledTouchSlop,
                        viewPager
                    )
                )
        }
    }
}
