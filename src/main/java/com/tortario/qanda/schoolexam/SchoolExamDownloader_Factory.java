/*
 * A provider whose get never returns a value, because throw null throws a NullPointerException.
 */
package com.tortario.qanda.schoolexam;

public final class SchoolExamDownloader_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
