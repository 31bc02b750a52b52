/*
 * Empty final class with no members.
 */
package com.tortario.premium.content.player;

public final class PremiumContentPlayerActivity_MembersInjector  {
  
}
