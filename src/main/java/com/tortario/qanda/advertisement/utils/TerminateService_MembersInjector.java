/*
 * Empty final class with no fields or methods.
 */
package com.tortario.qanda.advertisement.utils;

public final class TerminateService_MembersInjector {
}
