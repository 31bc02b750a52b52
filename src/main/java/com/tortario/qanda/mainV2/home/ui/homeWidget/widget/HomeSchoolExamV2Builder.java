/*
 * Declares the fluent setters for a home widget model; each returns the builder so calls chain.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.tortario.qanda.domain.home.model.HomeWidgetContents;
import com.tortario.qanda.mainV2.home.logger.HomeFirebaseLogger;
import com.tortario.qanda.mainV2.home.logger.NewHomeWidgetsLog;

public interface HomeSchoolExamV2Builder {
  HomeSchoolExamV2Builder setContent(HomeWidgetContents.HomeSchoolExamV2 content);

  /**
   * HomeSchoolExamV2_ passes this value to id(), so it sets the model id rather than storing a
   * title.
   */
  HomeSchoolExamV2Builder setTitle(CharSequence modelId);

  HomeSchoolExamV2Builder setHomeFirebaseLogger(HomeFirebaseLogger homeFirebaseLogger);

  HomeSchoolExamV2Builder setWidgetLogData(NewHomeWidgetsLog widgetLogData);

  HomeSchoolExamV2Builder setLifecycle(Lifecycle lifecycle);

  HomeSchoolExamV2Builder setFragmentManager(FragmentManager fragmentManager);
}
