/*
 * Keeps the study group screens in sync by fetching groups and rankings from the web API, writing
 * them into the local group and ranking tables, and letting screens watch those tables through
 * LiveData. Network results therefore reach the UI only through the database. Each ranking row is
 * tagged with a scope type and a group id so that observeRanking can select it later. The current
 * user's row is built or overwritten from the local timer data and profile instead of the server's
 * values. A mutex makes concurrent group-list refreshes run their wipe-and-reload one at a time.
 */
package com.tortario.timer.data.repository

import androidx.lifecycle.LiveData
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.timer.data.api.StudyGroupApi
import com.tortario.timer.data.db.StudyGroupDao
import com.tortario.timer.data.db.StudyGroupRankingDao
import com.tortario.timer.data.db.TimerDao
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity
import com.tortario.timer.domain.entity.study_group.UserGroupNameChangeRequest
import com.tortario.timer.domain.entity.study_group.ranking.MyRankingEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.entity.wrapper.StudyGroupRankingInfoWrapper
import com.tortario.timer.domain.entity.wrapper.TickMeUpdateRequestWrapper
import com.tortario.timer.domain.repository.StudyGroupRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.awaitResponse
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class StudyGroupRepositoryImp(
    private val localStore: LocalStore,
    private val studyGroupApi: StudyGroupApi,
    private val timerDao: TimerDao,
    private val studyGroupRankingDao: StudyGroupRankingDao,
    private val studyGroupDao: StudyGroupDao
) : StudyGroupRepository {
    /**
     * Held only around the delete-then-insert block in requestStudyGroupList, so two refreshes
     * cannot interleave their deletes and inserts; other writers to the same tables do not take
     * it.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Clears every ranking row; the group table is left as it is.
     */
    override suspend fun deleteUserGroup() {
        studyGroupRankingDao.deleteAll()
    }

    override fun observeRanking(requestEntity: StudyGroupRequestEntity): LiveData<List<StudyGroupRankingEntity>> {
        return with(requestEntity) {
            // Only a "user-group" request with a non-null id filters by group; any other type, or
            // a user-group request with a null id, returns all rows of that scope type.
            if (type == "user-group" && id != null) {
                studyGroupRankingDao.getRankingsByGroup(id, type)
            } else {
                studyGroupRankingDao.getRankingsByType(type)
            }
        }
    }

    override suspend fun setTickMeEnabled(enabled: Boolean) {
        studyGroupRankingDao.updatemeInUse(enabled, true)
    }

    override suspend fun createUserGroup(): StudyGroupEntity {
        // The new group is stored before it is returned, so observers of observeStudyGroups see it
        // without a separate refresh.
        val study = studyGroupApi.createUserGroup()
        studyGroupDao.insert(study)
        return study
    }

    override fun observeStudyGroups(): LiveData<List<StudyGroupEntity>> {
        return studyGroupDao.getStudyGroups()
    }

    override suspend fun updateTickMe(wrapper: TickMeUpdateRequestWrapper) {
        with(wrapper) {
            // A new own row starts with both elapsed counters equal to elapsedSecond and
            // daysBefore -1. Scope and groupId are set in apply because they are not constructor
            // parameters.
            if (shouldInsert) {
                StudyGroupRankingEntity(
                    id = user.userId,
                    profileImageUrl = user.profileImageUri,
                    nickname = user.nickname.orEmpty(),
                    elapsedSecond = elapsedSecond,
                    todayElapsedSecond = elapsedSecond,
                    startAt = null,
                    isMe = true,
                    inUse = false,
                    isPoke = true,
                    daysBefore = -1
                ).apply {
                    scope = requestEntity.type
                    groupId = requestEntity.id
                }.let { me ->
                    studyGroupRankingDao.insert(me)
                }
            } else {
                // If no insert is needed, the existing own row is updated in place and stamped
                // with the current time.
                studyGroupRankingDao.updateRankingItem(
                    elapsedSecond = elapsedSecond,
                    isRunning = isRunning,
                    timestamp = System.currentTimeMillis(),
                    previousDaysBefore = -1,
                    isMe = true
                )
            }
        }
    }

    override suspend fun updateRanking(list: List<StudyGroupRankingEntity>) {
        for (item in list) {
            val path = item.path
            val elapsedSecond = item.elapsedSecond
            val previousDaysBefore = item.daysBefore
            val startAt = item.startAt
            val isMe = item.isMe

            // Rows with daysBefore -1 keep their time; any other value resets elapsed time to 0.
            // The time is held in milliseconds so the running time since startAt can be added,
            // then divided back. Example: 120 s stored and a start 30 s ago gives 120000 + 30000 =
            // 150000, which is saved as 150.
            if (previousDaysBefore == -1) {
                var totalElapsedSecond = elapsedSecond * 1000
                // Only other users' running timers are extended; the own row and rows with a null
                // startAt keep their stored value.
                if (!isMe && startAt != null) {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
                    kotlin.runCatching {
                        // The regex cuts the fraction to three digits so it parses as
                        // milliseconds, e.g. ".123456" becomes ".123".
                        val startTimeStamp = format.parse(startAt.replace(Regex("(\\.\\d{3})\\d+"), "\$1")).time
                        // 'Z' is quoted, so parsing treats the string as local time; adding the
                        // default zone's offset turns the result back into UTC epoch milliseconds.
                        totalElapsedSecond += System.currentTimeMillis() - (startTimeStamp + TimeZone.getDefault().getOffset(startTimeStamp))
                    }.onFailure {
                        // Fall back to the format without fractional seconds
                        val startTimeStamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                            .parse(startAt).time
                        // If this parse also throws, the exception leaves updateRanking, and rows
                        // earlier in the list stay updated.
                        totalElapsedSecond += System.currentTimeMillis() - (startTimeStamp + TimeZone.getDefault().getOffset(startTimeStamp))

                    }
                }

                studyGroupRankingDao.updateRankingEntry(
                    path,
                    totalElapsedSecond / 1000,
                    System.currentTimeMillis(),
                    false
                )
            } else {
                studyGroupRankingDao.updateRankingEntry(
                    path,
                    0,
                    System.currentTimeMillis(),
                    false
                )
            }
        }
    }

    /**
     * An unsuccessful response leaves local data untouched. A successful one replaces groups and
     * rankings completely; a null body throws after both tables are already cleared.
     */
    override suspend fun requestStudyGroupList() {
        val result = studyGroupApi.studyGroups().awaitResponse()
        if (!result.isSuccessful) {
            return
        }

        mutex.withLock {
            studyGroupRankingDao.deleteAll()
            studyGroupDao.deleteAll()
            studyGroupDao.insertAll(requireNotNull(result.body()))
        }
    }

    override suspend fun getStatusMessages(): List<MessageEntity> {
        return studyGroupApi.statusMessages()
    }

    override suspend fun updateUserGroupName(id: Int, name: String) {
        studyGroupApi.changeUserGroupName(id, UserGroupNameChangeRequest(name))
    }

    /**
     * Any exception from either call yields a default MyRankingEntity, so callers never see a
     * network error here.
     */
    override suspend fun getMyRanking(requestEntity: StudyGroupRequestEntity): MyRankingEntity {
        with(requestEntity) {
            return runCatching {
                if (id != null && type == "user-group") {
                    studyGroupApi.myUserGroupRank(id)
                } else {
                    studyGroupApi.myDefaultGroupRank(type)
                }
            }.getOrDefault(MyRankingEntity())
        }
    }

    override suspend fun getRankingInfo(requestEntity: StudyGroupRequestEntity, cursor: Int?): StudyGroupRankingInfoWrapper {
        with(requestEntity) {
            // Any non-null id uses the group overload here, whatever the type, unlike
            // observeRanking and getMyRanking, which also check the type.
            val wrapper = if (id != null) {
                studyGroupApi.userGroupRank(id, cursor)
            } else {
                studyGroupApi.userGroupRank(type, cursor)
            }

            val story = ArrayList<StudyGroupRankingEntity>(wrapper.results.size)
            for (i in wrapper.results) {
                // For the own row, the server values are replaced with the cached local total and
                // profile. inUse is true while the first timer record has no end timestamp.
                if (i.isMe && me != null) {
                    val timerFirst =
                        timerDao.getFirst()
                    val totalSavedElapsedTime = localStore.cachedTimerTotalTime

                    // A non-zero cached total marks the row with -1, so updateRanking keeps its
                    // time instead of zeroing it.
                    if (totalSavedElapsedTime != 0L) {
                        i.daysBefore = -1
                    }

                    i.inUse = timerFirst != null && !timerFirst.hasEndAtTimestamp()
                    i.profileImageUrl = me.profileImageUri
                    i.nickname = me.nickname
                    i.elapsedSecond = totalSavedElapsedTime
                    i.todayElapsedSecond = totalSavedElapsedTime
                }
                // Tagging every row lets observeRanking find this page under the same request.
                i.scope = type
                i.groupId = id

                story.add(i)
            }

            // Rows are added page by page; callers pass the next cursor from the returned wrapper
            // to load more.
            studyGroupRankingDao.insertAll(story)

            // Only paging data is returned; the rows themselves reach the UI through the observed
            // tables.
            return StudyGroupRankingInfoWrapper(wrapper.count, wrapper.next)
        }
    }

    override suspend fun inviteUserToGroup(id: Int) {
        studyGroupApi.inviteUserGroup(id)
    }

    override suspend fun leaveUserGroup(id: Int) {
        // The local group row is removed only after the API call returns without throwing.
        studyGroupApi.leaveUserGroup(id)
        studyGroupDao.deleteGroupById(id)
    }
}
