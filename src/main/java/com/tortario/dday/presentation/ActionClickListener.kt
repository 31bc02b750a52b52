/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the integer
 * action picks a branch, and that branch casts target and payload to the types it expects before
 * calling into them. A wrong pairing of action with target or payload is not caught when the
 * listener is built; it fails with ClassCastException only when the view is clicked. Any action
 * other than 0 through 7 falls through to the last branch.
 */
package com.tortario.dday.presentation

import android.app.DatePickerDialog
import android.view.View
import com.tortario.qanda.community.ui.dialog.ProblemSolutionSelectionDialog
import com.tortario.qanda.community.ui.fragment.SearchIntroFragment
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriBookContent
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent
import com.tortario.qanda.domain.scrapnote.model.ClassifiedSection
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.reviewnote.common.ui.popup.NoteColorAdapter
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.scrapnote.ui.viewholder.AutoSelectViewHolder
import com.tortario.setting.databinding.ActivityDdayDetailBinding
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity

/** Click listener shared by several screens; [action] selects which click is handled. */
class ActionClickListener(
    val action: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * The casts to function types are unchecked because generic parameters are erased, so only the
     * function arity is verified here; a lambda with the wrong parameter type fails later, when it
     * is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val thisRef = target as DdayDetailActivity
                val binding = payload as ActivityDdayDetailBinding

                // Hides the soft keyboard first, so the date picker opens without it.
                thisRef.hideKeyboard()
                // The picked date reaches onDatePicked through ChangeDateListener, along with the
                // binding taken from payload.
                val listener = DatePickerDialogImpl().apply {
                    dateListener = object : ChangeDateListener {
                        override fun onDateChanged(year: Int, month: Int, day: Int) {
                            thisRef.onDatePicked(binding, year, month, day)
                        }
                    }
                }
                // DatePickerDialog months are zero-based
                DatePickerDialog(
                    thisRef,
                    2132082988,
                    listener,
                    thisRef.initialDate.year,
                    thisRef.initialDate.monthNumber - 1,
                    thisRef.initialDate.dayOfMonth
                ).show()
            }
            // toList makes a copy of the checked items at click time, so later selection changes
            // do not alter the list handed to the callback.
            1 -> {
                val thisRef = target as (Any?) -> Unit
                val adapter = payload as ProblemSolutionSelectionDialog.CheckItemAdapter

                thisRef(adapter.checkedItems.toList())
            }
            // The clicked query is written into the view model's searchQuery value; no other state
            // is changed here.
            2 -> {
                val thisRef = target as SearchIntroFragment
                val query = payload as String

                thisRef.viewModel.searchQuery.value = query
            }
            3 -> {
                val thisRef = target as PlayerActivity
                val video = payload as ContentPlatformKiriVideoContent

                PlayerActivity.onLikeClick(thisRef, video)
            }
            4 -> {
                val thisRef = target as (OmrObjectiveAnswerItem.FiveObjective) -> Unit
                val item = payload as OmrObjectiveAnswerItem.FiveObjective

                // Toggling the flag and clearing the answers in the same copy means that
                // isUserUnknown false with answers {2, 4} becomes true with {}, and toggling back
                // also leaves the set empty.
                thisRef(item.copy(isUserUnknown = !item.isUserUnknown, selectedAnswers = emptySet()))
            }
            5 -> {
                val thisRef = target as (Int) -> Unit
                val holder = payload as NoteColorAdapter.NoteColorViewHolder

                // The position is read at click time, so it tracks moves; it is
                // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                thisRef(holder.absoluteAdapterPosition)
            }
            6 -> {
                val thisRef = target as KiriBookActivity
                val channel = payload as ContentPlatformKiriBookContent

                KiriBookActivity.onChannelProfileClick(thisRef, channel)
            }
            7 -> {
                val thisRef = target as AutoSelectViewHolder
                val section = payload as ClassifiedSection

                // Always reports true as the selection state, paired with the section's id.
                thisRef.listener.onSelect(true, section.id)
            }
            else -> {
                val thisRef = target as VideoExplanationPlayerActivity
                val url = payload as String

                VideoExplanationPlayerActivity.showQuestionImage(thisRef, url)
            }
        }
    }

}
