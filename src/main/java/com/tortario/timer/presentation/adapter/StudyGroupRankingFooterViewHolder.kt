/*
 * Holds the inflated footer layout binding so the adapter can reach its views.
 */
package com.tortario.timer.presentation.adapter

import androidx.recyclerview.widget.RecyclerView

import com.tortario.timer.databinding.ItemStudyGroupRankingFooterBinding

class StudyGroupRankingFooterViewHolder(val binding: ItemStudyGroupRankingFooterBinding) : RecyclerView.ViewHolder(binding.root)
