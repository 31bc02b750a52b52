/*
 * Declares an empty final class with no fields, methods or explicit constructors.
 */
package com.tortario.qanda.data.shop.source.remote;

public final class WalletActionsDataSource_Factory {}
