/*
 * Hilt_ParentVerificationActivity$1 casts the activity's component to this to inject it.
 */
package com.tortario.login.ui;

public interface ParentVerificationActivity_GeneratedInjector {
    void injectParentVerificationActivity(ParentVerificationActivity unsafeCastMvp);
}
