package com.norlevio.cdi.research.di

import com.norlevio.cdi.research.studies.domain.CurrentPetSelector
import com.norlevio.cdi.research.studies.domain.CurrentPetUseCase
import dagger.Binds
import dagger.Module

@Module
interface AppModule {

    /**
     * Requests for CurrentPetSelector are served by the CurrentPetUseCase instance Dagger builds.
     */
    @Binds
    fun bindCurrentPetSelector(impl: CurrentPetUseCase): CurrentPetSelector
}
