/*
 * Final class with an empty body, declaring no fields or methods.
 */
package com.tortario.qanda.mainV2.notice.ui;

public final class NoticeDialogTabletFragment_MembersInjector {
  
}
