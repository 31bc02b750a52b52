/*
 * Declares the no-argument inject() that Hilt_LoginSMSFragment calls once, on attach.
 */
package com.tortario.login.presentation.sms;

public interface LoginSMSFragment_GeneratedInjector {
    void inject();
}
