/*
 * Builds a Gson instance for the JSON chat, chat-search and feed payloads, and decodes them
 * polymorphically. Each factory function below maps the string value of a label field in a JSON
 * object to one concrete subclass of a base type, and getGson registers all of them on one
 * builder. When Gson reads a value declared as one of those base types, the matching factory reads
 * the label and builds the registered subclass. Adding a message, template or feed kind therefore
 * needs both the subclass and a registerSubtype call here. HashMapDeserializer calls back into
 * getGson for nested values, so the two files depend on each other.
 */
package com.tortario.qanda.data

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.tortario.domain.entity.chat.ChatBase
import com.tortario.domain.entity.chat.ReceiveError
import com.tortario.domain.entity.chat.ReceiveToast
import com.tortario.domain.entity.chat.SendFetchMessage
import com.tortario.domain.entity.chat.ping.Ping
import com.tortario.domain.entity.chat.ping.Pong
import com.tortario.domain.entity.chat.receiveMessage.MessageAudio
import com.tortario.domain.entity.chat.receiveMessage.MessageBase
import com.tortario.domain.entity.chat.receiveMessage.MessageImage
import com.tortario.domain.entity.chat.receiveMessage.MessageInstanceCommand
import com.tortario.domain.entity.chat.receiveMessage.MessageLottie
import com.tortario.domain.entity.chat.receiveMessage.MessageTemplate
import com.tortario.domain.entity.chat.receiveMessage.MessageText
import com.tortario.domain.entity.chat.receiveMessage.MessageVideo
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplate
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateButtons
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateCarousel
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateFBNativeAds
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateHeader
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherInfoCarousel
import com.tortario.domain.entity.chat.receiveMessage.template.ChatTemplateTeacherSolveInfo
import com.tortario.domain.entity.chat.receiveRoomState.ReceiveRoomState
import com.tortario.domain.entity.chat.receiveStatus.ReceiveStatus
import com.tortario.domain.entity.chat.sendMessage.SendMessage
import com.tortario.domain.entity.chat.sendStatus.SendStatus
import com.tortario.domain.entity.chatSearch.ChatBaseType
import com.tortario.domain.entity.chatSearch.ChatButtonTemplate
import com.tortario.domain.entity.chatSearch.ChatMessageBase
import com.tortario.domain.entity.chatSearch.ChatMessageBaseType
import com.tortario.domain.entity.chatSearch.ChatMessageTemplateType
import com.tortario.domain.entity.chatSearch.ChatTeacherInfoTemplate
import com.tortario.domain.entity.chatSearch.ChatTemplateBase
import com.tortario.domain.entity.chatSearch.ImageChatMessage
import com.tortario.domain.entity.chatSearch.LottieChatMessage
import com.tortario.domain.entity.chatSearch.NewChatBase
import com.tortario.domain.entity.chatSearch.ReceiveInstantCommand
import com.tortario.domain.entity.chatSearch.ReceiveMessage
import com.tortario.domain.entity.chatSearch.ReceivePostBackCommand
import com.tortario.domain.entity.chatSearch.TemplateChatMessage
import com.tortario.domain.entity.chatSearch.TextChatMessage
import com.tortario.domain.entity.feed.ActiveTeachersFeed
import com.tortario.domain.entity.feed.AdvertisingFeed
import com.tortario.domain.entity.feed.CategoryTeachersFeed
import com.tortario.domain.entity.feed.FEEDTYPE
import com.tortario.domain.entity.feed.FeedBase
import com.tortario.domain.entity.feed.QuestionFeed
import com.tortario.qanda.data.websocket.RuntimeTypeAdapterFactory

/**
 * Creates a new Gson on every call and caches nothing, so repeated callers pay the build cost each
 * time; that includes HashMapDeserializer for each nested array or object. Field names are mapped
 * between camelCase and snake case: a Kotlin field feedType reads and writes the JSON key
 * feed_type. serializeNulls writes null properties as explicit JSON nulls instead of dropping
 * them. The Map deserializer is registered for the exact raw Map type, so it applies when raw Map
 * is requested, not to concrete map classes or parameterized Map types.
 */
fun getGson(): Gson =
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapterFactory(getNewChatMessageTemplateTypeAdapterFactory())
        .registerTypeAdapterFactory(getNewChatMessageTypeAdapterFactory())
        .registerTypeAdapterFactory(getNewChatTypeAdapterFactory())
        .registerTypeAdapterFactory(getChatTypeAdapterFactory())
        .registerTypeAdapterFactory(getChatTemplateTypeAdapterFactory())
        .registerTypeAdapterFactory(getFeedTypeAdapterFactory())
        .registerTypeAdapterFactory(getChatMessageAdapterFactory())
        .registerTypeAdapter(MutableMap::class.java, HashMapDeserializer())
        .addDeserializationExclusionStrategy(SuperclassExclusionStrategy())
        .addSerializationExclusionStrategy(SuperclassExclusionStrategy())
        .serializeNulls()
        .create()

/**
 * Decodes objects declared as NewChatBase by their "type" key into one of three chat-search
 * envelope classes. The label strings come from ChatBaseType, so the JSON and the enum must agree
 * exactly. ReceiveMessage here is the chatSearch class, distinct from the chat.receiveMessage
 * ReceiveMessage registered in getChatTypeAdapterFactory.
 */
fun getNewChatTypeAdapterFactory(): TypeAdapterFactory =
    RuntimeTypeAdapterFactory
        .of(NewChatBase::class.java, "type")
        .registerSubtype(
            ReceiveMessage::class.java,
            ChatBaseType.ReceiveMessage.getType(),
        )
        .registerSubtype(
            ReceiveInstantCommand::class.java,
            ChatBaseType.ReceiveInstantCommand.getType(),
        )
        .registerSubtype(
            ReceivePostBackCommand::class.java,
            ChatBaseType.ReceivePostBackCommand.getType(),
        )

/**
 * Applies the same pattern one level down. The message inside a chat-search envelope, declared as
 * ChatMessageBase, is resolved by its own "type" key to a text, image, template or Lottie class,
 * using labels from ChatMessageBaseType.getMessageType.
 */
fun getNewChatMessageTypeAdapterFactory(): TypeAdapterFactory =
    RuntimeTypeAdapterFactory
        .of(ChatMessageBase::class.java, "type")
        .registerSubtype(
            TextChatMessage::class.java,
            ChatMessageBaseType.TextChatMessage.getMessageType(),
        )
        .registerSubtype(
            ImageChatMessage::class.java,
            ChatMessageBaseType.ImageChatMessage.getMessageType(),
        )
        .registerSubtype(
            TemplateChatMessage::class.java,
            ChatMessageBaseType.TemplateChatMessage.getMessageType(),
        )
        .registerSubtype(
            LottieChatMessage::class.java,
            ChatMessageBaseType.LottieChatMessage.getMessageType(),
        )

/**
 * Resolves ChatTemplateBase by "type" to the button template or the teacher-info template. Only
 * these two labels are registered, so any other template label has no subclass to map to.
 */
fun getNewChatMessageTemplateTypeAdapterFactory(): TypeAdapterFactory =
    RuntimeTypeAdapterFactory
        .of(ChatTemplateBase::class.java, "type")
        .registerSubtype(
            ChatButtonTemplate::class.java,
            ChatMessageTemplateType.ChatButtonTemplate.getType(),
        )
        .registerSubtype(
            ChatTeacherInfoTemplate::class.java,
            ChatMessageTemplateType.ChatTeacherInfoTemplate.getType(),
        )

/**
 * Resolves the ChatBase hierarchy from one "type" key shared by the Send classes, the incoming
 * message, status, toast, error and room-state classes, and Ping and Pong. All ten labels from
 * ChatBase.ChatBaseType must therefore differ. The incoming message class is written fully
 * qualified because the imported name ReceiveMessage already refers to the chat-search class.
 */
fun getChatTypeAdapterFactory(): TypeAdapterFactory =
        RuntimeTypeAdapterFactory
            .of(ChatBase::class.java, "type")
            .registerSubtype(
                SendMessage::class.java,
                ChatBase.ChatBaseType.SendMessage.getType(),
            )
            .registerSubtype(
                SendStatus::class.java,
                ChatBase.ChatBaseType.SendStatus.getType(),
            )
            .registerSubtype(
                SendFetchMessage::class.java,
                ChatBase.ChatBaseType.SendFetchMessage.getType(),
            )
            .registerSubtype(
                com.tortario.domain.entity.chat.receiveMessage.ReceiveMessage::class.java,
                ChatBase.ChatBaseType.ReceiveMessage.getType(),
            )
            .registerSubtype(
                ReceiveStatus::class.java,
                ChatBase.ChatBaseType.ReceiveStatus.getType(),
            )
            .registerSubtype(
                ReceiveToast::class.java,
                ChatBase.ChatBaseType.ReceiveToast.getType(),
            )
            .registerSubtype(
                ReceiveError::class.java,
                ChatBase.ChatBaseType.ReceiveError.getType(),
            )
            .registerSubtype(
                ReceiveRoomState::class.java,
                ChatBase.ChatBaseType.ReceiveRoomState.getType(),
            )
            .registerSubtype(
                Ping::class.java,
                ChatBase.ChatBaseType.Ping.getType(),
            )
            .registerSubtype(
                Pong::class.java,
                ChatBase.ChatBaseType.Pong.getType(),
            )

/**
 * Resolves ChatTemplate subclasses using labels from ChatTemplate.ChatTemplateType. Unlike the
 * factories above, no label field name is passed, so the factory's default field name is used.
 */
fun getChatTemplateTypeAdapterFactory(): TypeAdapterFactory =
        RuntimeTypeAdapterFactory
            .of(ChatTemplate::class.java)
            .registerSubtype(
                ChatTemplateButtons::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateButtons.getType(),
            )
            .registerSubtype(
                ChatTemplateCarousel::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateCarousel.getType(),
            )
            .registerSubtype(
                ChatTemplateTeacherSolveInfo::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateTeacherSolveInfo.getType(),
            )
            .registerSubtype(
                ChatTemplateTeacherInfoCarousel::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateTeacherInfoCarousel.getType(),
            )
            .registerSubtype(
                ChatTemplateHeader::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateHeader.getType(),
            )
            .registerSubtype(
                ChatTemplateFBNativeAds::class.java,
                ChatTemplate.ChatTemplateType.ChatTemplateFBNativeAds.getType(),
            )

/**
 * Resolves MessageBase into text, image, template, instant-command, video, audio or Lottie
 * messages, again reading the factory's default label field. The seven labels come from
 * MessageBase.MessageBaseType.
 */
fun getChatMessageAdapterFactory(): TypeAdapterFactory =
        RuntimeTypeAdapterFactory
            .of(MessageBase::class.java)
            .registerSubtype(MessageText::class.java, MessageBase.MessageBaseType.TEXT.getType())
            .registerSubtype(
                MessageImage::class.java,
                MessageBase.MessageBaseType.IMAGE.getType(),
            )
            .registerSubtype(
                MessageTemplate::class.java,
                MessageBase.MessageBaseType.TEMPLATE.getType(),
            )
            .registerSubtype(
                MessageInstanceCommand::class.java,
                MessageBase.MessageBaseType.INSTANT_COMMAND.getType(),
            )
            .registerSubtype(
                MessageVideo::class.java,
                MessageBase.MessageBaseType.VIDEO.getType(),
            )
            .registerSubtype(
                MessageAudio::class.java,
                MessageBase.MessageBaseType.AUDIO.getType(),
            )
            .registerSubtype(
                MessageLottie::class.java,
                MessageBase.MessageBaseType.LOTTIE.getType(),
            )

/**
 * Is the only factory keyed on "feed_type" instead of "type". A FeedBase object becomes a
 * question, active-teachers, category-teachers or advertising feed according to that key, using
 * labels from FEEDTYPE.getFeedType.
 */
fun getFeedTypeAdapterFactory(): TypeAdapterFactory =
        RuntimeTypeAdapterFactory
            .of(FeedBase::class.java, "feed_type")
            .registerSubtype(
                QuestionFeed::class.java,
                FEEDTYPE.QANDA_QUESTION.getFeedType(),
            )
            .registerSubtype(
                ActiveTeachersFeed::class.java,
                FEEDTYPE.ACTIVE_TEACHERS.getFeedType(),
            )
            .registerSubtype(
                CategoryTeachersFeed::class.java,
                FEEDTYPE.CATEGORY_TEACHERS.getFeedType(),
            )
            .registerSubtype(
                AdvertisingFeed::class.java,
                FEEDTYPE.ADVERTISING.getFeedType(),
            )
