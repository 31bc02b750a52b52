/*
 * An empty final class with no members.
 */
package com.tortario.qanda.study.academy.home.ui;

public final class AcademyReportActivity_MembersInjector {
}
