package com.tortario.timer.presentation.study_record_share

import androidx.recyclerview.widget.RecyclerView
import com.tortario.timer.databinding.ViewStudyRecordShareImageBinding

/**
 * ViewHolder for an individual image in the ViewPager in [StudyRecordShareActivity].
 */
class StudyRecordShareImageViewHolder(
    val binding: ViewStudyRecordShareImageBinding
) : RecyclerView.ViewHolder(binding.root)
