/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.school_exam;

public final class SchoolExamWebViewActivity_MembersInjector {
}
