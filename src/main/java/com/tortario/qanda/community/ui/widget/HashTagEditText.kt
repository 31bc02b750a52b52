/*
 * Tracks whether the caret is inside a '#'-prefixed word and publishes that word, without the '#',
 * in currentHashTag, or an empty string otherwise. onSelectionChanged sets inHashTag for a
 * collapsed caret, and onTextChanged uses that flag to decide whether an edit updates the tag.
 * Qualifying edits emit typing events, and their debounced value is combined with currentHashTag
 * into status. The status is CloseDropDown for a blank tag, Typing while edits keep arriving, and
 * Search once they pause for a second.
 */
package com.tortario.qanda.community.ui.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.tortario.qanda.baseapp.util.getScreenHeight
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import java.util.regex.Pattern

class HashTagEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    val currentHashTag = MutableLiveData<String>()
    /**
     * A single buffer slot with DROP_OLDEST lets tryEmit always succeed, dropping an unread older
     * event.
     */
    private val typingEvents = MutableSharedFlow<Boolean>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * A true passes at once, while a false is delivered only if no newer event arrives within 1000
     * ms, so Typing holds until the user pauses.
     */
    private val isTyping: LiveData<Boolean> = typingEvents.debounce { typing ->
        if (typing) 0 else 1000
    }.asLiveData()
    val status: MediatorLiveData<Status>
    private var inHashTag = false

    init {
        status = MediatorLiveData<Status>().apply {
            // Both sources recompute the same status, so a change to either the tag or the typing
            // flag updates it.
            addSource(isTyping) { value = getValue(this@HashTagEditText) }
            addSource(currentHashTag) { value = getValue(this@HashTagEditText) }
        }

        // The minimum height is a third of what getScreenHeight returns.
        setMinHeight(getScreenHeight(context) / 3)
    }

    sealed class Status {
        object CloseDropDown : Status()
        data class Typing(val hashTag: String) : Status()
        data class Search(val hashTag: String) : Status()
    }

    companion object {
        private fun getValue(text: HashTagEditText): Status {
            val hashTag = text.currentHashTag.value
            return when {
                // A blank or unset tag closes the drop-down whatever the typing flag says.
                hashTag.isNullOrBlank() -> Status.CloseDropDown
                text.isTyping.value == true -> Status.Typing(hashTag)
                else -> Status.Search(hashTag)
            }
        }
    }

    /**
     * Returns an inclusive end index: the first space or newline at or after start, or else the
     * last index; e.g. in "#abc def" from 1 it returns 4, and in "#abc" it returns 3. If start is
     * past the text, the loop does not run and start comes back.
     */
    fun findTagEnd(start: Int): Int {
        if (text?.length == 0) { // no text
            return start
        }
        val len = text?.length ?: 0

        text?.let {
            for (i in start until len) {
                // stop at the first whitespace or at the last character
                if (it[i] == ' ' || it[i] == '\n' || i == len - 1) {
                    return i
                }
            }
        }

        return start
    }

    /**
     * Scans back at most 30 characters for the start of the word: a '#', index 0, or a character
     * preceded by whitespace. Indices at or past the end, such as a caret at the text end, are
     * skipped; e.g. in "hi #tag" from 7 it returns 3. With no hit in the window it returns start.
     */
    fun findTagStart(start: Int): Int {
        if (text?.length == 0) {
            return start
        }
        val len = text?.length ?: 0
        val maxHashTagLength = 30

        text?.let {
            for (i in start downTo maxOf(start - maxHashTagLength, 0)) {
                // break early if we find the '#' or if backed against the wall
                // note: the or conditions cannot change
                if (i < len) {
                    // i == 0 has to be tested before it[i - 1], so the lookback never reads index
                    // -1.
                    if ((it[i] == '#') || (i == 0) ||
                        // check if the char before is a whitespace
                        (it[i - 1] == ' ' || it[i - 1] == '\n')
                    ) {
                        return i
                    }
                }
            }
        }
        return start
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // A range selection or empty text never counts as being inside a tag.
        if (selStart != selEnd || (text?.length ?: 0) <= 0) {
            inHashTag = false
            return
        }
        val startIdx = findTagStart(selStart)
        // The word start must be a real index that holds '#'.
        if (startIdx >= length() || text?.let { it[startIdx] } != '#') {
            inHashTag = false
            return
        }
        inHashTag = true
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(charSequence, start, lengthBefore, lengthAfter)
        if (null == charSequence) {
            return
        }
        // onTextChanged can run from the super constructor, before currentHashTag is set
        if (length() <= 0) {
            currentHashTag?.value = ""
        } else {
            // start + lengthAfter is the caret position just after the edit.
            val startIdx = findTagStart(start + lengthAfter)
            if (startIdx < length() && charSequence[startIdx] == '#') {
                var spaceBefore = false
                if (null != text) {
                    val curIdx = start + lengthAfter
                    if (curIdx > 0 && length() > 0 && curIdx <= length()) {
                        // Whitespace right before the caret means the tag has just ended, so it
                        // falls through and is cleared below.
                        spaceBefore = (text!![curIdx - 1] == ' ' || text!![curIdx - 1] == '\n')
                    }
                }
                // there is a starting '#' for a hashtag and we do not have a space immediately before
                if (!spaceBefore) {
                    if (inHashTag) typingEvents.tryEmit(true)
                    val endIdx = findTagEnd(start)
                    // Only a non-empty span updates the value, and only while the caret was last
                    // seen inside a tag.
                    if (startIdx != endIdx && startIdx < endIdx && inHashTag) { // hashtag selected
                        // The span runs from after '#' through endIdx, capped at the text length;
                        // trim drops the trailing whitespace that findTagEnd may include.
                        val prefix = charSequence
                            .subSequence(
                                startIdx + 1,
                                minOf(length(), endIdx + 1)
                            )
                            .toString()
                            .trim()

                        val input = SpannableString.valueOf(prefix)
                        // After the leading '#' is removed, the pattern is 1 to 30 word
                        // characters.
                        val pattern = Pattern.compile("#([^\\W]{1,30})".removePrefix("#"))
                        val matcher = pattern.matcher(input)
                        // The first match has to cover the whole prefix; e.g. "ab!c" matches only
                        // "ab", so the tag is cleared.
                        if (matcher.find() &&
                            prefix.length == matcher.end() - matcher.start()
                        ) {
                            currentHashTag.value = prefix
                        } else {
                            currentHashTag.value = ""
                        }
                        // Queues the pause that turns Typing into Search after the debounce.
                        typingEvents.tryEmit(false)
                        return
                    }
                }
            }
        }
        // Every path that did not return above clears the tag.
        currentHashTag?.value = ""
    }
}
