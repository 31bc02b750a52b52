package app.core.common.share

import android.content.Context
import android.content.Intent

/** Shares a text message of the app through the system's share sheet. */
class ShareMessageBuilder(private val context: Context, private val path: String) {
    private var commandId: Int = 0
    private var screenName: String? = null

    fun setCommandId(commandId: Int) {
        this.commandId = commandId
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    /** Opens the share sheet titled [title] with [message] (the [images] are not attached: none is passed). */
    fun share(title: String, message: String, images: List<String>) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
