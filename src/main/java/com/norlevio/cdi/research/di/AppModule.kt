/*
 * Registers CurrentPetUseCase, in the app-wide singleton Hilt component, as the implementation
 * supplied wherever a CurrentPetSelector is injected.
 */
package com.norlevio.cdi.research.di

import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface AppModule {

    @Binds
    fun bindCurrentPetSelector(impl: CurrentPetUseCase): CurrentPetSelector
}
