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
        startBackend()
    }

    /** The backend's port is fixed (the app's config names it): another test run holding it is waited for. */
    private fun startBackend() {
        val end = System.currentTimeMillis() + 30 * 60_000
        while (true) {
            try {
                StandInBackend.start()
                return
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(2_000)
            }
        }
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("standin.")
            .build()
}
