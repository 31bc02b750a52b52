package com.tortario.timer.presentation.subscreens.study_room

import android.content.Intent
import android.view.View
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.presentation.study_record.QandaStudyRecordActivity
import com.tortario.timer.presentation.study_record.StudyRecordActivity
import kotlin.jvm.internal.Ref

class SingleClickListener(
    private val lastClickRef: Ref.LongRef,
    private val entity: MessageEntity,
    private val fragment: StudyRoomFragment
) : View.OnClickListener {

    private val intervalMillis = 2000L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickRef.element >= intervalMillis) {

            // A placeholder message (no member) is no user's own, even before the user is loaded.
            if (entity.userId != null && entity.userId == fragment.studyRoomViewModel.me.value?.userId) {
                fragment.timerViewModel.selectTimer(0x1)
            } else {
                val intetn = when {
                    entity.userId != null -> {
                        Intent(fragment.requireContext(), StudyRecordActivity::class.java).apply {
                            putExtra("user_id", entity.userId.toString())
                        }
                    }
                    else -> {
                        Intent(fragment.requireContext(), QandaStudyRecordActivity::class.java)
                    }
                }
                fragment.startActivity(intetn)
            }

            lastClickRef.element = currentTimeMillis
        }
    }
}
