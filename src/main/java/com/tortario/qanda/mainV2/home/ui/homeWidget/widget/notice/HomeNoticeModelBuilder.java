/*
 * Declares no members; HomeNoticeModel_ implements it alongside GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice;

public interface HomeNoticeModelBuilder {
}
