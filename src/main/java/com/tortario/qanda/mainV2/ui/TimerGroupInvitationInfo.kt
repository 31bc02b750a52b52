/*
 * Reads a pending timer group invite from the local store and returns it only if it was saved
 * under the current locale. A match clears all four invite keys.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.timer.domain.usecase.timer.GetTimerGroupInvitationInfoUseCase
import com.tortario.timer.domain.usecase.timer.TimerGroupInviteOutput

// Consumes a pending invite that was stored for the current locale.
internal fun GetTimerGroupInvitationInfoUseCase.readTimerGroupInvite(): TimerGroupInviteOutput? {
    // A value of zero in both id keys means no invite is pending, so null is returned without
    // touching the store.
    val id = if (localStore.getInt("timer_invite_group_id") != 0 || localStore.getInt("timer_invite_group_id_temp") != 0) {
        // On a locale mismatch the stored invite is left in place, so a later call with the
        // matching locale can still read it.
        if (localStore.locale == localStore.getString("timer_invite_locale", null)) {
            val userName = localStore.getString("timer_invite_user_name", null)
            // The main id wins when it is nonzero. For example, main 0 and temp 42 give 42.
            val groupId = localStore.getInt("timer_invite_group_id").takeIf { it != 0 } ?: localStore.getInt("timer_invite_group_id_temp")
            // The invite keys are cleared before returning, so a second call finds no invite and
            // returns null.
            localStore.putInt(0, "timer_invite_group_id")
            localStore.putInt(0, "timer_invite_group_id_temp")
            localStore.putString("timer_invite_user_name", null)
            localStore.putString("timer_invite_locale", null)
            groupId to userName
        } else {
            null
        }
    } else {
        null
    }
    // The output takes the user name first and the group id second, the reverse of the pair's
    // order. The user name may be null.
    return id?.let { TimerGroupInviteOutput(it.second, it.first) }
}
