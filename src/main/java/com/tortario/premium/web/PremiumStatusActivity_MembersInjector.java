/*
 * Final class with no fields, constructors or methods beyond the default.
 */
package com.tortario.premium.web;

public final class PremiumStatusActivity_MembersInjector {
}
