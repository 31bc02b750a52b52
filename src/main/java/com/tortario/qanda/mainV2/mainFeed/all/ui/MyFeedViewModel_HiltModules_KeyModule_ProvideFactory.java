package com.tortario.qanda.mainV2.mainFeed.all.ui;

/**
 * get() returns the fully qualified MyFeedViewModel class name as a string. InstanceHolder
 * constructs one instance of this class when it is initialized.
 */
public final class MyFeedViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2 {
  @Override
  public Object get() {
    return "com.tortario.qanda.mainV2.mainFeed.all.ui.MyFeedViewModel";
  }

  public static final class InstanceHolder {
    static {
      new MyFeedViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
