/*
 * On click, it opens a single-choice dialog for filtering coin history. Each option becomes a
 * CheckBoxItem whose id is its list index. The callback receives both lists and the dialog, so it
 * can match a selection to its filter key by that index. The open dialog is stored on the
 * fragment.
 */
package com.tortario.qanda.shop.history.ui

import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.databinding.ViewCoinHistoryBodyBinding

class SpinnerClickListener(
    val fragment: CoinHistoryFragment,
    val binding: ViewCoinHistoryBodyBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tvSpinner = binding.tvSpinner
        val options = listOf(
            R.string.coin_history_all_filter,
            R.string.coin_history_get_filter,
            R.string.coin_history_use_filter,
            R.string.coin_history_expired_filter,
        )

        // This list must stay index-aligned with options. For example, choosing the third option
        // (index 2) maps to "sub", and index 0 maps to null for no filter.
        val filterType = listOf(
            null,
            "add",
            "sub",
            "month"
        )

        SelectOptionDialog(
            fragment.requireContext(),
            options.mapIndexed { index, i ->
                CheckBoxItem(
                    index,
                    fragment.getString(i),
                    null,
                )
            }
        ).apply {
            setTitleText(fragment.getString(R.string.coin_history_spinner_tour))
            setNegativeButton(fragment.getString(R.string.private_dialog_btn_txt_cancel))
            checkBoxCallBack = CoinHistoryPopupCallBack(
                filterType,
                tvSpinner,
                fragment,
                options,
                this
            )
            show()
            // Assigned after show(), so the fragment holds the dialog that is currently displayed.
            fragment.dialog = this
        }
    }
}
