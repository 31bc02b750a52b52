/*
 * Immutable pairing of a string key with an enabled flag, both fixed at construction.
 */
package com.kakao.adfit.config;

public class KeyFlag {
  private final String key;
  private final boolean enabled;

  public KeyFlag(String key, boolean enabled) {
    this.key = key;
    this.enabled = enabled;
  }
  
  public String getKey() {
    return key;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
