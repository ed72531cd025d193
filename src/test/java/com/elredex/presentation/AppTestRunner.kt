package com.elredex.presentation

import javax.net.ssl.SSLContext
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import standin.StandInBackend

/**
 * Robolectric's runner with the stand-in backend started outside the sandboxes: the JDK's TLS classes are set up
 * before a sandbox adds its own security providers, and every sandbox shares the one backend.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init {
        SSLContext.getDefault().socketFactory.createSocket().close()
        StandInBackend.start()
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("standin.")
            .build()
}
