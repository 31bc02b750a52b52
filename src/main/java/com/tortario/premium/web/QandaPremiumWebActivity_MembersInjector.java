package com.tortario.premium.web;

/**
 * An empty final class that declares no fields or methods.
 */
public final class QandaPremiumWebActivity_MembersInjector {
}
