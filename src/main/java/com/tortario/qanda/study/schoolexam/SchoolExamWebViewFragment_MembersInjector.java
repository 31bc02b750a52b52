/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.study.schoolexam;

public final class SchoolExamWebViewFragment_MembersInjector {}
