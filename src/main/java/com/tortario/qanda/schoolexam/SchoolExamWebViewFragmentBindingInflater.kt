package com.tortario.qanda.schoolexam

import android.view.LayoutInflater
import android.view.ViewGroup
import com.tortario.qanda.schoolexam.databinding.FragmentSchoolExamWebviewBinding

/**
 * Wraps the binding's static inflate as a function value; arguments pass through as inflater,
 * parent, attach.
 */
internal object SchoolExamWebViewFragmentBindingInflater : Function3<LayoutInflater,  ViewGroup?, Boolean,  FragmentSchoolExamWebviewBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentSchoolExamWebviewBinding = FragmentSchoolExamWebviewBinding.inflate(p1, p2, p3)
}
