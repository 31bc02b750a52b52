/*
 * Empty final class with no members, so it adds no injection steps here.
 */
package com.tortario.qanda.shop.coinMission.ui;

public final class CoinMissionActivity_MembersInjector {
}
