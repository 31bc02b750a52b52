package com.tortario.badge;

/**
 * Data-binding field ids of the badge module (as in DataBinderMapperImpl's InnerBrLookup); only _all is read.
 */
public class BR {
  public static final int _all = 0;
}
