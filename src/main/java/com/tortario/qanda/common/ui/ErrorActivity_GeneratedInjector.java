/*
 * Type that Hilt_ErrorActivity$1 casts the result of q0() to before injecting.
 */
package com.tortario.qanda.common.ui;

public interface ErrorActivity_GeneratedInjector {
    void injectErrorActivity(ErrorActivity errorActivity);
}
