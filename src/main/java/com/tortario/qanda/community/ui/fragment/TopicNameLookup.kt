/*
 * Finds a subject's name by its id in the tab. The tab must be a ProblemSolutionTab or the cast
 * throws, and an unmatched id gives an empty name.
 */
package com.tortario.qanda.community.ui.fragment

import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.ProblemSolutionTab

class TopicNameLookup(private val tab: CommunityTab) {
    operator fun invoke(subjectId: String): String {
        return (tab as ProblemSolutionTab).subjects.find {
            it.id == subjectId
        }?.name ?: ""
    }
}
