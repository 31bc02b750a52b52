/*
 * Models a track decoded from JSON: identity, title and description, tags, counts, rates, a
 * last-solved date and an optional user. Most properties are readable from outside but have
 * private setters, so only this class assigns them after decoding. The numeric track_type code
 * stays private and is exposed as an enum through trackType. equals and hashCode both cover all
 * eighteen stored fields, including the nested tags list and user, so two tracks match only when
 * all decoded data matches.
 */
package com.tortario.punda.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class PundaTrack : Serializable {
    @SerializedName("id") var trackId: Int = 0
        private set
    /**
     * title, description and tags are lateinit and are read by equals, hashCode and toString, so
     * each of those throws if the JSON left any of the three out.
     */
    @SerializedName("title") lateinit var title: String
        private set
    @SerializedName("description") lateinit var description: String
        private set
    @SerializedName("image_key") var imageKey: String? = null
        private set
    /**
     * liked and disliked are plain Ints, compared and hashed separately from likeCount and
     * dislikeCount.
     */
    @SerializedName("liked") var liked: Int = 0
        private set
    @SerializedName("tags") lateinit var tags: List<PundaTag>
        private set
    @SerializedName("disliked") var disliked: Int = 0
        private set
    @SerializedName("problem_count") var problemCount: Int = 0
        private set
    /**
     * Private and nullable, this rate is reached only in equals, hashCode and toString.
     */
    @SerializedName("solution_submit_rate") private var solutionSubmitRate: Float? = null
    @SerializedName("last_solved_at") var lastSolvedAt: Date? = null
        private set
    /**
     * The raw code is private; outside code reads it only through trackType, and toString prints
     * this raw number under the trackType label.
     */
    @SerializedName("track_type") private var trackTypeCode: Int = 0
    @SerializedName("skip_exist") var skipExist: Boolean? = null
        private set
    @SerializedName("user_count") var userCount: Int = 0
        private set
    @SerializedName("user") var user: TrackUser? = null
        private set
    @SerializedName("solve_time") var solveTime: Int = 0
        private set
    @SerializedName("correct_rate") var correctRate: Int = 0
        private set
    @SerializedName("like_count") var likeCount: Int = 0
        private set
    @SerializedName("dislike_count") var dislikeCount: Int = 0
        private set

    /**
     * Recomputed on every read from the raw code: 1 ORIGINAL, 2 EXAM, 3 USER_CREATED, 4
     * AUTO_CREATED, 5 WRONG_ANSWER, 9 HOME_WORK. Any other code gives null, including 6, 7, 8 and
     * the default 0 left when track_type is absent. For example, code 9 yields HOME_WORK and code
     * 6 yields null.
     */
    val trackType: TrackType?
        get() {
            when (trackTypeCode) {
                1 -> return TrackType.ORIGINAL
                2 -> return TrackType.EXAM
                3 -> return TrackType.USER_CREATED
                4 -> return TrackType.AUTO_CREATED
                5 -> return TrackType.WRONG_ANSWER
                9 -> return TrackType.HOME_WORK
            }
            return null
        }

    /**
     * The is-check already guarantees a PundaTrack, so the cast and !! below cannot fail. Fields
     * are compared one by one, and the first difference returns false. tags uses List equality,
     * which calls PundaTag.equals on each element, so a differing isChecked on any tag makes the
     * tracks unequal.
     */
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PundaTrack) return false

        val pundaTrack = other as PundaTrack?

        if (this.trackId != pundaTrack!!.trackId) return false
        if (this.title != pundaTrack.title) return false
        if (this.description != pundaTrack.description) return false
        if (this.imageKey != pundaTrack.imageKey) return false
        if (this.tags != pundaTrack.tags) return false
        if (this.problemCount != pundaTrack.problemCount) return false
        if (this.lastSolvedAt != pundaTrack.lastSolvedAt) return false
        if (this.trackTypeCode != pundaTrack.trackTypeCode) return false
        if (this.skipExist != pundaTrack.skipExist) return false
        if (this.userCount != pundaTrack.userCount) return false
        if (this.user != pundaTrack.user) return false
        if (this.solveTime != pundaTrack.solveTime) return false
        if (this.correctRate != pundaTrack.correctRate) return false
        if (this.likeCount != pundaTrack.likeCount) return false
        if (this.dislikeCount != pundaTrack.dislikeCount) return false
        if (this.liked != pundaTrack.liked) return false
        if (this.disliked != pundaTrack.disliked) return false
        return if (this.solutionSubmitRate != pundaTrack.solutionSubmitRate) false else true
    }

    /**
     * Covers the same fields as equals, so equal tracks hash alike. Each nullable field
     * contributes 0 when null. Starting from trackId 5 and a title hash h, the value after two
     * steps is 31*5+h = 155+h.
     */
    override fun hashCode(): Int {
        var result = trackId
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (imageKey?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + problemCount
        result = 31 * result + if (lastSolvedAt != null) lastSolvedAt!!.hashCode() else 0
        result = 31 * result + trackTypeCode
        result = 31 * result + if (skipExist != null) skipExist!!.hashCode() else 0
        result = 31 * result + userCount
        result = 31 * result + if (user != null) user!!.hashCode() else 0
        result = 31 * result + solveTime
        result = 31 * result + correctRate
        result = 31 * result + likeCount
        result = 31 * result + dislikeCount
        result = 31 * result + liked
        result = 31 * result + disliked
        result = 31 * result + if (solutionSubmitRate != null) solutionSubmitRate!!.hashCode() else 0
        return result
    }

    /**
     * A few labels here use snake_case names (correct_rate, like_count, dislike_count), and the
     * track type appears as its raw code.
     */
    override fun toString(): String {
        return "PundaTrack(id=$trackId, title=$title, description=$description, imageKey=$imageKey, tags=$tags, problemCount=$problemCount, lastSolvedAt=$lastSolvedAt, trackType=$trackTypeCode, skipExist=$skipExist, userCount=$userCount, user=$user, solveTime=$solveTime, correct_rate=$correctRate, like_count=$likeCount, dislike_count=$dislikeCount, liked=$liked, disliked=$disliked, solutionSubmitRate=$solutionSubmitRate)"
    }
}
