package com.tortario.qanda.community.ui.activity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class DeletePostAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        // Only the positive button acts, which deletes the loaded post; the negative
        // one only dismisses.
        MaterialAlertDialogBuilder(activity)
            .setTitle(activity.getString(2132017877))
            .setPositiveButton(
                activity.getString(2132017429),
                { _, _ -> activity.viewModel.post.value?.let { activity.viewModel.deletePost(it.id) } }
            )
            .setNegativeButton(activity.getString(2132017425), null)
            .show()
    }

}
