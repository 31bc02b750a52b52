/*
 * Declares the one method that Hilt_SubscribeChannelActivity calls, passing the activity.
 */
package com.tortario.qanda.textsearch.mypage.ui;

public interface SubscribeChannelActivity_GeneratedInjector {
  void injectSubscribeChannelActivity(SubscribeChannelActivity subscribeChannelActivity);
}
