/*
 * Passes the owner and the label "owner.viewModelStore" to m_2.j and returns its result unchanged.
 */
package com.tortario.qanda.academy.home.ui

import androidx.fragment.app.m_2
import jq.h_2

class ViewModelStoreLazyProvider(
    private val owner: h_2<*>
) : () -> Any? {
    override fun invoke(): Any? {
        return m_2.j(owner, "owner.viewModelStore")
    }
}
