/*
 * Handles a dialog button press by kind, ignoring which button was pressed. Kind 0 logs the
 * checked recent-search items and asks the view model to delete them remotely. Any other kind
 * marks chat onboarding complete. The activity is cast for each kind, so a wrong activity type
 * throws.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.domain.qna.usecase.CompleteOnboardingUseCase

class SearchDialogClickListener(
    private val activity: BaseActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind) {
            0 -> {
                with (activity as RecentSearchActivity) {
                    recentSearchLogger.logCheckedItems(
                        "search_history_delete_apply",
                        recentSearchAdapter.snapshot().items
                    )
                    // The snapshot is read again after logging, so both calls see the adapter's
                    // current items.
                    viewModel.deleteHistoryFromRemote(recentSearchAdapter.snapshot().items)
                }

            }

            else -> {
                (activity as ChatActivity).viewModel.completeOnboardingUseCase.execute(CompleteOnboardingUseCase.Param.CHAT)
            }
        }
    }
}
