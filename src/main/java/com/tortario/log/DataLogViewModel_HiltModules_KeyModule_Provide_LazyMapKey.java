/*
 * Holds one public static final int, VALUE, equal to zero, and nothing more.
 */
package com.tortario.log;

/** Generated class for dependency injection. */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DataLogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int VALUE = 0;
}
