/*
 * Declares ProfileMembershipFragmentViewModel_Factory, a final class implementing gq.a_2 through
 * get.
 */
package com.tortario.qanda.profile.ui;

public final class ProfileMembershipFragmentViewModel_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
