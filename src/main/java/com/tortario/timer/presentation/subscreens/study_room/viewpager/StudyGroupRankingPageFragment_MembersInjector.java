/*
 * Empty final class; no injection methods or fields are declared here.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager;

public final class StudyGroupRankingPageFragment_MembersInjector {
}
