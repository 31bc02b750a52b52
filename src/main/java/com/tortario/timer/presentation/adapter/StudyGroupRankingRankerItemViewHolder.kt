/*
 * Holds the same row layout binding as the plain item holder, used for ranker rows.
 */
package com.tortario.timer.presentation.adapter

import androidx.recyclerview.widget.RecyclerView

import com.tortario.timer.databinding.ItemStudyGroupRankingBinding

class StudyGroupRankingRankerItemViewHolder(val binding: ItemStudyGroupRankingBinding) : RecyclerView.ViewHolder(binding.root)
