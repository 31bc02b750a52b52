/*
 * Shows a quiz's winners as rows with a picture and a nickname. setItems replaces the list as a
 * whole, and each bind fills both views from the winner at that position.
 */
package com.tortario.punda.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuizWinner
import com.tortario.qanda.baseapp.ui.image.loadImage

/** The winners of a quiz's result (written from the result screen): each with their picture and nickname. */
class QuizWinnerAdapter(items: List<QuizWinner>?) : RecyclerView.Adapter<QuizWinnerAdapter.ViewHolder>() {

    /**
     * A null list becomes empty, which shows no rows.
     */
    private var items: List<QuizWinner> = items.orEmpty()

    fun setItems(items: List<QuizWinner>?) {
        this.items = items.orEmpty()
        // No diff is computed, so every row is rebound.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profile: ImageView = view.findViewById<ImageView>(R.id.iv_profile)!!
        val nickname: TextView = view.findViewById<TextView>(R.id.tv_nickname)!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quiz_winner, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The URL is handed to loadImage as it is, even when it is null.
        holder.profile.loadImage(item.profileImageUrl)
        // A null nickname shows as empty, so a recycled row never keeps another winner's name.
        holder.nickname.text = item.nickname.orEmpty()
    }
}
