/*
 * Contains only a public int constant named VALUE, fixed at zero, with nothing else.
 */
package com.tortario.login.ui.viewmodel;

/** Generated class for dependency injection. */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class EmailLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int VALUE = 0;
}
