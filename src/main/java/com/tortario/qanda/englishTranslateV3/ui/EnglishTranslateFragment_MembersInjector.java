/*
 * Declares an empty final class with no fields and no methods of its own.
 */
package com.tortario.qanda.englishTranslateV3.ui;

public final class EnglishTranslateFragment_MembersInjector {

}
