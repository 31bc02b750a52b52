/*
 * An empty final class with no members.
 */
package com.tortario.qanda.schoolexam;

public final class SchoolExamWebViewFragment_MembersInjector {}
