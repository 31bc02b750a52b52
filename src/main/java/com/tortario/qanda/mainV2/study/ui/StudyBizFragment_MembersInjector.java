/*
 * Final class with no members or behavior in this package.
 */
package com.tortario.qanda.mainV2.study.ui;

public final class StudyBizFragment_MembersInjector {
}
