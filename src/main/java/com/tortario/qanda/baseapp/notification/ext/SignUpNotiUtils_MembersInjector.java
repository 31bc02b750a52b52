/*
 * An empty final class declaring no fields or methods.
 */
package com.tortario.qanda.baseapp.notification.ext;

public final class SignUpNotiUtils_MembersInjector {}
