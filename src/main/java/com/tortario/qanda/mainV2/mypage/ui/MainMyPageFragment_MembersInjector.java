/*
 * Final class with no members or behavior in this package.
 */
package com.tortario.qanda.mainV2.mypage.ui;

public final class MainMyPageFragment_MembersInjector {
}
