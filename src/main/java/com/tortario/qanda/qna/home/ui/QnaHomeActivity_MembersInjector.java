/*
 * Final class that declares no fields or methods.
 */
package com.tortario.qanda.qna.home.ui;

public final class QnaHomeActivity_MembersInjector {
}
