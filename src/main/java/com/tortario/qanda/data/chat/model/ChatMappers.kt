/*
 * Converts chat data between the network layer and the domain layer in both directions. Outgoing
 * domain requests become request DTOs, while incoming message DTOs, including their templates,
 * actions, senders and room info, become domain models. toChatMessage picks a branch for each
 * message subtype, and every branch calls toMessageParams for the shared metadata. toMessageParams
 * resolves the sender through toMessageSource and toMessageSourceUser, and template actions go
 * through toChatAction. The functions keep no state of their own and need no particular call
 * order.
 */
package com.tortario.qanda.data.chat.model

import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.domain.chat.model.ChatAction
import com.tortario.qanda.domain.chat.model.ChatCommand
import com.tortario.qanda.domain.chat.model.ChatRequest
import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatRoomInfo
import com.tortario.qanda.domain.chat.model.ChatTemplate
import com.tortario.qanda.domain.chat.model.MessageSource

/**
 * Maps each of the four request variants to its matching DTO. Status renames its flags: isEnabled
 * goes to isActive and isVisible goes to isTyping. Fetch carries no data and becomes an empty
 * FetchDto.
 */
fun ChatRequest.toChatRequestDto(): ChatRequestDto {
    // The when is used as an expression and has no else branch, so it compiles only while every
    // ChatRequest variant is covered. A new variant therefore needs a branch here.
    return when (val request = this) {
        is ChatRequest.Messages -> ChatRequestDto.MessagesDto(
            request.messages.map { message ->
                ChatRequestDto.MessagesDto.MessageDto(
                    text = message.text,
                    code = message.code,
                    imageKey = message.imageKey,
                    replyToken = message.replyToken,
                    extras = message.extras
                )
            }
        )
        is ChatRequest.Status -> ChatRequestDto.StatusDto(
            ChatRequestDto.StatusDto.DataDto(
                isActive = request.status.isEnabled,
                isTyping = request.status.isVisible
            )
        )
        is ChatRequest.Fetch -> ChatRequestDto.FetchDto()
        is ChatRequest.Pong -> ChatRequestDto.PongDto(
            identifier = request.identifier
        )
    }
}

/**
 * Each branch copies the fields specific to its subtype and adds the common metadata from
 * toMessageParams. Template messages go through a second exhaustive when over the template
 * subtype. For TextNotice, a null notice still produces a Notice whose upper and under are both
 * empty strings, so domain code never sees a null notice. A null column teacher or onClickAction
 * in TeacherInfoCarousel stays null.
 */
fun ChatResponseDto.MessagesDto.MessageDto.toChatMessage(): ChatResponse.Messages.Message =
    when (this) {
        is ChatResponseDto.MessagesDto.MessageDto.TextDto -> ChatResponse.Messages.Message.Text(
            text = text,
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.ImageDto -> ChatResponse.Messages.Message.Image(
            previewImageUrl = previewImageUrl,
            originalContentUrl = originalContentUrl,
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.VideoDto -> ChatResponse.Messages.Message.Video(
            previewImageUrl = previewImageUrl,
            originalContentUrl = originalContentUrl,
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.AudioDto -> ChatResponse.Messages.Message.Audio(
            previewImageUrl = previewImageUrl,
            originalContentUrl = originalContentUrl,
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.TemplateDto -> ChatResponse.Messages.Message.Template(
            template = when (val t = template) {
                is ChatTemplateDto.ButtonsDto -> ChatTemplate.Buttons(
                    text = t.text,
                    thumbnailImageUrl = t.thumbnailImageUrl,
                    actions = t.actions.map { it.toChatAction() },
                    extras = t.extras
                )
                is ChatTemplateDto.CarouselDto -> ChatTemplate.Carousel(
                    columns = t.columns.map { column ->
                        ChatTemplate.Carousel.Column(
                            text = column.text,
                            thumbnailImageUrl = column.thumbnailImageUrl,
                            actions = column.actions.map { it.toChatAction() },
                            extras = column.extras
                        )
                    }
                )
                is ChatTemplateDto.TeacherSolveInfoDto -> ChatTemplate.TeacherSolveInfo(
                    actions = t.actions.map { it.toChatAction() },
                    imageUrl = t.imageUrl,
                    htmlText = t.htmlText,
                    stateCode = t.stateCode,
                    teacher = t.teacher.let { teacher ->
                        ChatTemplate.TeacherSolveInfo.Teacher(
                            teacher.id,
                            teacher.nickname,
                            teacher.profileImageUrl,
                            teacher.university,
                            teacher.answerCount
                        )
                    }
                )
                is ChatTemplateDto.TeacherInfoCarouselDto -> ChatTemplate.TeacherInfoCarousel(
                    columns = t.columns.map { column ->
                        ChatTemplate.TeacherInfoCarousel.Column(
                            htmlText = column.htmlText,
                            imageUrl = column.imageUrl,
                            teacher = column.teacher?.toMessageSourceUser(),
                            onClickAction = column.onClickAction?.toChatAction()
                        )
                    }
                )
                is ChatTemplateDto.HeaderDto -> ChatTemplate.Header(
                    text = t.text
                )
                is ChatTemplateDto.FacebookNativeAdDto -> ChatTemplate.FacebookNativeAd(
                    height = t.height
                )
            },
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.CommandDto -> ChatResponse.Messages.Message.Command(
            command = ChatCommand(
                postbackMessageCode = command.postbackMessageCode,
                code = command.code,
                params = command.params
            ),
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.LottieDto -> ChatResponse.Messages.Message.Lottie(
            url = url,
            params = toMessageParams()
        )
        is ChatResponseDto.MessagesDto.MessageDto.TextNoticeDto -> ChatResponse.Messages.Message.TextNotice(
            notice = ChatResponse.Messages.Message.TextNotice.Notice(
                upper = notice?.upper.orEmpty(),
                under = notice?.under.orEmpty()
            ),
            params = toMessageParams()
        )
    }

/**
 * Copies the action field for field. It is shared by Buttons, by Carousel and TeacherSolveInfo
 * actions, and by the optional onClickAction of TeacherInfoCarousel columns.
 */
fun ChatActionDto.toChatAction(): ChatAction =
    ChatAction(
        type = type,
        messageCode = messageCode,
        label = label,
        confirmMessage = confirmMessage,
        uri = uri,
        params = params,
        isHidden = isHidden
    )

/**
 * Builds the metadata that every domain message carries. A missing source stays null, the DTO's
 * hidden flag becomes isHidden, and both timestamps are converted through toJavaDate.
 */
internal fun ChatResponseDto.MessagesDto.MessageDto.toMessageParams(): ChatResponse.Messages.Message.Params =
    ChatResponse.Messages.Message.Params(
        code = code,
        token = token,
        source = source?.toMessageSource(),
        uri = uri,
        createdAt = createdAt.toJavaDate(),
        updatedAt = updatedAt.toJavaDate(),
        caption = caption,
        isHidden = hidden
    )

/**
 * Used both for message senders and for carousel column teachers. A null profileImageUrl becomes
 * an empty string, while the other fields are copied unchanged.
 */
fun MessageSourceDto.UserDto.toMessageSourceUser(): MessageSource.User =
    MessageSource.User(
        id = id,
        nickname = nickname,
        profileImageUrl = profileImageUrl.orEmpty(),
        role = role,
        isStaff = isStaff,
        answerCount = answerCount
    )

/**
 * The source type is mapped constant by constant. user and bot are converted independently of
 * type, and each stays null when absent.
 */
fun MessageSourceDto.toMessageSource(): MessageSource =
    MessageSource(
        type = when (type) {
            // The enum when has no else branch, so adding a TypeDto constant requires a new branch
            // here.
            MessageSourceDto.TypeDto.USER -> MessageSource.Type.USER
            MessageSourceDto.TypeDto.BOT -> MessageSource.Type.BOT
        },
        user = user?.toMessageSourceUser(),
        bot = bot?.let {
            // The bot is mapped inline by copying its three fields; it has no separate helper.
            MessageSource.Bot(
                key = it.key,
                nickname = it.nickname,
                profileImageUrl = it.profileImageUrl
            )
        }
    )

/**
 * Copies the room DTO into the domain ChatRoomInfo field for field; the function is visible only
 * within this module.
 */
internal fun ChatRoomInfoDto.toChatRoomInfo(): ChatRoomInfo =
    ChatRoomInfo(
        id = id,
        roomType = roomType,
        websocketUrl = websocketUrl,
        anotherSelves = anotherSelves
    )
