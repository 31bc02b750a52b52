/*
 * Each call passes the held owner and a fixed string to m_2.j.
 */
package com.tortario.qanda.englishTranslateV3.ui

import androidx.fragment.app.m_2
import jq.h_2

class ViewModelStoreProvider(
    private val owner: h_2<*>
): () -> Any {
    override fun invoke(): Any = m_2.j(owner, "owner.viewModelStore")
}
