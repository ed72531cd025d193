/*
 * Builds one ordered list of Koin modules and starts Koin with it and the given Android context.
 */
package com.elredex.presentation.di

import android.content.Context
import com.elredex.presentation.di.module.appModule
import com.elredex.presentation.di.module.databaseModule
import com.elredex.presentation.di.module.featureModules
import com.elredex.presentation.di.module.helperModule
import com.elredex.presentation.di.module.networkModule
import com.elredex.presentation.di.module.observerModule
import com.elredex.presentation.di.module.repositoryModule
import com.elredex.presentation.di.module.useCaseModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

object DiGraph {

    /**
     * The list is built when the object is first accessed, so it is fixed before start runs.
     */
    private val diModules: List<Module> = run {
        val modules = ArrayList<Module>(8).apply {
            add(appModule)
            add(databaseModule)
            add(networkModule)
            add(repositoryModule)
            add(useCaseModule)

            // Feature modules sit after the use case module and before the helper and observer
            // modules; when there are none, only the fixed seven are used.
            if (featureModules.isNotEmpty()) {
                ensureCapacity(size + featureModules.size)
                addAll(featureModules)
            }
            add(helperModule)
            add(observerModule)
        }

        // toList gives start a read-only copy rather than the mutable builder.
        return@run modules.toList()
    }

    /**
     * Call this once, because Koin throws if startKoin runs while an instance is already started.
     */
    fun start(context: Context) {
        startKoin {
            androidContext(context)
            modules(diModules)
        }
    }
}
