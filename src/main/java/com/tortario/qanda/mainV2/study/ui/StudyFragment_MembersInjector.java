/*
 * An empty final class; it declares no fields or methods.
 */
package com.tortario.qanda.mainV2.study.ui;

public final class StudyFragment_MembersInjector {
}
