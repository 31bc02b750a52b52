/*
 * Hilt_NewServiceNoticeDialogFragment casts q0()'s result to this and calls injectFragment on
 * first attach.
 */
package com.tortario.qanda.mainV2.servicewall;

public interface NewServiceNoticeDialogFragment_GeneratedInjector {
    void injectFragment(NewServiceNoticeDialogFragment newServiceNoticeDialogFragment);
}
