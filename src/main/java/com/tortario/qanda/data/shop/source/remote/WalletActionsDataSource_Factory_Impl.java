/*
 * Implements WalletActionsDataSource.Factory; create(filter) returns nothing, because throw null
 * raises a NullPointerException on every call.
 */
package com.tortario.qanda.data.shop.source.remote;

public final class WalletActionsDataSource_Factory_Impl implements WalletActionsDataSource.Factory {

  @Override
  public final WalletActionsDataSource create(WalletActionsDataSource.Filter filter) {
      throw null;
  }
}
