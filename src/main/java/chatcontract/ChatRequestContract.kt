package chatcontract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import chatmodel.ChatRequest2
import com.tortario.qanda.chat.ui.ChatActivity

/**
 * Turns a question request into the request the chat room opens with (written from its callers). The
 * request already names the teacher and the picture, and the room asks for the rest itself, so the
 * request comes back at once without another screen.
 */
class ChatRequestContract : ActivityResultContract<ChatRequest2, ChatRequest2?>() {

    override fun getSynchronousResult(context: Context, input: ChatRequest2): SynchronousResult<ChatRequest2?> =
        SynchronousResult(input)

    override fun createIntent(context: Context, input: ChatRequest2): Intent = ChatActivity.newIntent(context, input)

    /** The room hands no request back. */
    override fun parseResult(resultCode: Int, intent: Intent?): ChatRequest2? = null
}
