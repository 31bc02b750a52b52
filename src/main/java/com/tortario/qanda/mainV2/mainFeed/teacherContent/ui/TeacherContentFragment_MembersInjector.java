/*
 * Final class with an empty body, declaring no fields or methods.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui;

public final class TeacherContentFragment_MembersInjector {
  
}
