/*
 * Shows a list of ContentUiModel items in a RecyclerView, picking one of six row layouts from each
 * item's subtype. getItemViewType turns the subtype into a ViewType ordinal. onCreateViewHolder
 * turns that ordinal back into an enum entry and builds the matching binding and holder.
 * onBindViewHolder then hands the item at that position to its holder. Holders that take clicks
 * share the constructor's callback, and all circuit holders share one index delegate whose first
 * value may come from a saved Bundle.
 */
package com.tortario.qanda.academy.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.WidgetAcademyContentClinicBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentGoalBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentHomeworkBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentTestBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentVideoBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.FixedSizeGridLayout


class AcademyHomeContentAdapter(
    onClick: (LandingPoint) -> Unit,
    savedInstanceState: Bundle?
) : ListAdapter<ContentUiModel, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<ContentUiModel>() {
    /**
     * Uses the models' own equals, so whatever equality they define decides whether a matched row
     * is rebound.
     */
    override fun areContentsTheSame(oldItem: ContentUiModel, newItem: ContentUiModel): Boolean {
        return oldItem == newItem
    }

    /**
     * Items match whenever they share a subtype. For old [Goal, Test] and new [Test2], DiffUtil
     * removes the Goal row and keeps the Test row, rebinding it only if Test2 is not equal to
     * Test.
     */
    override fun areItemsTheSame(oldItem: ContentUiModel, newItem: ContentUiModel): Boolean {
        return oldItem::class == newItem::class
    }
}) {
    // Kept so onCreateViewHolder can pass the callback to each clickable holder; the goal holder
    // never receives it.
    private val onItemClick = onClick

    // onCreateViewHolder decodes the returned ordinal with ViewType.values(), so both methods
    // depend on the same enum order. The when has no else branch, so a new ContentUiModel subtype
    // will not compile until it gets a branch here.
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


    // The unchecked cast requires every holder built in onCreateViewHolder to be a
    // HomeContentViewHolder, or binding throws ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HomeContentViewHolder<ContentUiModel>).bind(getItem(position))
    }

    // Layouts are inflated and their required views looked up; a missing view fails with its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only ordinals produced by getItemViewType are valid here; any other value throws
        // ArrayIndexOutOfBoundsException.
        return when (ViewType.values()[viewType]) {
            ViewType.HOMEWORK -> HomeHomeWorkViewHolder(
                WidgetAcademyContentHomeworkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
                onItemClick
            )
            ViewType.CIRCUIT -> {
                // Inflated without attaching, because RecyclerView attaches the row itself. Each
                // lookup below is nested inside the previous one, and a failed lookup records
                // which ID to report.
                val view = LayoutInflater.from(parent.context).inflate(2131559388, parent, false)
                // The initial value covers the fourth lookup without a reassignment. For example,
                // if content, the list and the grid are found but the TextView is not, missingId
                // stays 2131363197 and the message names that resource.
                var missingId = 2131363197
                val content = ViewBindings.findChildViewById<android.view.View>(view, R.id.content) as LinearLayout?
                if (content != null) {
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, 2131362980) as RecyclerView?
                    if (recyclerView != null) {
                        val grid = ViewBindings.findChildViewById<android.view.View>(view, 2131363087) as FixedSizeGridLayout?
                        if (grid != null) {
                            val textView = ViewBindings.findChildViewById<android.view.View>(view, 2131363197) as TextView?
                            if (textView != null) {
                                val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                                if (title != null) {
                                    // All five children were found. The holder also gets the
                                    // adapter-wide indexDelegate, so the index does not live in
                                    // any single recycled holder.
                                    return HomeCircuitViewHolder(
                                        WidgetAcademyContentClinicBinding(
                                            view as LinearLayout,
                                            content,
                                            recyclerView,
                                            grid,
                                            textView,
                                            title
                                        ),
                                        onItemClick,
                                        indexDelegate
                                    )
                                }
                                missingId = R.id.title
                            }
                        } else {
                            missingId = 2131363087
                        }
                    } else {
                        missingId = 2131362980
                    }
                } else {
                    missingId = R.id.content
                }
                // Reached after any failed lookup; getResourceName turns the recorded ID into a
                // readable name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            ViewType.CLINIC -> HomeClinicViewHolder(
                WidgetAcademyContentHomeworkBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                ),
                onItemClick
            )
            ViewType.VIDEO -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559392, parent, false)
                // The TextView checked first only has to exist; the video binding stores just the
                // root and the list.
                var missingId = 2131363197
                if (ViewBindings.findChildViewById<android.view.View>(view, 2131363197) as TextView? != null) {
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, 2131363276) as RecyclerView?
                    if (recyclerView != null) {
                        return HomeVideoViewHolder(
                            WidgetAcademyContentVideoBinding(view as LinearLayout, recyclerView),
                            onItemClick
                        )
                    }
                    missingId = 2131363276
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            ViewType.TEST -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559391, parent, false)
                var missingId = 2131363197
                val textView = ViewBindings.findChildViewById<android.view.View>(view, 2131363197) as TextView?
                if (textView != null) {
                    val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, 2131363276) as RecyclerView?
                    if (recyclerView != null) {
                        return HomeTestViewHolder(
                            WidgetAcademyContentTestBinding(view as LinearLayout, textView, recyclerView),
                            onItemClick
                        )
                    }
                    missingId = 2131363276
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            ViewType.GOAL -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559389, parent, false)
                // The first TextView only has to exist. The goal binding keeps only the root and
                // the title, and this holder is built without the click callback.
                var missingId = 2131363197
                if (ViewBindings.findChildViewById<android.view.View>(view, 2131363197) as TextView? != null) {
                    val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as TextView?
                    if (title != null) {
                        return HomeGoalViewHolder(
                            WidgetAcademyContentGoalBinding(view as LinearLayout, title)
                        )
                    }
                    missingId = R.id.title
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    // Entry order is the view-type contract between getItemViewType and onCreateViewHolder. Each
    // entry needs a branch in both when blocks.
    enum class ViewType {
        GOAL, TEST, VIDEO, CLINIC, CIRCUIT, HOMEWORK
    }

    // A property initializer, so it is created during construction, before any onCreateViewHolder
    // call can read it.
    private val indexDelegate = object : HomeCircuitViewHolder.IndexDelegate {
        // Starts at -1 when there is no saved Bundle or when the Bundle has no "circuitIndex" key.
        var circuitIndex: Int = savedInstanceState?.getInt("circuitIndex", -1) ?: -1
        override fun getIndex(): Int = circuitIndex
        override fun setIndex(index: Int) {
            circuitIndex = index
        }
    }

    companion object
}
