/*
 * Empty final class with no members.
 */
package com.tortario.premium.content.web;

public final class PremiumContentWebViewActivity_MembersInjector  {
  
}
