package viewholders

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of the Q-learning genre page (header, summary or footer) by its binding, written from QLearningCurriculumBodyAdapter. */
class CurriculumViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
