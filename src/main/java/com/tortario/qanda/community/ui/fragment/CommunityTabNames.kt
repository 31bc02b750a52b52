/*
 * Maps each community tab to its fixed screen-name string in value, for example community_study.
 */
package com.tortario.qanda.community.ui.fragment

enum class CommunityTabNames(val value: String) {
    CommunityCommunicationTabScreenName("community_communication"),

    CommunityProblemSolutionTabScreenName("community_problem_solution"),

    CommunityStudyTabScreenName("community_study"),

    CommunityMyGroupTabScreenName("community_my_group");

    companion object
}
