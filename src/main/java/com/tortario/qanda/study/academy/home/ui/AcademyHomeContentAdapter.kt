/*
 * Shows the academy home sections in a RecyclerView, with one view holder kind for each subtype of
 * ContentUiModel. getItemViewType turns an item's subtype into a ViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into the enum to inflate a binding and build a
 * holder. onBindViewHolder then hands the item to that holder. Every holder except the goal holder
 * gets landingPointListener, and only the circuit holder gets the delegate that reads and writes
 * circuitIndex.
 */
package com.tortario.qanda.study.academy.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.databinding.WidgetAcademyContentClinicBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentGoalBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentHomeworkBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentTestBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentVideoBinding

class AcademyHomeContentAdapter(
    private val landingPointListener: ((LandingPoint) -> Unit),
    savedInstanceState: Bundle?
) : ListAdapter<ContentUiModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<ContentUiModel>() {
        /**
         * Two items of the same subtype always count as the same item, so a changed section is
         * rebound in place and never treated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ContentUiModel, newItem: ContentUiModel): Boolean =
            oldItem::class == newItem::class

        /**
         * Uses ==, so whether a change triggers a rebind depends on how each subtype defines
         * equals.
         */
        override fun areContentsTheSame(
            oldItem: ContentUiModel,
            newItem: ContentUiModel
        ): Boolean = oldItem == newItem
    }
) {

    // Falls back to -1 both when there is no bundle and when the key is absent, as on a first
    // launch.
    var circuitIndex: Int = savedInstanceState?.getInt(KEY_CIRCUIT_INDEX, -1) ?: -1

    // Shared by every circuit view holder so the selected circuit survives recycling
    private val delegate = object : HomeCircuitViewHolder.IndexDelegate {
        // Both accessors forward to circuitIndex, so a value written by one circuit holder is read
        // by the next holder bound.
        override var index: Int
            set(value) {
                circuitIndex = value
            }
            get() = circuitIndex
    }

    // The when has no else branch, so the compiler requires every subtype to be listed here, and a
    // new subtype must be mapped before the code builds.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ContentUiModel.Goal -> ViewType.GOAL.ordinal
            is ContentUiModel.Test -> ViewType.TEST.ordinal
            is ContentUiModel.Video -> ViewType.VIDEO.ordinal
            is ContentUiModel.Clinic -> ViewType.CLINIC.ordinal
            is ContentUiModel.Circuit -> ViewType.CIRCUIT.ordinal
            is ContentUiModel.Homework -> ViewType.HOMEWORK.ordinal
        }
    }

    // Every holder built in onCreateViewHolder must extend HomeContentViewHolder, or this cast
    // throws ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as HomeContentViewHolder
        holder.model = getItem(position)
        holder.bind(holder.model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType only ever comes from getItemViewType's ordinals, so this index stays within
        // values().
        return when (ViewType.values()[viewType]) {
            ViewType.GOAL -> HomeGoalViewHolder(
                WidgetAcademyContentGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            ViewType.TEST -> HomeTestViewHolder(
                WidgetAcademyContentTestBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                landingPointListener
            )
            ViewType.VIDEO -> HomeVideoViewHolder(
                WidgetAcademyContentVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                landingPointListener
            )
            ViewType.CLINIC -> HomeClinicViewHolder(
                WidgetAcademyContentHomeworkBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                landingPointListener
            )
            ViewType.CIRCUIT -> HomeCircuitViewHolder(
                WidgetAcademyContentClinicBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                landingPointListener,
                delegate
            )
            ViewType.HOMEWORK -> HomeHomeWorkViewHolder(
                WidgetAcademyContentHomeworkBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                landingPointListener
            )
        }
    }

    // The order of the constants defines the integer view types; for example, CIRCUIT is 4.
    enum class ViewType {
        GOAL,
        TEST,
        VIDEO,
        CLINIC,
        CIRCUIT,
        HOMEWORK
    }

    companion object {
        private const val KEY_CIRCUIT_INDEX = "circuitIndex"
    }
}
