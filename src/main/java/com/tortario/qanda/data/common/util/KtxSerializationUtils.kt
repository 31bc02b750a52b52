/*
 * Builds one shared kotlinx.serialization Json for the data layer and exposes it through a
 * property and two getter functions. A lazily built serializers module registers the concrete
 * subclasses of several chat and community DTO hierarchies, so the Json can pick a subclass from
 * each payload's type discriminator. The module is created only when defaultJson is first read,
 * and every accessor returns that same instance. A small helper pulls an integer "value" out of a
 * loose JsonObject.
 */
package com.tortario.qanda.data.common.util

import com.tortario.qanda.data.chat.model.ChatRequestDto
import com.tortario.qanda.data.chat.model.ChatResponseDto
import com.tortario.qanda.data.chat.model.ChatRoomStateDto
import com.tortario.qanda.data.chat.model.ChatTemplateDto
import com.tortario.qanda.data.community.model.CommunicationTabDto
import com.tortario.qanda.data.community.model.CommunityTabDto
import com.tortario.qanda.data.community.model.MyGroupTabDto
import com.tortario.qanda.data.community.model.ProblemSolutionTabDto
import com.tortario.qanda.data.community.model.StudyTabDto
import com.tortario.qanda.data.community.model.UnknownCommunityTabDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

// Reads the "value" entry as an Int; null when missing or not a valid integer primitive.
fun parseIntValue(json: JsonObject): Int? {
    // runCatching matters because jsonPrimitive throws when "value" holds an object or array, and
    // here that exception becomes null instead of reaching the caller.
    return kotlin.runCatching {
        json["value"]?.jsonPrimitive?.intOrNull
    }.getOrNull()
}

/**
 * Lazy, so it is built only when defaultJson is first initialised.
 */
private val appSerializersModule by lazy {
    SerializersModule {
        // Within each polymorphic block, the discriminator in the incoming JSON chooses among the
        // listed subclasses; an unregistered discriminator makes decoding throw, since only the
        // CommunityTabDto block has a fallback.
        polymorphic(ChatRequestDto::class) {
            subclass(ChatRequestDto.MessagesDto.serializer())
            subclass(ChatRequestDto.StatusDto.serializer())
            subclass(ChatRequestDto.FetchDto.serializer())
            subclass(ChatRequestDto.PongDto.serializer())
        }
        polymorphic(ChatResponseDto::class) {
            subclass(ChatResponseDto.MessagesDto.serializer())
            subclass(ChatResponseDto.StatusDto.serializer())
            subclass(ChatResponseDto.RoomStateDto.serializer())
            subclass(ChatResponseDto.ToastDto.serializer())
            subclass(ChatResponseDto.PingDto.serializer())
            subclass(ChatResponseDto.ErrorDto.serializer())
        }
        polymorphic(ChatRoomStateDto::class) {
            subclass(ChatRoomStateDto.QuestionDto.serializer())
            subclass(ChatRoomStateDto.QuestionStateDto.serializer())
            subclass(ChatRoomStateDto.AnswerStateDto.serializer())
            subclass(ChatRoomStateDto.ChatInputTypeDto.serializer())
            subclass(ChatRoomStateDto.ToolbarDto.serializer())
            subclass(ChatRoomStateDto.BackButtonHandlerDto.serializer())
        }
        polymorphic(ChatTemplateDto::class) {
            subclass(ChatTemplateDto.ButtonsDto.serializer())
            subclass(ChatTemplateDto.CarouselDto.serializer())
            subclass(ChatTemplateDto.TeacherSolveInfoDto.serializer())
            subclass(ChatTemplateDto.TeacherInfoCarouselDto.serializer())
            subclass(ChatTemplateDto.HeaderDto.serializer())
            subclass(ChatTemplateDto.FacebookNativeAdDto.serializer())
        }
        // The nested message types get their own base entry so that any property declared as
        // MessageDto can be decoded as one of these variants.
        polymorphic(ChatResponseDto.MessagesDto.MessageDto::class) {
            subclass(ChatResponseDto.MessagesDto.MessageDto.TextNoticeDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.TextDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.ImageDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.TemplateDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.CommandDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.VideoDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.AudioDto.serializer())
            subclass(ChatResponseDto.MessagesDto.MessageDto.LottieDto.serializer())
        }
        polymorphic(CommunityTabDto::class) {
            subclass(CommunicationTabDto.serializer())
            subclass(ProblemSolutionTabDto.serializer())
            subclass(StudyTabDto.serializer())
            subclass(MyGroupTabDto.serializer())
            // Unrecognised tab types fall back to UnknownCommunityTabDto
            defaultDeserializer { UnknownCommunityTabDto.serializer() }
        }
    }
}

/**
 * Without this name, the property's JVM getter would be getDefaultJson, which clashes with the
 * function of that name below.
 */
@get:JvmName("defaultJson")
val defaultJson by lazy {
    Json {
        // Accepts input that strict JSON rejects, such as unquoted strings.
        isLenient = true
        prettyPrint = true
        // A null for a non-null property, or an unknown enum value, falls back to the property's
        // default instead of failing.
        coerceInputValues = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        // Null properties are left out when encoding, and absent nullable fields decode as null.
        explicitNulls = false
        serializersModule = appSerializersModule
    }
}

/**
 * Returns the same lazily built instance as the property and getKtxJson.
 */
fun getDefaultJson(): Json {
    return defaultJson
}

/**
 * The app's shared Json (defaultJson), for callers that read it through a function.
 */
fun getKtxJson(): Json = defaultJson
