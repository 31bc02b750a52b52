package com.tortario.qanda.shop.coinMission.ui;

public final class CoinMissionFragment_MembersInjector {
}
