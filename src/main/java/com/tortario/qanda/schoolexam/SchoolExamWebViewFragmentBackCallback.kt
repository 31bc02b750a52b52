package com.tortario.qanda.schoolexam

import tasks.o_2

class SchoolExamWebViewFragmentBackCallback(private val schoolExamWebViewFragment: SchoolExamWebViewFragment) :
    o_2(true) {
    override fun a() {
        // Back handling is left entirely to the fragment's web view logic.
        schoolExamWebViewFragment.onBackPressedInWebView()
    }
}
