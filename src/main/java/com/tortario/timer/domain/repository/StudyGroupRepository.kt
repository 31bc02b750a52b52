/*
 * Declares the study-group data contract. Suspend calls fetch, create, rename, delete, invite to
 * and leave groups, and update rankings and tick-me settings. LiveData streams observe groups and
 * rankings. requestStudyGroupList returns Unit, so within this interface the group list can only
 * be read through observeStudyGroups.
 */
package com.tortario.timer.domain.repository

import androidx.lifecycle.LiveData
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupRequestEntity
import com.tortario.timer.domain.entity.study_group.ranking.MyRankingEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.entity.wrapper.StudyGroupRankingInfoWrapper
import com.tortario.timer.domain.entity.wrapper.TickMeUpdateRequestWrapper

interface StudyGroupRepository {
        suspend fun requestStudyGroupList()
        /**
         * This is a plain function, not suspend, because the returned LiveData delivers its values
         * itself.
         */
        fun observeStudyGroups(): LiveData<List<StudyGroupEntity>>
        suspend fun updateRanking(studyGroupRankEntities: List<StudyGroupRankingEntity>)
        /**
         * Each request yields its own observable ranking list.
         */
        fun observeRanking(request: StudyGroupRequestEntity): LiveData<List<StudyGroupRankingEntity>>
        /**
         * tickMeUserId is nullable, so callers may pass no tick-me user.
         */
        suspend fun getRankingInfo(request: StudyGroupRequestEntity,tickMeUserId: Int?): StudyGroupRankingInfoWrapper
        suspend fun getMyRanking(request: StudyGroupRequestEntity): MyRankingEntity
        suspend fun getStatusMessages(): List<MessageEntity>
        suspend fun inviteUserToGroup(userId: Int)
        suspend fun createUserGroup():StudyGroupEntity
        suspend fun updateUserGroupName(id:Int,name:String)
        suspend fun deleteUserGroup()
        suspend fun setTickMeEnabled(enabled:Boolean)
        suspend fun leaveUserGroup(groupId: Int)
        suspend fun updateTickMe(wrapper: TickMeUpdateRequestWrapper)
}
