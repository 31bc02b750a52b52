package com.tortario.qanda.common.di

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegateImp
import com.tortario.qanda.baseapp.timeSale.TimeSaleViewModelDelegate
import com.tortario.qanda.baseapp.timeSale.TimeSaleViewModelDelegateImp
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegate
import com.tortario.timer.presentation.viewmodel.TimerViewModelDelegateImp
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Each view model gets its own delegate, so the user and first-user state is per screen. Installed app-wide
 * (unscoped) because screens' view-model factories take the account delegate too.
 */
@Module
@InstallIn(SingletonComponent::class)
interface ViewModelDelegationModule {
    @Binds
    fun bindAccountInfoViewModelDelegate(
        accountInfoViewModelDelegateImp: AccountInfoViewModelDelegateImp
    ): AccountInfoViewModelDelegate

    @Binds
    fun bindTimeSaleViewModelDelegate(
        timeSaleViewModelDelegateImp: TimeSaleViewModelDelegateImp
    ): TimeSaleViewModelDelegate

    @Binds
    fun bindTimerViewModelDelegate(
        timerViewModelDelegateImp: TimerViewModelDelegateImp
    ): TimerViewModelDelegate
}
