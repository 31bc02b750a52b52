/*
 * On a long press, copies the user's qandaUniqueId to the system clipboard as plain text, labelled
 * with the profile ID string, and then shows a copied toast from the fragment.
 */
package com.tortario.qanda.profile.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.tortario.qanda.R
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.domain.account.model.User
import contentutil.b_2

internal class ProfileCopyLongClickListener(
    private val fragment: ProfileFixFragment,
    private val me: User
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        b_2.getSystemService(fragment.requireContext(), ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText(
                fragment.getString(R.string.profile_talkand_id),
                me.qandaUniqueId))
        fragment.showToast(R.string.profile_message_copied)
        // Returning false leaves the long click unconsumed, so any other long-click handling on
        // the view can still run.
        return false
    }
}
