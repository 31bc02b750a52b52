package chatcontract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import chatmodel.ChatQuestionRequest
import com.tortario.qanda.chat.ui.ChatActivity

/**
 * Turns a question request into the request the chat room opens with (written from its callers). The
 * request already names the teacher and the picture, and the room asks for the rest itself, so the
 * request comes back at once without another screen.
 */
class ChatRequestContract : ActivityResultContract<ChatQuestionRequest, ChatQuestionRequest?>() {

    override fun getSynchronousResult(context: Context, input: ChatQuestionRequest): SynchronousResult<ChatQuestionRequest?> =
        SynchronousResult(input)

    override fun createIntent(context: Context, input: ChatQuestionRequest): Intent = ChatActivity.newIntent(context, input)

    /** The room hands no request back. */
    override fun parseResult(resultCode: Int, intent: Intent?): ChatQuestionRequest? = null
}
