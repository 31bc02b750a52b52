/*
 * Empty class with no members, so it performs no injection itself.
 */
package com.tortario.qanda.schoolexam.result.ui;

public final class SchoolExamScoreResultActivity_MembersInjector {
}
