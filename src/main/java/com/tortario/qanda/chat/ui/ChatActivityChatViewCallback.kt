/*
 * Handles taps and long presses on chat message rows by acting on the host ChatActivity. It opens
 * links, zooms images, shows a teacher profile or a text popup menu, and sends postbacks through
 * the view model's transceiver. It overwrites the activity's dialog and popupMenu fields, so only
 * the latest of each is referenced. Lottie JSON loading is passed on to the view model.
 */
package com.tortario.qanda.chat.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.domain.chat.model.MessageSource
import com.tortario.qanda.teacher.ui.TeacherProfileDialog
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import kotlinx.serialization.json.JsonObject
import logging.Logger

class ChatViewCallback(
    private val activity: ChatActivity,
) : ChatMessageAdapter.ChatCallback {
    override fun onUriClicked(uri: Uri?) {
        try {
            // If no app can handle the ACTION_VIEW intent, the exception is logged and nothing
            // opens; the URI is logged afterwards in both cases.
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            Logger.e(e)
        }
        Logger.log(uri.toString())
    }

    override fun onPostbackWithText(
        confirmMessage: String,
        code: String,
        extras: JsonObject,
        replyToken: String
    ) {
        val dialog = BasicDialog(activity).apply {
            setTitleText(confirmMessage)
            // The postback is sent only on confirmation; cancelling just closes the dialog without
            // sending.
            setPositiveButton(activity.getString(R.string.request_confirm)) {
                activity.viewModel.transceiver.sendPostBack(code, replyToken, extras)
                dismiss()
            }
            setNegativeButton(activity.getString(R.string.request_cancel)) {
                dismiss()
            }
        }
        // Stored on the activity, replacing any earlier dialog reference.
        activity.dialog = dialog
        dialog.show()
    }

    override fun onDismissed() {
        // no-op
    }

    override fun onTextLongClick(anchor: TextView, text: String) {
        // The previous menu is dismissed first so two popups are never left open together.
        activity.popupMenu?.dismiss()
        activity.popupMenu = ChatDialogUtils.createPopupMenu(
            activity,
            anchor,
            text,
            activity.binding.container,
        )
        activity.popupMenu?.show()
    }

    override fun onImageClicked(position: Int, sharedView: ImageView) {
        // Maps the row position to an index in the adapter's image list, so the viewer opens at
        // that image among all chat images.
        val imageUrlIndex = activity.messageAdapter.getImageIndex(position)
        val imageUrls = activity.messageAdapter.getImages()
        activity.startActivity(ZoomableImageActivity.createIntentWithPosition(activity, imageUrlIndex, imageUrls))
    }

    override fun onPostback(type: String?, postbackVerb: String?, data: JsonObject?) {
        // Postbacks missing a type or data are dropped silently, while a null postbackVerb is
        // still sent.
        if (type != null && data != null) activity.viewModel.transceiver.sendPostBack(type, postbackVerb, data)
    }

    override fun loadLottieJson(url: String, onSuccess: (String) -> Unit) {
        activity.viewModel.loadLottieJson(url, onSuccess)
    }

    override fun onUserClicked(msgUser: MessageSource.User) {
        // Only non-staff senders open a teacher profile; clicks on staff do nothing.
        if (!msgUser.isStaff) {
            TeacherProfileDialog.show(activity.supportFragmentManager, msgUser.userId.toLong())
        }
    }
}
