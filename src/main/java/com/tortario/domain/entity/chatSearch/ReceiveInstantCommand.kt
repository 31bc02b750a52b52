/*
 * Models one instant command from the chat search stream as a command name plus an optional JSON
 * params object, with an optional mutable createdAt. Each is-style method compares name with one
 * fixed string, and the getters beside it read that command's fields from params, so callers match
 * the name first and then read the fields. When params or a key is missing, a getter falls back to
 * null, 0, false or an empty string, depending on the getter. List and object fields are parsed
 * with a new Gson instance per call that uses lower-case-with-underscores field naming.
 */
package com.tortario.domain.entity.chatSearch

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tortario.domain.entity.chat.source.MessageSource
import com.tortario.domain.entity.qalculator.OcrExpression
import java.util.Date

data class ReceiveInstantCommand(
    val name: String,
    val params: JsonObject?,
    var createdAt: Date? = null
) : NewChatBase() {

    fun isUpdateImage(): Boolean = name == "update_image"
    /**
     * Returns null when params is null or has no image_url key.
     */
    fun updateImageUrl(): String? = params?.let {
        if (it.has("image_url"))
            it["image_url"].asString
        else
            null
    }

    /**
     * A missing params object and a missing degree key both give 0, so 0 cannot be told apart from
     * an explicit degree of 0.
     */
    fun updateImageDegree(): Int = params?.let {
        if (it.has("degree"))
            it["degree"].asInt
        else
            0
    } ?: 0

    fun isUpdateSearchResult(): Boolean = name == "update_search_result"
    /**
     * An explicit JSON null in content also maps to null here instead of reaching asString.
     */
    fun updateSearchResultTitle(): String? = params?.let {
        if (it.has("content"))
            it["content"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["content"].asString
                else
                    null
            }
        else
            null
    }

    fun updateSearchResultSearchedQuestion(): List<SearchedQuestion>? {
        return params?.let {
            if (it.has("searched_questions")) {
                // The naming policy maps a snake_case JSON key such as foo_bar onto a camelCase
                // property fooBar.
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls().create()
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds SearchedQuestion objects instead of generic maps; array entries that
                // are JSON null come back as null elements.
                val listType = object : TypeToken<ArrayList<SearchedQuestion?>?>() {}.type
                // asJsonArray throws IllegalStateException if the value is not a JSON array.
                gson.fromJson(it["searched_questions"].asJsonArray, listType)
            } else {
                null
            }
        }
    }

    @Deprecated("이 값 대신 localStore에서 값을 가져와 활용합니다.")
    fun isFirstUser(): Boolean = params?.let {
        if (it.has("is_first_user"))
            it["is_first_user"].asBoolean
        else
            false
    } ?: false

    fun isUpdateSolverResult(): Boolean = name == "update_solver_result"
    /**
     * Uses the same null handling as updateSearchResultTitle, for the solver-result command.
     */
    fun updateSolverResultTitle(): String? = params?.let {
        if (it.has("content"))
            it["content"].isJsonNull.not().let { notNull ->
                if (notNull)
                it["content"].asString
            else
                null
        }
    else
        null
    }

    fun getOcrExpressions(): List<OcrExpression>? {
        return params?.let {
            if (it.has("ocr_expressions")) {
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls().create()
                // Parsed the same way as searched_questions, but into OcrExpression elements.
                val listType = object : TypeToken<ArrayList<OcrExpression?>?>() {}.type
                gson.fromJson(it["ocr_expressions"].asJsonArray, listType)
            } else {
                null
            }
        }
    }

    fun isStartDeepLink(): Boolean = name == "start_deeplink"
    fun deepLinkUriString(): String? = params?.let {
        if (it.has("uri"))
            it["uri"].asString
        else
            null
    }

    fun startNewSearch(): Boolean = name == "start_new_search"

    // v2로오면서 LottieMessage로 대체됨.
    @Deprecated("HandlerV2부터는 LottieMessage로 대체됩니다.")
    fun isUpdateTyping(): Boolean = name == "typing"
    /**
     * The return type is nullable, but the elvis fallback means it never returns null: a missing
     * params object or value key both give false.
     */
    fun updateTyping(): Boolean? = params?.let {
        if (it.has("value"))
            it["value"].asBoolean
        else
            false
    } ?: false

    /**
     * The whole source object is deserialised into MessageSource with the same snake_case naming
     * policy.
     */
    fun updateTypingSource(): MessageSource? = params?.let {
        if (it.has("source")) {
            val gson: Gson =
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .serializeNulls().create()
            gson.fromJson(it["source"].asJsonObject, MessageSource::class.java)
        } else {
            null
        }
    }

    fun isViewTeacherProfile(): Boolean = name == "view_teacher_profile"
    /**
     * A missing teacher_id gives 0 rather than null, despite the nullable return type.
     */
    fun viewTeacherProfile(): Int? = params?.let {
        if (it.has("teacher_id"))
            it["teacher_id"].asInt
        else
            0
    } ?: 0

    fun closeWindow(): Boolean = name == "close_window"
    fun invalidateProfile(): Boolean = name == "invalidate_profile"

    fun isSimpleImageDialog(): Boolean = name == "dialog_simple_image"
    /**
     * The three dialog getters read title, content and image_url independently, and each returns
     * null only when params or its own key is missing.
     */
    fun getSimpleImageDialogTitle(): String? = params?.let {
        if (it.has("title"))
            it["title"].asString
        else
            null
    }

    fun getSimpleImageDialogMessage(): String? = params?.let {
        if (it.has("content"))
            it["content"].asString
        else
            null
    }

    fun getSimpleImageDialogImageUrl(): String? = params?.let {
        if (it.has("image_url"))
            it["image_url"].asString
        else
            null
    }

    fun isUpdateDotAnimation(): Boolean = name == "update_dot_animation"

    fun getOcrDotAnimationPoints(): OcrDotAnimationPoints? {
        return params?.let {
            if (it.has("dot_animation_points")) {
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls().create()
                // asJsonObject throws IllegalStateException if dot_animation_points is not a JSON
                // object.
                gson.fromJson(it["dot_animation_points"].asJsonObject, OcrDotAnimationPoints::class.java)
            } else {
                null
            }
        }
    }

    fun isStartExpressionEditor(): Boolean = name == "start_expression_editor"

    /**
     * Three cases all give 0: no params, no key, or a JSON null value. For example,
     * {"ocr_expression_id": null} gives 0, while {"ocr_expression_id": 7} gives 7.
     */
    fun getOcrExpressionId(): Int? = params?.let {
        if (it.has("ocr_expression_id")) {
            it["ocr_expression_id"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["ocr_expression_id"].asInt
                else
                    0
            }
        }
        else
            0
    } ?: 0

    /**
     * A missing key and a JSON null value both give null, so callers only need one check. getGuppy
     * follows the same rule.
     */
    fun getLatex(): String? = params?.let {
        if (it.has("latex")) {
            it["latex"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["latex"].asString
                else
                    null
            }
        }
        else
            null
    }

    fun getGuppy(): String? = params?.let {
        if (it.has("guppy")) {
            it["guppy"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["guppy"].asString
                else
                    null
            }
        }
        else
            null
    }

    fun isUpdateExpressionSucceeded(): Boolean = name == "update_expression_succeeded"

    fun isUpdateExpressionFailed(): Boolean = name == "update_expression_failed"

    /**
     * Every absent case gives an empty string rather than null, unlike the other content readers,
     * so callers can show the result without a null check.
     */
    fun getUpdateExpressionFailedMessage(): String? = params?.let {
        if (it.has("content")) {
            it["content"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["content"].asString
                else
                    ""
            }
        }
        else
            ""
    } ?: ""

    fun isStartSourceFeedback(): Boolean = name == "start_source_feedback"

    /**
     * The inner branch gives null for JSON null, and the outer elvis turns any null into 0. For
     * example, {"ocr_search_request_id": null} becomes null and then 0.
     */
    fun getOcrSearchRequestId(): Int = params?.let {
        if (it.has("ocr_search_request_id"))
            it["ocr_search_request_id"].let { elem ->
                if (elem != null && elem.isJsonNull.not())
                    it["ocr_search_request_id"].asInt
                else
                    null
            }
        else
            null
    }?: 0

    fun isUpdateConcepts(): Boolean = name == "update_concepts"

    /**
     * Same missing-or-JSON-null-to-null rule as the other content readers, for the concepts
     * command.
     */
    fun updateConceptsContent(): String? = params?.let {
        if (it.has("content")) {
            it["content"].isJsonNull.not().let { notNull ->
                if (notNull)
                    it["content"].asString
                else
                    null
            }
        }
        else
            null
    }

    /**
     * Parses the searched_concepts array into Concept elements using the same Gson setup as the
     * other list getters.
     */
    fun getConcepts(): List<Concept>? {
        return params?.let {
            if (it.has("searched_concepts")) {
                val gson: Gson =
                    GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .serializeNulls().create()
                val listType = object : TypeToken<ArrayList<Concept?>?>() {}.type
                gson.fromJson(it["searched_concepts"].asJsonArray, listType)
            } else {
                null
            }
        }
    }

    fun isShowConceptArticle(): Boolean = name == "show_concept_article"

    /**
     * Falls back to 0 for a missing params object, a missing key or a JSON null value, just as
     * getOcrSearchRequestId does.
     */
    fun getArticleId(): Int {
        return params?.let {
            if (it.has("article_id")) {
                it["article_id"].let { elem ->
                    if (elem != null && elem.isJsonNull.not())
                        it["article_id"].asInt
                    else
                        0
                }
            }
            else
                0
        } ?: 0
    }

    /**
     * Falls back to an empty string for a missing params object, a missing key or a JSON null
     * value.
     */
    fun getArticleUrl(): String {
        return params?.let {
            if (it.has("article_url")) {
                it["article_url"].let { elem ->
                    if (elem.isJsonNull.not())
                        it["article_url"].asString
                    else
                        ""
                }
            } else
                ""
        } ?: ""
    }

}
