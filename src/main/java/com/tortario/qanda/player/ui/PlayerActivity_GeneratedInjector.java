/*
 * Declares the one method the generated component uses to inject a PlayerActivity.
 */
package com.tortario.qanda.player.ui;

public interface PlayerActivity_GeneratedInjector {
  void injectPlayerActivity(PlayerActivity playerActivity);
}
