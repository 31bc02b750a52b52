/*
 * Injects members into SchoolExamWebViewActivity. The constructor registers a listener, and once a
 * context is available the listener runs inject(). inject() asks q0() for a component, casts it to
 * the generated injector and passes in this activity. q0() creates its kp.a_2 manager lazily,
 * once, under componentLock. The injected flag keeps repeated context callbacks from injecting
 * twice. The default ViewModel factory is the superclass factory passed through jp.a_2.a.
 */
package com.tortario.qanda.schoolexam;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import g.b_2;

/** Base class that injects {@link SchoolExamWebViewActivity} once a context is available. */
public abstract class Hilt_SchoolExamWebViewActivity extends BaseActivity
    implements np.b_2 {
  public Hilt_SchoolExamWebViewActivity() {
    super();
    _initHiltInternal();
  }

  /** Registers a listener that injects this activity once a context is available. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public final Object componentLock = new Object();

  /**
   * Volatile so the unlocked null check in q0 sees a manager that another thread fully built.
   */
  public volatile kp.a_2 componentManager;

  @Override
  public final Object q0() {
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }

    return componentManager.q0();
  }

  public boolean injected = false;

  private void inject() {
    if (!injected) {
      injected = true;
      SchoolExamWebViewActivity_GeneratedInjector injector = (SchoolExamWebViewActivity_GeneratedInjector) q0();
      // Throws ClassCastException if the concrete subclass is not SchoolExamWebViewActivity.
      SchoolExamWebViewActivity unsafeCasted = (SchoolExamWebViewActivity) this;
      injector.injectActivity(unsafeCasted);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
