package com.tortario.qanda.schoolexam.answer;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ExamReportActivity extends BaseActivity implements no.b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ExamReportActivity() {
    // Injects the activity once, as soon as a context is available.
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        if (injected) {
          return;
        }
        injected = true;
        ((ExamReportActivity_GeneratedInjector) F()).injectExamReportActivity((ExamReportActivity) Hilt_ExamReportActivity.this);
      }
    });
  }

  // Lazily creates the component manager and returns its component.
  @Override
  public final Object F() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.F();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ko.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
