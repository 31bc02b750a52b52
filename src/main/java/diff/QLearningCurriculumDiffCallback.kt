package diff

import androidx.recyclerview.widget.DiffUtil
import com.tortario.punda.entity.QLearningCurriculum

/** Curricula by id and contents (SelectCurriculumAdapter), written from its caller. */
class QLearningCurriculumDiffCallback : DiffUtil.ItemCallback<QLearningCurriculum>() {
    override fun areItemsTheSame(oldItem: QLearningCurriculum, newItem: QLearningCurriculum) = oldItem.curriculumId == newItem.curriculumId

    override fun areContentsTheSame(oldItem: QLearningCurriculum, newItem: QLearningCurriculum) = oldItem == newItem
}
