package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.BestTrainer
import com.tortario.punda.entity.PundaTrack
import com.tortario.qanda.R

/*
 * The punda trainers' lists, written from their screens (the track page, BestTrainerMoreActivity,
 * TrackSubjectListActivity): rows of trainers or of tracks with their name; a tap hands on the row's id.
 */

class TitleRowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_punda_title_row, parent, false)) {
    val title: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!
}

/** The best trainers: a tap hands on the trainer's id. */
class TrainerAdapter : ListAdapter<BestTrainer, TitleRowHolder>(object : DiffUtil.ItemCallback<BestTrainer>() {
    override fun areItemsTheSame(oldItem: BestTrainer, newItem: BestTrainer) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: BestTrainer, newItem: BestTrainer) = oldItem.name == newItem.name
}) {
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitleRowHolder(parent)

    override fun onBindViewHolder(holder: TitleRowHolder, position: Int) {
        val trainer = getItem(position)
        holder.title.text = trainer.name
        holder.itemView.setOnClickListener { onItemClick?.invoke(trainer.id) }
    }
}

/** A trainer's (or a tag's) tracks: a tap hands on the track's id. */
class TrackSubjectAdapter : ListAdapter<PundaTrack, TitleRowHolder>(object : DiffUtil.ItemCallback<PundaTrack>() {
    override fun areItemsTheSame(oldItem: PundaTrack, newItem: PundaTrack) = oldItem.trackId == newItem.trackId
    override fun areContentsTheSame(oldItem: PundaTrack, newItem: PundaTrack) = oldItem.title == newItem.title
}) {
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TitleRowHolder(parent)

    override fun onBindViewHolder(holder: TitleRowHolder, position: Int) {
        val track = getItem(position)
        holder.title.text = track.title
        holder.itemView.setOnClickListener { onItemClick?.invoke(track.trackId) }
    }
}
