/*
 * Handles a dialog button click by branching on kind, which also fixes what target must be: a
 * HistoryTagDetailActivity for 0, a MainActivity for 1, and a no-argument function for any other
 * value.
 */
package com.tortario.qanda.history.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.mainV2.ui.MainActivity

/**
 * Shared dialog click listener; [kind] selects the action performed on [target].
 */
class HistoryDialogClickListener(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * The which index is ignored, so every button this listener is set on runs the same action.
     */
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                with(target as HistoryTagDetailActivity) {
                    // Only items currently in the adapter's snapshot are gathered; null slots are
                    // dropped and the set removes repeated ids.
                    val ids = adapter.snapshot()
                        .asSequence()
                        .filterNotNull()
                        .map { it.id }
                        .toSet()
                    lifecycleScope.launch {
                        deleteAllHistories(ids)
                    }
                }
            }
            1 -> (target as MainActivity).mainViewModel.moveToHistory(false)
            else -> (target as () -> Unit).invoke()
        }
    }
}
