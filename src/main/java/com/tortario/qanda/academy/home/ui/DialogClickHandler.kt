package com.tortario.qanda.academy.home.ui

import android.content.DialogInterface
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.profile.ui.ProfileStatusMessageActivity

class DialogClickHandler(
    private val target: Any,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * which is ignored and only kind decides the action. target must be the class that kind
     * expects, or the cast throws.
     */
    override fun onClick(d: DialogInterface?, which: Int) = when (kind) {
        0 -> {
            val t = target as AcademyHomeFragment
            t.viewModel.submitNote()
            Unit
        }
        1 -> {
            val t = target as PlayerActivity
            // Playback is paused before the next screen opens and this one finishes.
            t.pausePlayer()
            t.startActivity(AppNavigatorProvider.appNavigator.createIntent(t, "concept_info"))
            t.finish()
            Unit
        }
        else -> { (target as ProfileStatusMessageActivity).finish(); Unit }
    }
}
