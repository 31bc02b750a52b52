/*
 * Declares the callback that Hilt_TermsActivity casts its component to for injection.
 */
package com.tortario.terms;

public interface TermsActivity_GeneratedInjector {
  void injectTermsActivity(TermsActivity termsActivity);
}
