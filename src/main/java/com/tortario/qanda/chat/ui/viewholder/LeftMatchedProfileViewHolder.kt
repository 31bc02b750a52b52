/*
 * Binds a chat row for a template message from the other side that reports how a teacher is being
 * matched to the question. bindItem first asks the constructor's model provider whether the row
 * opens a group, which decides whether the nickname, avatar and badges are shown. It then maps the
 * TeacherSolveInfo state code onto a status label, the teacher's details or a waiting animation,
 * plus an optional image. The latest such template and its message token are kept in fields, and
 * the row's click listener reads them on tap and passes both to the chat callback.
 */
package com.tortario.qanda.chat.ui.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.databinding.ItemChatLeftMatchedProfileBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.chat.ui.ChatMessageAdapter
import com.tortario.qanda.chat.ui.ChatViewItemModelProvider
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatTemplate

/**
 * modelProvider is kept for the grouping checks, while bindItem reads the row's item from the
 * provider passed in at bind time; the factory below supplies the same provider to both.
 */
class LeftMatchedProfileViewHolder(
    parent: ViewGroup,
    private val chatCallback: ChatMessageAdapter.ChatCallback,
    private val modelProvider: ChatViewItemModelProvider
) : BaseLeftViewHolder(inflate(parent)) {

    private val binding = ItemChatLeftMatchedProfileBinding.bind(itemView)
    /**
     * Set only when a TeacherSolveInfo template is bound, and read by the click listener at tap
     * time rather than captured when it is bound.
     */
    private var teacherSolveInfo: ChatTemplate.TeacherSolveInfo? = null
    private var messageId: String? = null

    companion object {
        private const val DEFAULT_VALUE = 0

        private fun inflate(parent: ViewGroup): View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat_left_matched_profile, parent, false)
    }

    override fun bindItem(
        position: Int,
        chatUserIdMap: LinkedHashMap<Int, ZoomableImage>?,
        provider: ChatViewItemModelProvider,
        chatStatus: Int
    ) {
        val chatUserIdSet = provider.userIdSet
        val item = provider.getItem(position)
        val message = item.message
        val binding = this.binding

        when (message) {
            is ChatResponse.Messages.Message.Template -> {
                // Only the first message of a group shows the nickname and avatar; the avatar
                // turns INVISIBLE rather than GONE, so it still takes its space in the row.
                val shouldShow = modelProvider.isFirstInGroup(message)
                binding.txtvNickname.visibility = if (shouldShow) View.VISIBLE else View.GONE
                binding.imgvProfile.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE

                binding.imgvActive.visibility = View.GONE
                if (modelProvider.isFirstInGroup(message)) {
                    binding.txtvNickname.visibility = View.VISIBLE
                    bindSource(
                        chatCallback,
                        chatUserIdSet,
                        message.source,
                        binding.txtvNickname,
                        binding.imgvProfile,
                        binding.imgvActive,
                        binding.imgvRole
                    )
                } else {
                    // bindSource is skipped for follow-up messages, so the badges it would set are
                    // hidden here instead of keeping a previous bind's state.
                    binding.imgvActive.visibility = View.GONE
                    binding.imgvRole.visibility = View.GONE
                }
                val template = message.template

                when (template) {
                    is ChatTemplate.TeacherSolveInfo -> {
                        var statusTitle: String? = null

                        binding.txtvStatusTitle.visibility = View.GONE
                        if (template.stateCode.isNotEmpty()) {
                            // Both "passed" and "rejected" give the "PASS" label and "give_up"
                            // gives "GIVE UP"; for example "rejected" yields "PASS" here and then
                            // falls into the else branch below, which shows the finding-teacher
                            // text without the animation.
                            if (template.stateCode == "passed" || template.stateCode == "rejected")
                                statusTitle = "PASS"
                            else if (template.stateCode == "give_up") statusTitle = "GIVE UP"

                            when {
                                template.stateCode == "matched" -> {
                                    binding.txtvName.text = template.teacher.nickname
                                    binding.txtvUniversity.text = template.teacher.university
                                    binding.txtvUniversity.visibility =
                                        if (template.teacher.university.isNotEmpty()) View.VISIBLE else View.GONE
                                    binding.txtvAnswerCount.text = itemView.resources.getString(
                                        R.string.chat_match_answer_count,
                                        template.teacher.answerCount
                                    )
                                    binding.txtvAnswerCount.visibility = View.VISIBLE
                                    binding.waiting.visibility = View.GONE
                                    // Cancelling stops an animation that an earlier "waiting" bind
                                    // of this recycled holder may have started.
                                    binding.waiting.cancelAnimation()
                                }
                                template.stateCode == "waiting" -> {
                                    binding.waiting.visibility = View.VISIBLE
                                    binding.waiting.playAnimation()
                                    binding.txtvName.setText(R.string.chat_finding_teacher)
                                    binding.txtvUniversity.visibility = View.GONE
                                    binding.txtvAnswerCount.visibility = View.GONE
                                }
                                else -> {
                                    binding.waiting.visibility = View.GONE
                                    binding.waiting.cancelAnimation()
                                    binding.txtvName.setText(R.string.chat_finding_teacher)
                                    binding.txtvUniversity.visibility = View.GONE
                                    binding.txtvAnswerCount.visibility = View.GONE
                                }
                            }
                        }

                        // Any state code other than the three label codes leaves statusTitle null,
                        // so the label is hidden and its text set to empty.
                        binding.txtvStatusTitle.visibility =
                            if (statusTitle == null) View.GONE else View.VISIBLE
                        binding.txtvStatusTitle.setText(statusTitle ?: "")
                        binding.imgvMatchedProfile.visibility =
                            if (template.imageUrl.isNotEmpty()) View.VISIBLE else View.GONE
                        // The image loader is only called for a non-empty URL.
                        if (template.imageUrl.isNotEmpty())
                            binding.imgvMatchedProfile.loadImage(template.imageUrl)

                        teacherSolveInfo = template
                        messageId = message.token
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
        // The listener is reassigned on every bind and checks both fields at tap time, so it does
        // nothing until a TeacherSolveInfo bind has stored them.
        binding.root.setOnClickListener {
            teacherSolveInfo?.let {
                if (messageId != null) chatCallback.onClickMatchedProfileMessage(messageId!!, it)
            }
        }
    }

    class ChatFactory : ChatViewHolderFactory {
        /**
         * Only parent, callback and provider reach the holder; the provider becomes its
         * modelProvider.
         */
        override fun createViewHolder(
            context: Context,
            parent: ViewGroup,
            callback: ChatMessageAdapter.ChatCallback,
            provider: ChatViewItemModelProvider,
            localStore: LocalStore
        ): RecyclerView.ViewHolder {
            return LeftMatchedProfileViewHolder(
                parent, callback, provider
            )
        }
    }
}
