/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.tortario.service.presentation;

public final class ServiceWebActivity_MembersInjector {
}
