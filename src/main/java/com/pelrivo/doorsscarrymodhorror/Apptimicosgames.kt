/*
 * Builds the app's Koin dependency graph when the process starts, then registers the app-open ad
 * handler for every activity. Each single is created once on first request and shared. Each
 * viewModel entry gives each owner its own view model, and its constructor arguments are looked up
 * by type among the singles declared here.
 */
package com.pelrivo.doorsscarrymodhorror

import android.app.Application
import com.pelrivo.doorsscarrymodhorror.ads.AdModelHolder
import com.pelrivo.doorsscarrymodhorror.ads.AdsManager
import com.pelrivo.doorsscarrymodhorror.ads.AppOpenAds
import com.pelrivo.doorsscarrymodhorror.api.BaseUrlWrapper
import com.pelrivo.doorsscarrymodhorror.api.ResourceApi
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.repository.ResourcePagePrefs
import com.pelrivo.doorsscarrymodhorror.repository.ResourceRepository
import com.pelrivo.doorsscarrymodhorror.viewmodel.MainViewModel
import com.pelrivo.doorsscarrymodhorror.viewmodel.ResourceViewModel
import com.timicos.doorsscarrymodhorror.R
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class Apptimicosgames : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@Apptimicosgames)
            modules(module {
                // The server address comes from the base_url string resource; both the image
                // loader and ResourceApi put it directly in front of their paths.
                single { BaseUrlWrapper(androidContext().getString(R.string.base_url)) }
                single { ResourcePagePrefs(androidContext()) }
                single { ResourceDao(androidContext()) }
                single { ResourceApi(get()) }
                single { ResourceRepository(androidContext(), get()) }
                single { AdsManager(androidContext()) }
                single { AdModelHolder(androidContext()) }
                viewModel { MainViewModel(get(), get()) }
                // Each get() is resolved from the constructor's parameter type, using the singles
                // declared above.
                viewModel { ResourceViewModel(get(), get(), get(), get()) }
            })
        }
        registerActivityLifecycleCallbacks(AppOpenAds(this))
    }
}
