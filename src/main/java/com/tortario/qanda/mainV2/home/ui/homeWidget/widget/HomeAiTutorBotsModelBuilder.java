/*
 * Declares an empty interface that HomeAiTutorBotsModel_ implements.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeAiTutorBotsModelBuilder {
}
