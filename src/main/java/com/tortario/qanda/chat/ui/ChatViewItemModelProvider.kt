/*
 * Flattens chat messages into adapter rows: each calendar day gets a header row followed by that
 * day's messages, and after these come the source footer rows and then the pending models.
 * Messages are stored by token in a map, while their insertion order is kept both in the flat
 * token list and in the per-day groups. Each positional lookup walks the day groups in the order
 * they were created. Changes are reported through the optional Callback, and the grouping helpers
 * compare each message with the one inserted before it.
 */
package com.tortario.qanda.chat.ui

import android.content.Context
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.MessageSource
import java.text.SimpleDateFormat
import java.util.Locale

class ChatViewItemModelProvider(context: BaseActivity, val callback: Callback?) {
    private val context: Context = context
    /**
     * Holds the latest version of each message keyed by token; Token ordering and every row lookup
     * read through it.
     */
    private val messageMap = HashMap<String, ChatResponse.Messages.Message>()
    /**
     * Maps a day key to that day's tokens, iterated in the order days were first seen; each entry
     * yields one header row plus one row per token.
     */
    val dateGroups = LinkedHashMap<String, MutableList<Token>>()
    /**
     * All tokens in insertion order, used to find the previous message for grouping and time
     * decisions.
     */
    val tokens = mutableListOf<Token>()
    val sources = mutableListOf<MessageSource>()
    val pendingModels = mutableListOf<ChatViewItemModel>()
    /**
     * May be null; then isFirstInGroup treats every user sender as starting a group and addSource
     * keeps every source.
     */
    var userIds: List<Int>? = mutableListOf()
    /**
     * Gives one key per calendar day, so messages on the same date share a group.
     */
    private val dateKeyFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    private val minuteFormat = SimpleDateFormat("yyyyMMdd HHmm", Locale.getDefault())
    val userIdSet = hashSetOf<String>()
    /**
     * When false, shouldShowTime always answers false.
     */
    var enabled = true

    fun upsertMessage(msg: ChatResponse.Messages.Message) {
        val update = messageMap.containsKey(msg.token)
        messageMap[msg.token] = msg

        val token = Token(msg.token)
        // An update only replaces the stored message; the token keeps its place in the group
        // chosen at first insertion, even if createdAt changed.
        if (!update) {
            tokens.add(token)
            val key: String = dateKeyFormat.format(msg.createdAt)
            if (!dateGroups.containsKey(key)) {
                val list = mutableListOf<Token>()
                list.add(token)
                dateGroups[key] = list
            } else {
                dateGroups[key]?.add(token)
            }
        }

        if (callback != null) {
            // The position is rebuilt by walking the groups, with each earlier group adding its
            // size plus one header; with a first day of 2 messages, the first message of the
            // second day lands at 2 + 1 + 0 + 1 = 4.
            var pos = 0
            for (key in dateGroups.keys) {
                // Date
                val list = dateGroups[key] ?: continue
                if (!list.contains(token)) {
                    pos += list.size + 1
                    continue
                }
                pos += list.indexOf(token) + 1
                if (update) {
                    callback.onItemUpdated(pos)
                } else {
                    if (list.size == 1) {
                        // A new group also adds its date header just before the message.
                        callback.onItemInserted(pos - 1)
                    }
                    callback.onItemInserted(pos)
                }
                return
            }
            // Reached only when the token sits in no group.
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * Records the sender's user id as a string and asks for a full refresh; sources without a user
     * are ignored.
     */
    fun addSourceUser(source: MessageSource?) {
        if (source?.user != null) {
            val user = source.user ?: throw IllegalStateException("Required value was null.")
            userIdSet.add(user.userId.toString())
            callback?.onDataChanged()
        }
    }

    fun removeSourceUser(source: MessageSource?) {
        if (source?.user != null) {
            val user = source.user ?: throw IllegalStateException("Required value was null.")
            userIdSet.removeAll(setOf(user.userId.toString()))
            callback?.onDataChanged()
        }
    }

    fun isFirstInGroup(msg: ChatResponse.Messages.Message): Boolean {
        val token = Token(msg.token)
        val pos: Int = tokens.indexOf(token)
        // A message with no predecessor, or one not in the list, starts a group.
        if (pos <= 0) {
            return true
        }
        val prevToken = tokens[pos - 1]
        val prevMsg = messageMap[prevToken.messageId]
        if (prevMsg!!.source == null || msg.source == null) {
            return false
        }
        // The same sender type on the same day continues the group; otherwise a user message
        // starts one only if its sender is not in userIds.
        return if (prevMsg.source!!.type == msg.source!!.type &&
            dateKeyFormat.format(prevMsg.createdAt) == dateKeyFormat.format(msg.createdAt)
        ) {
            false
        } else if (msg.source!!.type == MessageSource.Type.USER) {
            userIds?.contains(msg.source!!.user!!.userId) != true
        } else {
            true
        }
    }

    fun shouldShowTime(msg: ChatResponse.Messages.Message): Boolean {
        if (!enabled) return false

        val token = Token(msg.token)
        val pos: Int = tokens.indexOf(token)
        if (pos <= 0) {
            return true
        }
        val prevToken = tokens[pos - 1]
        val prevMsg = messageMap[prevToken.messageId]
        // Time is shown when the sender type changes or the minute differs, so 10:41 after 10:40
        // shows a time, while 10:40 after 10:40 from the same type does not.
        return if (prevMsg == null || prevMsg.createdAt == null || msg.createdAt == null) {
            false
        } else prevMsg.source?.type != msg.source?.type ||
            minuteFormat.format(prevMsg.createdAt) != minuteFormat.format(msg.createdAt)
    }

    fun addSource(source: MessageSource?) {
        if (userIds != null) {
            if (source?.type == MessageSource.Type.USER) {
                if (userIds!!.contains(source.user?.userId)) {
                    return
                }
            }
        }

        if (source != null) {
            sources.add(source)
        }
        // Footer rows start right after the header and message rows, so the new source's row is
        // offset by itemCount.
        callback?.onItemInserted(itemCount + sources.indexOf(source))
    }

    fun getItem(position: Int): ChatViewItemModel {
        // The flat range holds headers and messages first, then sources, then pending models.
        return if (position >= 0 && position < itemCount) {
            var pos = 0
            for (key in dateGroups.keys) { // Date
                val list = dateGroups[key] ?: continue
                // With two days holding 2 and 1 messages, the rows are 0 header, 1–2 first day, 3
                // header, 4 second day.
                if (position == pos) {
                    val msg = messageMap[list[0].messageId]
                    val createdAt = msg?.createdAt
                    val strTime = SimpleDateFormat(
                        context.getString(R.string.dateFormatChat),
                        Locale.US
                    ).format(createdAt)
                    val dateModel = ChatViewItemModel()
                    if (strTime.isNotEmpty()) {
                        // The header gets viewType 0 and its label only when the formatted date is
                        // non-empty; otherwise a default model is returned.
                        dateModel.viewType = 0
                        dateModel.label = strTime
                    }
                    return dateModel
                }

                if ((position - 1) in pos until pos + list.size) { // -1 for date
                    val token = list[position - 1 - pos]
                    val itemMsg = messageMap[token.messageId]
                    if (itemMsg != null) {
                        return ChatViewItemModel(itemMsg, userIds)
                    }
                }

                pos += list.size + 1 // +1 for date
            }
            throw RuntimeException("not found")
        } else if (position < itemCount + sources.size) {
            // Footer
            val source = sources[position - itemCount]

            val footerModel = ChatViewItemModel()
            footerModel.viewType = 12;
            footerModel.source = source
            footerModel
        } else if (position < itemCount + sources.size + pendingModels.size) {
            // Footer
            pendingModels[position - (itemCount + sources.size)]
        } else {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * Counts only header and message rows, not source or pending footers.
     */
    val itemCount: Int
        get() {
            // date header
            return dateGroups.keys.size + tokens.size;
        }

    fun removeMessage(msg: ChatResponse.Messages.Message) {
        if (!messageMap.containsKey(msg.token)) {
            return  // not existed
        }

        // The group is found from the date of the passed message, not the stored one.
        val key: String = dateKeyFormat.format(msg.createdAt)
        val token = Token(msg.token)

        if (!dateGroups.containsKey(key)) {
            throw IllegalStateException("Key does not exist")
        }

        val list = dateGroups[key]
        if (list != null) {
            val index = list.indexOf(token)
            list.removeAt(index)
            // A day left empty loses its header along with it.
            if (list.size == 0) {
                dateGroups.remove(key)
            }
        }

        messageMap.remove(msg.token)
        val tk = Token(msg.token)
        tokens.remove(tk)

        // Removal reports a full refresh rather than a position.
        callback?.onDataChanged()
    }

    interface Callback {
        fun onItemInserted(position: Int)
        fun onDataChanged()
        fun onItemUpdated(position: Int)
    }

    /**
     * Equality and hashing use the message id only, so a fresh Token matches the stored one in
     * lists; ordering compares the createdAt of the stored messages and is 0 when either is
     * missing.
     */
    inner class Token(val messageId: String) : Comparable<Token> {
        override fun compareTo(other: Token): Int {
            return messageMap[messageId]?.createdAt?.compareTo(messageMap[other.messageId]?.createdAt) ?: 0
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false
            val token = o as Token
            return messageId == token.messageId
        }

        override fun hashCode(): Int {
            return messageId.hashCode()
        }
    }
}
