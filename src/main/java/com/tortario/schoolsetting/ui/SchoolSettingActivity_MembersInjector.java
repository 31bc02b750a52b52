/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.tortario.schoolsetting.ui;

public final class SchoolSettingActivity_MembersInjector {
}
