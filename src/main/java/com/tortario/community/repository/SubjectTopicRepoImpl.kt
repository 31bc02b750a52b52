/*
 * Builds the community filter chips and category lists from the topic and grade endpoints, caching
 * the available grade ids and topic subjects in the shared CommunityFilterCache, which is filled
 * from the API whenever it is empty. Grade chips combine the cached grade ids with the saved
 * grades from preferences and the user's grade plus its neighbours, using -10 as the "all grades"
 * id. Topic chips mark saved topic ids, using "item_select_all_id" as the "all topics" id.
 * getCategory merges topics and subjects into one list with a header item before each group.
 */
package com.tortario.community.repository

import account.AccountInfoViewModelDelegate
import android.content.Context
import com.tortario.community.model.CategoryItem
import com.tortario.community.model.TopicSubject
import com.tortario.community.repository.api.SubjectTopicApi
import com.tortario.community.widget.CategoryChipView
import community.R
import grade.SchoolGradeRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import repository.SubjectTopicRepository
import response.SubjectsResponse
import response.TopicsResponse
import retrofit2.await
import user.WebViewInAppPurchase
import util.ResourceHelper

class SubjectTopicRepoImpl(
    private val context: Context,
    private val api: SubjectTopicApi,
    private val pref: AccountInfoViewModelDelegate,
    private val gradeRepository: SchoolGradeRepository,
    private val mePreferences: WebViewInAppPurchase,
) : SubjectTopicRepository {
    override suspend fun fetchTopics(): TopicsResponse {
        return api.getTopics().await()
    }

    /**
     * Returns the "all grades" chip first, then one chip per cached grade id in cache order.
     */
    override suspend fun getFilterGrades(selectedOnly: Boolean): List<CategoryChipView.Item> {
        if (CommunityFilterCache.selectedIds.isEmpty()) {
            CommunityFilterCache.selectedIds = api.getAvailableGrade().await().grades
        }

        // -10 is the id of the "all grades" chip
        val neighborGradeIds: List<Int> = getNeighborGrades() ?: listOf(-10)
        val gradeChips: ArrayList<CategoryChipView.Item> = arrayListOf()
        val savedGrades: List<Int> = getSavedGrades() ?: listOf(-10)

        // With selectedOnly the given list is checked, otherwise the saved grades are, so
        // selectedOnly chips follow the user's own grade and its neighbours.
        fun containsGrade(grades: List<Int>, grade: Int): Boolean {
            return if (selectedOnly) {
                grades.contains(grade)
            } else {
                savedGrades.contains(grade)
            }
        }

        val userInfo = mePreferences.getUser()
        val email = if (userInfo != null) userInfo.getGradeId() else 0
        // When there is no user, the grade id is 0 and the "all grades" chip starts selected.
        gradeChips.add(CategoryChipView.Item(ResourceHelper.getString(context, R.string.filter_all_grades), "-10", true, email == 0 || containsGrade(neighborGradeIds, -10)))
        CommunityFilterCache.selectedIds.forEach { grade ->
            gradeChips.add(CategoryChipView.Item(formatGradeLabel(grade), grade.toString(), isItemSelectAll = containsGrade(neighborGradeIds, grade)))
        }
        return gradeChips
    }

    override suspend fun getFilterTopic(selectedOnly: Boolean): List<CategoryChipView.Item> {
        // Holds saved topic ids; when it is empty, or holds the sentinel id, only the "all topics"
        // chip is selected.
        val savedGrades = pref.getSelectedTopicIds()
        val topicChips: ArrayList<CategoryChipView.Item> = arrayListOf()
        topicChips.add(CategoryChipView.Item(ResourceHelper.getString(context, R.string.filter_all_topics), "item_select_all_id", true, isItemSelectAll = selectedOnly || savedGrades.isEmpty() || savedGrades.contains("item_select_all_id")))
        if (CommunityFilterCache.topicSubjects.isEmpty()) {
            CommunityFilterCache.topicSubjects = api.getTopics().await().topicSubjects
        }
        CommunityFilterCache.topicSubjects.forEach { subject ->
            topicChips.add(CategoryChipView.Item(subject.name, subject.id, isItemSelectAll = (savedGrades.contains(subject.id) && !selectedOnly)))
        }

        return topicChips
    }

    override suspend fun getPopularCategory(): List<TopicSubject> {
        return api.getPopularCategory().await().topicSubjects
    }

    /**
     * Returns null when the user's grade id, or 0 without a user, is not among the cached ids.
     * Otherwise it gives grade-1, grade, grade+1 kept within the first and last cached ids, e.g.
     * cache 1..12 and grade 12 gives [11, 12].
     */
    suspend fun getNeighborGrades(): List<Int>? {
        val mePreferences = WebViewInAppPurchase(context)
        val userInfo = mePreferences.getUser()
        val email = if (userInfo != null) userInfo.getGradeId() else 0

        if (!CommunityFilterCache.selectedIds.contains(email)) {
            return null
        }
        val neighbors: List<Int> = listOf(email - 1, email, email + 1)
        val containsInfo: Boolean = neighbors.any { CommunityFilterCache.selectedIds.contains(it) }

        return if (containsInfo) {
            neighbors.filter {
                // The bounds are the first and last cached ids, so this acts as a min/max range
                // only when the cache is ascending; an empty cache gives 0..0.
                it in (CommunityFilterCache.selectedIds.firstOrNull()
                    ?: 0)..(CommunityFilterCache.selectedIds.lastOrNull() ?: 0)
            }
        } else null
    }

    /**
     * Returns an empty string for a null grade, or when either the school level or the ordinal
     * lookup returns -1.
     */
    fun formatGradeLabel(grade: Int?): String {
        return grade?.let { gradeId ->
            gradeRepository.getSchoolLevel(gradeId).let { level ->
                gradeRepository.getGradeOrdinal(gradeId).let { ordinal ->
                    if (level != -1 && ordinal != -1) {
                        ResourceHelper.formatGrade(context, level, ordinal)
                    } else ""
                }
            }
        } ?: ""
    }

    /**
     * A null result means "all grades". Saved ids overlapping the cache are kept within the cached
     * range; with no overlap it falls back to the neighbour grades, which may also be null.
     */
    override suspend fun getSavedGrades(): List<Int>? {
        if (CommunityFilterCache.selectedIds.isEmpty()) {
            CommunityFilterCache.selectedIds = api.getAvailableGrade().await().grades
        }

        val savedGrades = pref.getSavedGrades()
        // Checking containsAll with a single-element list is the same as checking whether -10 was
        // saved.
        val containsAll = savedGrades.containsAll(listOf(-10))
        val containsAny = CommunityFilterCache.selectedIds.any { it in savedGrades }
        return when {
            containsAll -> null
            containsAny -> savedGrades.filter {
                it in (CommunityFilterCache.selectedIds.firstOrNull()
                    ?: 0)..(CommunityFilterCache.selectedIds.lastOrNull() ?: 0)
            }
            else -> getNeighborGrades()
        }
    }

    override suspend fun getCategory(): List<CategoryItem> {
        // Each coroutineScope returns only after its async child finishes, so the topics request
        // completes before the subjects request starts.
        val topics = coroutineScope { async { api.getTopics().await() } }
        val subjects = coroutineScope { async { api.getSubjects().await() } }
        // awaitAll yields a list of the common supertype, hence the casts below.
        val (topicsResponse, subjectsResponse) = awaitAll(topics, subjects)

        val category: ArrayList<CategoryItem> = arrayListOf()
        (topicsResponse as TopicsResponse).topicSubjects.forEachIndexed { index, subject ->
            if (index == 0) {
                category.add(CategoryItem(subject, ResourceHelper.getString(context, R.string.category_topic_header)))
            }
            category.add(CategoryItem(subject))
        }
        (subjectsResponse as SubjectsResponse).topicSubjects.forEachIndexed { index, subject ->
            if (index == 0) {
                category.add(
                    CategoryItem(
                        subject,
                        ResourceHelper.getString(context, R.string.category_subject_header)
                    )
                )
            }
            category.add(CategoryItem(subject))
        }
        return category
    }
}
