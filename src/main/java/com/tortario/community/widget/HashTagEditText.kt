/*
 * Follows the hashtag under the caret while the user types and publishes it as a status: Empty,
 * Typing or Search. onSelectionChanged records whether a collapsed caret sits in a word that
 * starts with '#'. onTextChanged then takes that word out, checks it against a pattern of 1–30
 * word characters, passes it to hashTagLiveData and sends typing events. status is recomputed from
 * the debounced typing flag and the current tag, so a tag becomes Search once typing has paused.
 * insertHashTag replaces the word at the caret with a given tag followed by a space.
 */
package com.tortario.community.widget

import android.content.Context
import android.text.SpannableString
import android.text.method.QwertyKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

class HashTagEditText(context: Context, set: AttributeSet) : AppCompatEditText(context, set) {
    private val hashTagLiveData = MutableLiveData<String>()
    private var cursorOnHashTag = false
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never fails. During a burst of events
     * only the newest is kept.
     */
    private val typingEvents = MutableSharedFlow<Boolean>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // "true" passes at once, "false" only after TYPING_STILL_TIMEOUT ms without new events
    private val isTyping = typingEvents.debounce { isTyping ->
        if (isTyping) 0L else TYPING_STILL_TIMEOUT
    }.asLiveData()

    /**
     * A change in either source recomputes the status from both current values.
     */
    val status =
        MediatorLiveData<Status2>().apply {
            addSource(isTyping) { o(computeStatus()) }
            addSource(hashTagLiveData) { o(computeStatus()) }
        }

    /**
     * Order matters. A blank tag yields Empty even while typing, and a null isTyping, before any
     * event has passed the debounce, counts as not typing.
     */
    private fun computeStatus(): Status2 =
        when {
            hashTagLiveData.value.isNullOrBlank() -> Status2.Empty
            isTyping.value == true -> Status2.Typing(hashTagLiveData.value!!)
            else -> Status2.Search(hashTagLiveData.value!!)
        }

    sealed class Status2 {
        object Empty : Status2()

        data class Typing(val hashTag: String) : Status2()

        data class Search(val hashTag: String) : Status2()
    }

    /**
     * Returns the index of the first space or newline at or after the caret, or the last index.
     * For "#ab cd" with the caret at 1, this gives 3. For "#ab", it gives 2. If the caret is at or
     * past the end, it returns the caret itself.
     */
    private fun findTagEnd(mCursorPos: Int): Int {
        if (text?.length == 0) {
            return mCursorPos
        }
        val totalLength = text?.length ?: 0
        for (i in mCursorPos until totalLength) {
            if (text?.get(i) == ' ' ||
                text?.get(i) == '\n' ||
                i == totalLength - 1
            ) {
                return i
            }
        }
        return mCursorPos
    }

    /**
     * Looks back at most 30 characters for a '#', index 0, or a character that follows whitespace,
     * and returns the first one found. For "hi #ab" with the caret at 6, this gives 3. If nothing
     * is found, it returns the caret.
     */
    private fun findTagStart(mCursorPos: Int): Int {
        if (text?.length == 0) {
            return mCursorPos
        }

        val totalLength = text?.length ?: 0
        val bottomRange = max(mCursorPos - 30, 0)
        for (i in mCursorPos downTo bottomRange) {
            if (i < totalLength &&
                (text?.get(i) == '#' || i == 0 || text?.get(i - 1) == ' ' || text?.get(i - 1) == '\n')
            ) {
                return i
            }
        }
        return mCursorPos
    }

    /**
     * Returns true on edge inputs: no text, caret at 0, empty text, or caret past the end.
     */
    private fun isNotPrecededByWhitespace(mCursorPos: Int): Boolean =
        if (text == null || mCursorPos <= 0 || length() <= 0 || mCursorPos > length()) {
            true
        } else {
            text?.get(mCursorPos - 1) != ' ' && text?.get(mCursorPos - 1) != '\n'
        }

    fun insertHashTag(hashTag: String) {
        hashTagLiveData.m("")
        clearComposingText()
        val mCursorPos = selectionEnd
        val hashtagStart: Int = findTagStart(mCursorPos)
        val hashtagEnd: Int = findTagEnd(mCursorPos)
        // The range is marked with QwertyKeyListener's replacement span before it is replaced. The
        // trailing space then ends the inserted tag.
        QwertyKeyListener.markAsReplaced(editableText, hashtagStart, hashtagEnd, "")
        editableText.replace(hashtagStart, hashtagEnd, "#$hashTag ")
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        cursorOnHashTag = false
        if (selStart == selEnd) {
            if (text?.length ?: 0 > 0) {
                val hashtagstart = findTagStart(selStart)
                if (hashtagstart < length() && text?.get(hashtagstart) == '#') {
                    cursorOnHashTag = true
                    return
                }
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(charSequence, start, before, count)
        charSequence ?: return
        if (length() > 0) {
            // start+count is the end of the inserted text. For example, typing 'c' after "#ab"
            // gives start 3, count 1, and a position of 4.
            val mCursorPos = count + start
            val hashtagStart = findTagStart(mCursorPos)
            if (hashtagStart < length() && charSequence[hashtagStart] == '#' && isNotPrecededByWhitespace(mCursorPos)) {
                if (cursorOnHashTag) {
                    // A true event passes the debounce at once, so the status shows Typing
                    // immediately.
                    typingEvents.tryEmit(true)
                }
                val hashtagEnd = findTagEnd(start)
                if (hashtagStart != hashtagEnd && hashtagStart < hashtagEnd) {
                    if (cursorOnHashTag) {
                        // The '#' is skipped, the end is made inclusive and clamped to the text
                        // length, and trim drops a trailing separator.
                        val hashTag = charSequence.subSequence(hashtagStart + 1, min(length(), hashtagEnd + 1)).toString()
                            .trim()
                        val spannable: SpannableString =
                            SpannableString.valueOf(hashTag)
                        // Once the prefix is removed, the pattern matches 1–30 word characters.
                        // Requiring the match length to equal the tag length rejects tags such as
                        // "ab-c".
                        val pattern = Pattern.compile("#([^\\W]{1,30})".removePrefix("#"))
                        val m = pattern.matcher(spannable)
                        if (m.find() && hashTag.length == m.end() - m.start()) {
                            hashTagLiveData.m(hashTag)
                        } else {
                            hashTagLiveData.m("")
                        }
                        // The false event is delivered only after TYPING_STILL_TIMEOUT ms with no
                        // newer event, and at that point the status becomes Search.
                        typingEvents.tryEmit(false)
                        return
                    }
                }
            }
        } else {
            hashTagLiveData.m("")
        }
        // Every path that does not return early ends here. An empty text reaches this call after
        // the one in the else branch as well.
        hashTagLiveData.m("")
    }

    companion object {
        private const val TYPING_STILL_TIMEOUT = 1000L
    }
}
