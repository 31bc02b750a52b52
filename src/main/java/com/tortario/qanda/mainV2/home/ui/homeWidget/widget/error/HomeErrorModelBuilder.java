/*
 * Declares no members; HomeErrorModel_ implements it alongside GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.error;

public interface HomeErrorModelBuilder {
}
