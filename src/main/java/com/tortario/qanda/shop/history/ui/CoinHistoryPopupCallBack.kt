/*
 * Handles a pick in the filter option dialog: the chosen position sets the TextView to the
 * matching string resource, stores the option string in filterState, and dismisses the dialog. No
 * option starts checked.
 */
package com.tortario.qanda.shop.history.ui

import android.widget.TextView
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog

class CoinHistoryPopupCallBack(private val optionList: List<String?>, private val textView: TextView, private val viewModel: CoinHistoryFragment, private val resIdList: List<Int>, private val popup: SelectOptionDialog) : CheckBoxLayout.CheckBoxCallBack {
    override fun shouldCheck(position: Int?): Boolean {
        return false
    }
    override fun onChecked(position: Int?) {
        position ?: return
        // A null option is stored as an empty string.
        val option: String = optionList[position].orEmpty()
        textView.setText(viewModel.getString(resIdList[position]))
        viewModel.viewModel.filterState.value = option
        popup.dismiss()
    }
    override fun onUnchecked() {}
}
