/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.service.presentation;

public final class ServiceFragment_MembersInjector {
}
