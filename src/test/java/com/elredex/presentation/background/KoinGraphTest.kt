package com.elredex.presentation.background

import analytics.FirebaseAnalyticsTracker
import com.elredex.presentation.AppTest
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/** Every definition of the app's Koin graph can be built, so a missing registration fails here before a screen. */
class KoinGraphTest : AppTest() {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyRegisteredDefinitionResolves() {
        val koin = GlobalContext.get()
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { definition ->
            val cause = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }.exceptionOrNull()
                ?.let { generateSequence(it) { e -> e.cause }.last() } ?: return@mapNotNull null
            // Firebase has no project here (no google-services values), so its SDK can't start; AnalyticsRepository skips it.
            val firebaseOffline = definition.primaryType in setOf(FirebaseAnalytics::class, FirebaseAnalyticsTracker::class) &&
                cause.message.orEmpty().startsWith("Default FirebaseApp is not initialized")
            if (firebaseOffline) null else "${definition.primaryType.qualifiedName}: $cause"
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
