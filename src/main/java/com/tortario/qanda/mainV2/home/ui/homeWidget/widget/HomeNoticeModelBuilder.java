/*
 * Empty interface that HomeNoticeModel_ implements as its builder type.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

public interface HomeNoticeModelBuilder {

}
