/*
 * Collects display helpers, view extensions and navigation helpers, plus the declaration of the
 * teacher endpoints. The formatting helpers turn counts and dates into text. The view extensions
 * treat a null argument either as "leave unchanged" or as "hide". The two RecyclerView extensions
 * walk only the holders on screen to pause or resume auto-paging models. startMain stores the
 * chosen camera mode, then opens one of two main screens depending on the home-renewal setting.
 * TeacherRestApi maps the teacher list, profile, queue-setting, review-history and statistics
 * paths to methods, with cursor overloads for later pages.
 */
package com.tortario.qanda.data.account.network

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.app.common.util.ActivityUtils
import base.app.domain.model.record.Record
import base.app.domain.model.review.ReviewedQuestion
import base.app.domain.teacher.QuestionQueueSetting
import base.app.domain.teacher.TeacherInfo2
import base.app.feature.data.local.ContextUtils
import base.app.feature.data.local.LocalStore
import base.app.feature.data.model.record.RecordEntity
import base.app.feature.screen.home.list.paging.view.AutoPaging
import base.app.feature.util.dimension.DimensionUtils
import base.app.time.DateFormatter
import com.tortario.baseapp.data.camera.QandaCameraMode
import com.tortario.baseapp.tools.ab.MainHomeRenewal
import com.tortario.domain.QueryParam
import com.tortario.domain.accounts.TeacherInfo
import com.tortario.domain.accounts.TeacherStatistics
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2
import com.tortario.qanda.presenetation.chat.ChatActivity
import com.tortario.qanda.presenetation.mainV2.MainActivity
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import io.reactivex.k
import io.reactivex.q
import j1.r.b.l
import r1.b0.f
import r1.b0.s
import r1.b0.t
import r1.b0.u
import r1.d
import r1.z.a.c
import java.util.Date

fun <T> q<T>.applyIoToUiSchedulers(): q<T> = n(io.reactivex.schedulers.a_2.c)
    .j(io.reactivex.android.schedulers.a_2.a())

// Abbreviates large counts with the \ub9cc / \ucc9c units and one decimal digit
fun formatCount(count: Int): String = when {
    // Integer division builds the digits. 123456 gives 12 and 3, so "12.3" plus the first unit,
    // and 54321 gives 54 and 3, so "54.3" plus the second unit. Values from 10000 to 99999 stay in
    // the second branch, and anything below 1000, negatives included, prints unchanged.
    count >= 100000 -> "${count / 10000}.${count % 10000 / 1000}\ub9cc"
    count >= 1000 -> "${count / 1000}.${count % 1000 / 100}\ucc9c"
    else -> count.toString()
}

fun Context.wrapped(): Context = ContextUtils.wrap(this)

/**
 * Search, formula and question always come first, in that order. Every locale other than en_US,
 * whether listed or not, gets translation appended last.
 */
fun getCameraModes(localStore: LocalStore): List<QandaCameraMode> {
    val translation = QandaCameraMode.TRANSLATION
    val question = QandaCameraMode.QUESTION
    val formula = QandaCameraMode.FORMULA
    val search = QandaCameraMode.SEARCH
    // The en_US locale has no translation mode
    return when (localStore.locale) {
        "en_US" -> listOf(search, formula, question)
        "es_ES", "id_ID", "ja_JP", "th_TH", "vi_VN" -> listOf(search, formula, question, translation)
        else -> listOf(search, formula, question, translation)
    }
}

/**
 * Joins the view-count label, the abbreviated count and the formatted date, with a pipe that has
 * two spaces on each side.
 */
fun formatViewInfo(context: Context, count: Int, time: Date): String =
    context.getString(R.string.concept_view_count) + " " + formatCount(count) + "  |  " +
        DateFormatter.format(context, time)

fun startChat(context: Context, info: AskQuestionInfoV2) {
    context.startActivity(ChatActivity.createIntent(context, info))
}

fun ImageView.setDrawableRes(resId: Int?) {
    // A null id leaves the current drawable in place.
    if (resId != null) {
        setImageDrawable(ActivityUtils.getDrawable(context, resId))
    }
}

fun View.setBottomMarginDp(margin: Int?) {
    if (margin != null) {
        // The cast throws if the layout params are not margin params. Only the bottom margin
        // changes, converted from dp to pixels, and the other three margins are kept.
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DimensionUtils.dpToPx(margin))
    }
}

fun TextView.setTime(time: Long?) {
    // Null shows a zero placeholder instead of formatting a time.
    text = if (time == null) "00:00:00" else com.tortario.baseapp.R.style.formatTime(time)
}

fun View.setVisible(visible: Boolean) {
    // Uses GONE rather than INVISIBLE, so a hidden view gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.bindVisibility(visible: Boolean?) {
    timber.log.Timber.d("Binding Visibility : $visible")
    // Null counts as hidden, the same as false, and each bind is logged before the change.
    visibility = if (visible == true) View.VISIBLE else View.GONE
}

// Pauses every bound model on screen that pages automatically
fun RecyclerView.pauseAutoPaging() {
    // Only children attached right now are visited, so off-screen or recycled items are not
    // paused. Holders of other types, and models that are not AutoPaging, are skipped.
    for (i in 0 until childCount) {
        val holder = findContainingViewHolder(getChildAt(i))
        if (holder is b.b.b.s) {
            holder.c()
            val model = holder.c
            if (model is AutoPaging) {
                model.pause()
            }
        }
    }
}

fun startMain(activity: l, mode: QandaCameraMode, localStore: LocalStore) {
    // The mode is saved before the branch, so it is stored whichever main screen opens.
    localStore.put("qanda_camera_save_mode", mode.value)
    // Any setting other than OLD opens MainActivity, and OLD opens MainActivityV2.
    if (com.tortario.baseapp.R.style.getMainHomeRenewal(localStore) != MainHomeRenewal.OLD) {
        val intent = Intent(activity, MainActivity::class.java)
        // The checks run in order, so a formula mode is always sent as "formula" even if a later
        // check would also match. Any mode that matches none falls back to "search".
        val cameraMode = when {
            mode.isFormula() -> "formula"
            mode == QandaCameraMode.SEARCH -> "search"
            mode.isQuestion() -> "question"
            mode == QandaCameraMode.TRANSLATION -> "translation"
            else -> "search"
        }
        ActivityUtils.putExtras(intent, "qandaCameraMode" to cameraMode)
        activity.startActivity(intent)
    } else {
        val intent = Intent(activity, MainActivityV2::class.java)
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
        intent.flags = 872415232
        // This path sends no camera-mode extra, only the page marker.
        ActivityUtils.putExtras(intent, "page" to "no_popup")
        activity.startActivity(intent)
    }
}

// Resumes every bound model on screen that pages automatically
fun RecyclerView.resumeAutoPaging() {
    // Visits the same visible children with the same filters as pauseAutoPaging, but calls resume
    // instead.
    for (i in 0 until childCount) {
        val holder = findContainingViewHolder(getChildAt(i))
        if (holder is b.b.b.s) {
            holder.c()
            val model = holder.c
            if (model is AutoPaging) {
                model.resume()
            }
        }
    }
}

/**
 * The fields are passed by position, so their order must match RecordEntity's constructor.
 */
fun Record.toEntity(): RecordEntity = RecordEntity(name, value, key, label, order)

/**
 * Each endpoint is declared once for each set of parameters, and overloads on one path differ only
 * in whether a QueryParam or a cursor is passed. Methods ending in Flow return d, and the others
 * return q or k of c.
 */
interface TeacherRestApi {

    @f("/api/v3/teacher/simple_last_active/")
    fun getSimpleLastActiveTeachers(): q<List<TeacherInfo2>>

    @f("/api/v3/teacher/last_active/")
    fun getLastActiveTeachers(@u queryParam: QueryParam): k<c<List<TeacherInfo2>>>

    // Same path as the overload above, with a cursor value added.
    @f("/api/v3/teacher/last_active/")
    fun getLastActiveTeachers(
        @u queryParam: QueryParam,
        @t("cursor") cursor: String?
    ): k<c<List<TeacherInfo2>>>

    // The id fills the {id} path segment. It is nullable here, unlike in
    // getTeacherQuestionQueueSetting.
    @f("/api/v3/teacher/{id}/")
    fun getTeacher(@s("id") id: Int?): q<TeacherInfo2>

    @f("/api/v3/teacher/{id}/question_queue_setting/")
    fun getTeacherQuestionQueueSetting(@s("id") id: Int): q<QuestionQueueSetting>

    // Review history sits under /user/, unlike the other teacher paths. The three overloads add a
    // QueryParam and then a cursor.
    @f("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
        @s("id") id: Int
    ): q<List<ReviewedQuestion>>

    @f("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
        @s("id") id: Int,
        @u queryParam: QueryParam,
    ): k<c<List<ReviewedQuestion>>>

    @f("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestion(
        @s("id") id: Int,
        @u queryParam: QueryParam,
        @t("cursor") cursor: String?
    ): k<c<List<ReviewedQuestion>>>

    @f("/api/v3/teacher/{id}/statistics/")
    fun getTeacherStatistics(@s("id") id: Int?): q<TeacherStatistics>

    // This lookup is keyed by cuid rather than a teacher id, and it returns TeacherInfo instead of
    // TeacherInfo2.
    @f("/api/v3/future/question/target_question_teacher_last_active/")
    fun getLastActiveTeachersV2(@t("cuid") cuid: String?): k<c<List<TeacherInfo>>>

    @f("/api/v3/future/question/target_question_teacher_last_active/")
    fun getLastActiveTeachersV2(
        @t("cuid") cuid: String?, @t("cursor") cursor: String?
    ): k<c<List<TeacherInfo>>>

    // Same path as getLastActiveTeachers but without QueryParam, so only the cursor is sent.
    @f("/api/v3/teacher/last_active/")
    fun getRecentActiveTeachersFlow(
        @t("cursor") cursor: String?
    ): d<List<TeacherInfo2>>

    @f("/api/v3/future/question/target_question_teacher_last_active/")
    fun getLastActiveTeachersFlow(
        @t("cuid") cuid: String?, @t("cursor") cursor: String?
    ): d<List<TeacherInfo>>

    @f("/api/v3/future/question/target_question_teacher_last_active/")
    fun getLastActiveTeachersFlow(
        @t("cuid") cuid: String?
    ): d<List<TeacherInfo>>

    @f("/api/v3/teacher/{id}/question_queue_setting/")
    fun getTeacherQuestionQueueSettingFlow(@s("id") id: Int): d<QuestionQueueSetting>

    @f("/api/v3/user/teacher/{id}/review_history/")
    fun getTeacherReviewedQuestionFlow(
        @s("id") id: Int,
        @t("cursor") cursor: String?
    ): d<List<ReviewedQuestion>>
}
