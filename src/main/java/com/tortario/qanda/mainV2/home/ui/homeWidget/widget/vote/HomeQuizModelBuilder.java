/*
 * Empty builder interface that HomeQuizModel_ implements; it declares no methods.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote;

public interface HomeQuizModelBuilder {
}
