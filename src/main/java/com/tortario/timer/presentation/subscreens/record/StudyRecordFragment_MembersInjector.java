/*
 * A final class with an empty body that exposes no members to callers.
 */
package com.tortario.timer.presentation.subscreens.record;

public final class StudyRecordFragment_MembersInjector {
}
