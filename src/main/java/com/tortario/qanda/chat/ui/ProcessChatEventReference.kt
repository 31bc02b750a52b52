package com.tortario.qanda.chat.ui

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.chat.model.ChatEvent
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to ChatActivity.processChatEvent taking one ChatEvent, so the activity's handler
 * can be passed wherever a (ChatEvent) -> Unit is expected; equality follows the receiver and the
 * signature string.
 */
internal class ProcessChatEventReference(
    receiver: ChatActivity
) : FunctionReferenceImpl(
    1,
    receiver,
    ChatActivity::class.java,
    "processChatEvent",
    "processChatEvent(Lcom/tortario/qanda/chat/model/ChatEvent;)V",
    0
), Function1<ChatEvent, Unit> {

    /**
     * Applies one chat event to the activity's UI. Every branch runs with the activity as
     * receiver, so bare names such as binding, provider and viewModel are the activity's members.
     */
    override fun invoke(p1: ChatEvent) {
        val receiver = receiver as ChatActivity
        receiver.run {
            when (p1) {
                is ChatEvent.Message -> {
                    val message = p1.message
                    // A hidden message is removed instead of upserted, so a message that turns
                    // hidden later disappears from the list.
                    if (message.hidden) {
                        provider.removeMessage(message)
                    } else {
                        provider.upsertMessage(message)

                        val user = p1.message.source?.user

                        // Auto-scroll is held back only when the question is MATCHED, ANSWERED or
                        // WAITING and the sender is the solving teacher. Every other visible
                        // message jumps the list to the bottom.
                        if (viewModel.questionStatus in arrayOf(
                                QuestionStatus.MATCHED,
                                QuestionStatus.ANSWERED,
                                QuestionStatus.WAITING
                            ) && user != null && user.userId == viewModel.teacherSolveId
                        ) {
                            // With no layout manager the count is 0, and the check below can then
                            // never pass.
                            val itemCount = binding.chatRvMessages.layoutManager?.itemCount ?: 0
                            val lastVisibleItemPosition =
                                (binding.chatRvMessages.layoutManager as LinearLayoutManager)
                                    .findLastVisibleItemPosition()

                            // -1 means no item is laid out. Otherwise the snackbar needs the user
                            // to be more than two items from the end: with 10 items, positions 0
                            // to 7 show it, while 8 and 9 do not.
                            if (lastVisibleItemPosition != -1 && lastVisibleItemPosition < itemCount - 2) {
                                // Skips a new snackbar while one is shown or queued, so a burst of
                                // teacher messages shows one notice.
                                if (snackbar?.isShownOrQueued != true) {
                                    val newSnackbar = Snackbar.make(
                                        binding.chatRvMessages,
                                        getString(2132019471),
                                        Snackbar.LENGTH_SHORT
                                    ).apply {
                                        val snackText =
                                            view.findViewById<TextView>(com.igaworks.ssp.R.id.snackbar_text)
                                        // Lets the notice wrap to a second line.
                                        snackText?.maxLines = 2
                                        setAction(2132019470) {
                                            snackbar?.dismiss()
                                        }
                                    }
                                    // Stored before show() so the next event's check sees it.
                                    snackbar = newSnackbar
                                    newSnackbar.show()
                                }
                            }
                        } else {
                            binding.chatRvMessages.scrollToPosition(messageAdapter.itemCount - 1)
                        }
                    }
                }
                is ChatEvent.ReadyChatRoom -> {
                    dismissProgressDialog()
                }
                is ChatEvent.ChatRoomStatus -> {
                    // Being active and typing are handled separately: a source can be active
                    // without typing.
                    if (p1.status.isActive) {
                        provider.addSourceUser(p1.status.source)
                    } else {
                        provider.removeSourceUser(p1.status.source)
                    }

                    if (p1.status.isTyping) {
                        provider.addSource(p1.status.source)
                    } else {
                        // The source is taken out of the list directly, so the callback is called
                        // here to report the change.
                        provider.sources.remove(p1.status.source)
                        provider.callback?.onSourcesChanged()
                    }
                }
                is ChatEvent.Toast -> {
                    showToastText(p1.message)
                }
                is ChatEvent.DeepLink -> {
                    chatViewCallback.onUriClicked(Uri.parse(p1.deepLink))
                }
                is ChatEvent.TextPostback -> {
                    // code and token are captured by the send listener, so every send posts to
                    // this postback until another event replaces the listener.
                    p1.run {
                        binding.chatLayoutKeyboard.chatEditTxt.hint = hint
                        setBottomLayoutVisible(false)
                        setKeyboardLayoutVisible(true)
                        binding.chatLayoutKeyboard.chatColorChangeImg.visibility = View.GONE
                        binding.chatLayoutKeyboard.chatSendImg.setOnClickListener {
                            viewModel.postTextPostback(
                                code = code,
                                token = token,
                                message = binding.chatLayoutKeyboard.chatEditTxt.text.toString()
                            )
                            // Cleared after posting so the same text is not sent twice.
                            binding.chatLayoutKeyboard.chatEditTxt.text = null
                            resetInput()
                        }
                    }
                }
                is ChatEvent.TeacherProfile -> {
                    TeacherProfileDialog.show(supportFragmentManager, p1.teacherId)
                }
                is ChatEvent.SimpleImage -> {
                    p1.run {
                        val imageDialog = BasicImageDialog(receiver).apply {
                            setPositiveButton(receiver.getString(2132017450)) {
                                dismiss()
                            }
                            setTitleText(title)
                            setContentText(message)
                            image.loadImage(imageUrl)
                            image.visibility = View.VISIBLE
                        }
                        dialog = imageDialog
                        imageDialog.show()
                    }
                }
                is ChatEvent.QuestionStatus -> {
                    // RESULT_OK is set only on a real change, but the options menu is rebuilt for
                    // every status event.
                    if (p1.isChanged) {
                        setResult(Activity.RESULT_OK)
                    }
                    invalidateOptionsMenu()
                }
                is ChatEvent.InputType -> {
                    // An input type other than these three leaves the input area unchanged.
                    when (p1.data.inputType) {
                        "chat" -> {
                            binding.chatLayoutKeyboard.chatEditTxt.run {
                                setHint(2132018318)
                                setKeyboardLayoutVisible(true)
                                setBottomLayoutVisible(false)
                                binding.chatLayoutKeyboard.chatSendImg.setOnClickListener(
                                    ChatClickActionListener(
                                        receiver
                                    )
                                )
                            }
                            setBottomLayoutVisible(false)
                        }
                        "hidden" -> {
                            resetInput()
                            setBottomLayoutVisible(false)
                        }
                        "bottom" -> {
                            resetInput()
                            p1.data.run {
                                binding.layoutChatBottom.chatRvChoice.adapter =
                                    ChatBottomButtonAdapter(
                                        chatViewCallback,
                                        postback,
                                        actions
                                    )
                            }
                            setBottomLayoutVisible(true)
                        }
                    }
                }
                is ChatEvent.Title -> {
                    title = p1.title
                }
                is ChatEvent.Close -> {
                    finish()
                }

                is ChatEvent.Invalidate -> {
                    // Reports RESULT_OK to the calling screen without any other UI change.
                    setResult(Activity.RESULT_OK)
                }
            }
        }
    }
}
