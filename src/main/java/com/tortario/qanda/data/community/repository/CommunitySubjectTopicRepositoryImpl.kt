/*
 * Loads the community tab layout and the subject and topic lists from the remote API and maps the
 * responses to domain models. getTabs uses a stored preference flag to pick the cache directive.
 * The first call forces a fresh fetch and sets the flag, and later calls accept stale cached
 * responses. Each tab DTO subtype maps to its matching domain tab, with topics, and for
 * problem-solving tabs also subjects, converted through toTopicSubject.
 */
package com.tortario.qanda.data.community.repository

import com.tortario.qanda.data.community.model.CommunicationTabDto
import com.tortario.qanda.data.community.model.MyGroupTabDto
import com.tortario.qanda.data.community.model.ProblemSolutionTabDto
import com.tortario.qanda.data.community.model.StudyTabDto
import com.tortario.qanda.data.community.model.UnknownCommunityTabDto
import com.tortario.qanda.data.community.model.toTopicSubject
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.data.community.source.remote.SubjectTopicApi
import com.tortario.qanda.domain.community.model.CommunicationTab
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.MyGroupTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab
import com.tortario.qanda.domain.community.model.StudyTab
import com.tortario.qanda.domain.community.model.TopicSubject
import com.tortario.qanda.domain.community.model.UnknownCommunityTab
import com.tortario.qanda.domain.community.repository.CommunitySubjectTopicRepository
import javax.inject.Inject
import retrofit2.await

class CommunitySubjectTopicRepositoryImpl @Inject constructor(
    private val api: SubjectTopicApi,
    private val pref: CommunityPreference
) : CommunitySubjectTopicRepository {


    /**
     * The when below is used as a value with no else branch, so each tab DTO subtype needs its own
     * branch. Communication and unknown tabs get their topics copied into an ArrayList.
     */
    suspend fun getTabs(): List<CommunityTab> {
        // Defaults to false when unset, so a fresh install takes the no-cache branch.
        val isCommunityCached = pref.prefs.getBoolean("force_community_cache", false)

        // The first request bypasses the cache; later ones accept responses up to an hour stale
        return (
            if (isCommunityCached) {
                // "max-stale=3600" is a standard Cache-Control value that accepts a cached
                // response up to 3600 seconds past its expiry.
                api.getTabs("max-stale=3600")
            } else {
                // The flag is set before the request finishes, so later calls use max-stale even
                // if this fetch fails.
                pref.setForceCommunityCache(true)
                api.getTabs("no-cache")
            }
            ).await().tabs.map { tabDto ->
            when (tabDto) {
                is ProblemSolutionTabDto -> ProblemSolutionTab(
                    id = tabDto.tabCode,
                    name = tabDto.tabName,
                    tabType = tabDto.tabType,
                    topics = tabDto.topics.map { topicDto -> topicDto.toTopicSubject() },
                    subjects = tabDto.subjects.map { groupDto -> groupDto.toTopicSubject() }
                )
                is CommunicationTabDto -> CommunicationTab(
                    id = tabDto.tabCode,
                    name = tabDto.tabName,
                    tabType = tabDto.tabType,
                    topics = ArrayList(tabDto.topics.map { topicDto -> topicDto.toTopicSubject() })
                )
                is StudyTabDto -> StudyTab(
                    id = tabDto.tabCode,
                    name = tabDto.tabName,
                    tabType = tabDto.tabType,
                    topics = tabDto.topics.map { topicDto -> topicDto.toTopicSubject() }
                )
                is MyGroupTabDto -> MyGroupTab(
                    id = tabDto.tabCode,
                    name = tabDto.tabName,
                    tabType = tabDto.tabType,
                    topics = tabDto.topics.map { topicDto -> topicDto.toTopicSubject() }
                )
                is UnknownCommunityTabDto -> UnknownCommunityTab(
                    id = tabDto.tabCode,
                    name = tabDto.tabName,
                    tabType = tabDto.tabType,
                    topics = ArrayList(tabDto.topics.map { topicDto -> topicDto.toTopicSubject() })
                )
            }
        }
    }

    /**
     * Sends the topic-open request for the subject, which may be null, and returns no data. It is
     * awaited so that failures propagate.
     */
    override suspend fun getSubjectTopics(subjectId: String?) {
        api.requestTopicOpen(subjectId).await()
    }

    /**
     * Returns the same tab list as getTabs, including setting the cache flag on first use.
     */
    override suspend fun getSubjects(): List<CommunityTab> = getTabs()

    /** The category browser's subjects and topics (GET lounge-service/interests/subjects/, /topics/). */
    override suspend fun getSubjectList(): List<TopicSubject> = api.getSubjects().await().subjects.map { it.toTopicSubject() }

    /**
     * Works like getSubjectList but for topics; each call goes to the API and no local cache is
     * kept here.
     */
    override suspend fun getTopicList(): List<TopicSubject> = api.getTopics().await().topics.map { it.toTopicSubject() }
}
