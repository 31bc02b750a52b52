/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.tortario.qanda.baseapp.notification.local;

public final class SchoolLifeNotiUtils_MembersInjector {
}
