/*
 * Holds the root view of activity_best_trainer_more and its recyclerView, which is looked up once
 * when the binding is built.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_best_trainer_more.xml (the best trainers, written from BestTrainerMoreActivity: the list). */
class ActivityBestTrainerMoreBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The !! throws at construction when the view has no R.id.recyclerView, so bind fails at once
     * on a wrong view.
     */
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent, so the root's layout params take effect only once the caller
         * attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBestTrainerMoreBinding =
            ActivityBestTrainerMoreBinding(inflater.inflate(R.layout.activity_best_trainer_more, null, false))

        @JvmStatic
        fun bind(view: View): ActivityBestTrainerMoreBinding = ActivityBestTrainerMoreBinding(view)
    }
}
