/*
 * An empty final class; it declares no fields or methods.
 */
package com.tortario.qanda.mainV2.servicewall;

public final class NewServiceNoticeDialogFragment_MembersInjector {
}
