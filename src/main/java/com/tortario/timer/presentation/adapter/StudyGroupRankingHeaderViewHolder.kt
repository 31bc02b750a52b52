/*
 * Holds the inflated header layout binding so the adapter can reach its views.
 */
package com.tortario.timer.presentation.adapter

import androidx.recyclerview.widget.RecyclerView

import com.tortario.timer.databinding.ItemStudyGroupRankingHeaderBinding

class StudyGroupRankingHeaderViewHolder(val binding: ItemStudyGroupRankingHeaderBinding) : RecyclerView.ViewHolder(binding.root)
