package com.tortario.qanda.common.di

import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegate
import com.tortario.qanda.baseapp.ui.AccountInfoViewModelDelegateImp
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Each view model gets its own delegate, so the user and first-user state is per screen.
 */
@Module
@InstallIn(ViewModelComponent::class)
interface ViewModelDelegationModule {
    @Binds
    fun bindAccountInfoViewModelDelegate(
        accountInfoViewModelDelegateImp: AccountInfoViewModelDelegateImp
    ): AccountInfoViewModelDelegate
}
