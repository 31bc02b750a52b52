/*
 * Holds a lone public static final int VALUE set to zero, nothing else.
 */
package com.tortario.login.ui.viewmodel;

/** Generated class for dependency injection. */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class EmailVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int VALUE = 0;
}
