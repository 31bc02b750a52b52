package com.tortario.qanda;

/**
 * Permission names as compile-time string constants.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to receive Google Cloud Messaging.
     */
    public static final String C2D_MESSAGE = "com.tortario.qanda.permission.C2D_MESSAGE";
  }
}
