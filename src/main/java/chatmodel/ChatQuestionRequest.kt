package chatmodel

import com.tortario.qanda.domain.qna.model.QuestionRequestType

/**
 * A question to be asked in the chat room (written from its callers, the liked-teacher list's
 * CameraAndQuestionResultLauncher and the QLearning study page): the teacher it targets, and the
 * picture (its local uri, or an uploaded image's key) unless it is asked in text.
 */
class ChatQuestionRequest {
    var teacherId: Long = 0L
    var teacherProfileImageUrl: String = ""
    var teacherNickname: String = ""
    var teacherRank: String = ""
    var imageUri: String? = null
    var imageKey: String = ""
    var requestType: QuestionRequestType = QuestionRequestType.UNDEFINED
}
