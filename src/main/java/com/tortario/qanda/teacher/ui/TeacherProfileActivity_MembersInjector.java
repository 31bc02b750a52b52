/*
 * Final class in the teacher UI package that declares no members.
 */
package com.tortario.qanda.teacher.ui;

public final class TeacherProfileActivity_MembersInjector {
}
