/*
 * Holds text entered on the business screen, falling back to the locally stored value, read once
 * at construction, whenever that text is empty.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.business

import com.tortario.baseapp.baseV3.BaseViewModelV2
import localstore.LocalStore

class BusinessViewModel(
    localStore: LocalStore,
) : BaseViewModelV2() {

    val storedValue: String = localStore.storedValue ?: ""
    var text: String = ""
    var selectedIndex: Int = -1

    fun getDisplayText(): String =
        if (text.isNotEmpty()) text
        else storedValue

}
