/*
 * Child page of the study room that shows the invite group layout and, on a tap of its set button,
 * sets createGroupTrigger on a StudyRoomViewModel scoped to the parent fragment, so the value
 * lands on the parent's instance rather than a new one.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.ui.base.BaseMVVMChildFragment
import com.tortario.timer.R
import com.tortario.timer.databinding.FragInviteGroupBinding
import com.tortario.timer.presentation.TimerViewModel
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseMVVMChildFragment::class)
class InviteGroupFragment :
    Hilt_InviteGroupFragment<FragInviteGroupBinding, TimerViewModel, StudyRoomViewModel, InviteGroupViewModel>(R.layout.frag_invite_group) {

    private val viewModel: InviteGroupViewModel by viewModels()
    private val sharedViewModel: TimerViewModel by activityViewModels()
    /**
     * ownerProducer makes the parent fragment the store owner; requireParentFragment throws if
     * this fragment is not nested in another fragment.
     */
    private val parentFragmentViewModel: StudyRoomViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )


    companion object

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated with each view and captured by the listener; starting at 0 lets the first tap
        // always pass the two-second check.
        var lastClickTime = 0L

        binding.btnSet.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentClickTime = System.currentTimeMillis()
                    val elapsedTime = currentClickTime - lastClickTime

                    // Ignore repeated clicks within two seconds
                    if (elapsedTime >= 2000) {
                        parentFragmentViewModel.createGroupTrigger.value = Unit
                        // Updated only on accepted taps, so taps at 0s, 1.5s and 2.1s fire at 0s
                        // and 2.1s.
                        lastClickTime = currentClickTime
                    }
                }
            }
        )


    }
}
