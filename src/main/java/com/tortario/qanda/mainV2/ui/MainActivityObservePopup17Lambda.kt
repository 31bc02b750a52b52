/*
 * Picks and builds one of several pairing notice popups from an AccountPairing. Accepted pairings
 * are checked first, so a notice with both accepted and rejected entries only reaches the accepted
 * branch. Inside that branch, a student user gets one layout, and every other case, including no
 * user, gets the name-based layout. Rejected notices are handled by the type of their first entry,
 * and a notice with neither list populated falls through to a generic popup with a close button.
 */
package com.tortario.qanda.mainV2.ui

import android.view.LayoutInflater
import com.tortario.qanda.baseapp.ui.image.loadImageResource
import com.tortario.qanda.baseapp.util.permission.DialogClickListener
import com.tortario.qanda.baseapp.util.permission.PermissionDialogActionListener
import com.tortario.qanda.chat.ui.ChatDialogActionListener
import com.tortario.qanda.community.ui.activity.ActionDialogClickListener
import com.tortario.qanda.design.databinding.AlertDialogTopImageContainerBinding
import com.tortario.qanda.domain.account.model.AccountPairing
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.domain.notice.usecase.PairingRejectType
import com.tortario.qanda.history.ui.HistoryDialogClickListener
import timber.log.Timber
import ye.b_2

class MainActivityObservePopup17Lambda(private val activity: MainActivity) : (AccountPairing) -> Unit {
    override fun invoke(notice: AccountPairing) {
        Timber.d("notice  : $notice")
        when {
            !notice.acceptedPairingList.isNullOrEmpty() -> {
                val currentUser = activity.mainViewModel.user.value
                // A null user value is treated like a non-student and goes to the else branch,
                // whose title is built from the accepted account name.
                if (currentUser != null && currentUser.isStudent) {
                    // The accepted ids are collected but the dialog does not use them
                    val acceptedIds = notice.acceptedPairingList?.map { it.id }
                    val builder = b_2(activity, 2132083517)
                    builder.o(2132018269)
                    builder.i(2132018268)
                    val binding = AlertDialogTopImageContainerBinding.inflate(LayoutInflater.from(activity))
                    binding.image.loadImageResource(2131231913)
                    val dialogBuilder = builder.setView(binding.root)
                        .setNegativeButton(2132017426, DialogCancelClickListener(0))
                        .setPositiveButton(2132018267, DialogClickListener(activity, 1))
                    dialogBuilder.a.m = StudentPairingDismissListener(activity)
                    dialogBuilder.h()
                } else {
                    // The when condition has already found this list non-null and non-empty, and
                    // the !! relies on that.
                    val accounts = notice.acceptedPairingList!!
                    // The name prefix is used only when exactly one account was accepted. With two
                    // or more accounts, or when that account or its name is null, the prefix is an
                    // empty string and the title is just the resource text.
                    val name = if (accounts.size == 1) accounts.first().account?.name ?: "" else ""
                    // The accepted ids are collected but the dialog does not use them
                    val acceptedIds = accounts.map { it.id }
                    // The name is placed directly in front of the resource text, and no separator
                    // is added here.
                    val builder = b_2(activity, 2132083517).setTitle(name + activity.getString(2132018738))
                    builder.i(2132018737)
                    val binding = AlertDialogTopImageContainerBinding.inflate(LayoutInflater.from(activity))
                    binding.image.loadImageResource(2131231914)
                    val dialogBuilder = builder.setView(binding.root)
                        .setNegativeButton(2132017426, CloseClickListener())
                        .setPositiveButton(2132018736, ActionDialogClickListener(activity, 1))
                    dialogBuilder.a.m = PairingAcceptedDismissListener(activity)
                    dialogBuilder.h()
                }
            }
            // This branch is reached only when the accepted list is null or empty.
            !notice.rejectPairingList.isNullOrEmpty() -> {
                Timber.d("notice rejected : " + notice.rejectPairingList!!.first())
                // Only the first rejected entry decides which popup is built, and any later
                // entries are ignored.
                val rejected = notice.rejectPairingList!!.first()
                Timber.d("showPairingRejectDialog " + PairingRejectType.fromValue(rejected.type))
                // Each recognized reject type uses the same title resource but has its own
                // positive-button listener. The two student-side types also share one message
                // resource and differ only in that listener.
                when (PairingRejectType.fromValue(rejected.type)) {
                    PairingRejectType.ParentPairingAlreadyFullByStudent -> {
                        val builder = b_2(activity, 0)
                        builder.o(2132018732)
                        builder.i(2132018731)
                        builder.setPositiveButton(2132017450, HistoryDialogClickListener(activity, 1)).h()
                    }
                    PairingRejectType.StudentPairingAlreadyFullByStudent -> {
                        val builder = b_2(activity, 0)
                        builder.o(2132018732)
                        builder.i(2132018730)
                        builder.setPositiveButton(2132017450, ChatDialogActionListener(activity, 2)).h()
                    }
                    PairingRejectType.ParingAlreadyExistByStudent -> {
                        val builder = b_2(activity, 0)
                        builder.o(2132018732)
                        builder.i(2132018730)
                        builder.setPositiveButton(2132017450, PermissionDialogActionListener(activity, 1)).h()
                    }
                    else -> {}
                }
            }
            else -> {
                // This generic popup is the fallback when both lists are null or empty.
                val builder = b_2(activity, 0)
                builder.o(2132018266)
                builder.i(2132018265)
                builder.setPositiveButton(2132017450, CloseClickListener()).h()
            }
        }
    }
}
