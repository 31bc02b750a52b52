/*
 * Sets up the question mode screen from an AskQuestionInfoV2 read from the fragment arguments. It
 * first applies the default state: the request panel is shown, the teacher panel is hidden, the
 * intro text is set and both mode buttons get click listeners. When a target teacher is set, it
 * switches to the selected-teacher layout. That layout marks the teacher button as selected and
 * takes the rank icon and border colour from the teacher's rank. It also loads the profile image
 * and uses the teacher's name as the intro text.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.image.ImageBinder
import com.tortario.util.DateFormatter
import com.tortario.qanda.databinding.ItemQuestionModeBinding
import com.tortario.qanda.ui.question.teacher.GeneralModeClickListener
import com.tortario.qanda.ui.question.teacher.TeacherModeClickListener
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2

class TeacherQuestionFragment : BaseBindingFragment<ItemQuestionModeBinding>(ItemQuestionModeBinding::inflate) {

    private var teacherModeClickListener: View.OnClickListener? = null
    private var generalModeClickListener: View.OnClickListener? = null
    /**
     * Null when no arguments or no "askQuestion" entry were passed, which leaves the default
     * layout.
     */
    private var questionInfo: AskQuestionInfoV2? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionInfo = arguments?.getParcelable("askQuestion")

        binding.addTeacherModeButton.setOnClickListener(TeacherModeClickListener(this))
        binding.questionImage.setImageResource(R.drawable.image_target_question_mode)
        binding.clPlz.visibility = View.VISIBLE
        binding.clTeacherMode.visibility = View.GONE
        binding.tVTeacherIntro.text = getString(R.string.question_target_teacher_intro)
        binding.generalModeButton.setOnClickListener(GeneralModeClickListener(this))

        // A missing question or a targetTeacher of 0 both count as no chosen teacher.
        if ((questionInfo?.targetTeacher ?: 0) != 0) {
            val teacherRank = questionInfo?.targetTeacherRank
            binding.addTeacherModeButton.isSelected = true
            binding.clTeacherMode.visibility = View.VISIBLE
            binding.questionImage.visibility = View.GONE
            binding.viewTeacherInfo.visibility = View.VISIBLE
            binding.teacherLevelIcon.visibility = View.VISIBLE
            // With no rank, the "grade null" icon is shown instead.
            binding.teacherLevelIcon.setImageResource(teacherRank?.let { DateFormatter.rankIconRes(it) } ?: R.drawable.punda_user_grade_null)
            binding.profileCircleImageView.visibility = View.VISIBLE
            // With no rank, the border falls back to the grey colour resource.
            binding.profileCircleImageView.setBorderColor(teacherRank?.let { DateFormatter.rankColorRes(it) } ?: R.color.C_C8C8C8)
            ImageBinder.load(binding.profileCircleImageView, questionInfo?.targetTeacherProfile)
            binding.tVAddTeacherAddition.text = getString(R.string.teacher_change)
            // Replaces the intro text set above; an empty string is used when the name is null.
            binding.tVTeacherIntro.text = questionInfo?.targetTeacherName ?: ""
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
