/*
 * A final class with no fields or methods.
 */
package com.tortario.qanda.mainV2.study;

public final class StudyFragment_MembersInjector {
}
