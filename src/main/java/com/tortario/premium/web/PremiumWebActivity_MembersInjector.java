/*
 * Declares a final class with no fields or methods, so it holds no state.
 */
package com.tortario.premium.web;

public final class PremiumWebActivity_MembersInjector {
  
}
