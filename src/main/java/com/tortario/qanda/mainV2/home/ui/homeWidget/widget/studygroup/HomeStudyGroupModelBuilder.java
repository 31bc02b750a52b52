/*
 * Declares no members; HomeStudyGroupModel_ implements it alongside GeneratedModel.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.studygroup;

public interface HomeStudyGroupModelBuilder {
}
