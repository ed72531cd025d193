/*
 * Installs an in-memory provider named AndroidKeyStore so the app can generate and fetch its
 * biometric AES key under Robolectric. The test then plays the sensor by handing the app's prompt
 * callback a ready cipher. Enabling runs sign-in and the PIN, then accepts the finger with an
 * encrypting cipher. It checks that the app stored an encrypted secret and an IV, and that the
 * backend holds an active biometry hash. The quick-login test relaunches and accepts the finger
 * again with a decrypting cipher built from the saved IV, which must open the main page.
 */
package com.elredex.presentation.auth

import android.hardware.biometrics.BiometricPrompt
import android.util.Base64
import android.security.keystore.KeyGenParameterSpec
import com.elredex.data.preference.DefaultPreference
import com.elredex.presentation.AppTest
import com.elredex.presentation.screens.authorization.login.ui.LoginFragment
import com.elredex.presentation.screens.biometric.biometricfinish.ui.BiometricFinishFragment
import com.elredex.presentation.screens.biometric.biometricrequest.ui.BiometricRequestFragment
import com.elredex.presentation.screens.createpin.ui.CreatePinFragment
import com.elredex.presentation.screens.createrepeatpin.ui.CreateRepeatPinFragment
import com.elredex.presentation.screens.main.ui.MainPageFragment
import fadhil.hakim.trading.R
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowBiometricPrompt
import standin.StandInBackend.DEMO_EMAIL
import standin.StandInBackend.DEMO_PASSWORD

/** Enabling the biometric login after the PIN, and the quick login with it. */
class BiometricTest : AppTest() {

    /**
     * Runs before each test. Removing the provider first lets addProvider take the new one, since
     * it skips a name that is already installed. Building a new DeviceKeyStore also empties
     * deviceKeys.
     */
    @Before
    fun installDeviceKeyStore() {
        Security.removeProvider(DEVICE_KEY_STORE)
        Security.addProvider(DeviceKeyStore())
    }

    @Test
    fun biometricQuickLoginOpensTheMainPage() {
        enableBiometricLogin()
        relaunch()
        waitForScreen<LoginFragment>()
        // The saved IV is Base64 text, decoded with NO_WRAP into the bytes the decrypting cipher
        // needs to open the secret saved when biometrics were enabled.
        fingerAccepted(Base64.decode(GlobalContext.get().get<DefaultPreference>().getBiometricIv(), Base64.NO_WRAP))
        waitForScreen<MainPageFragment>()
    }

    private fun enableBiometricLogin() {
        backend.seedDemoUser()
        signInWithEmail(DEMO_EMAIL, DEMO_PASSWORD)
        waitForScreen<CreatePinFragment>().enterPin(DEMO_PIN)
        waitForScreen<CreateRepeatPinFragment>().enterPin(DEMO_PIN)
        waitForScreen<BiometricRequestFragment>().click(R.id.tvEnableButton)
        // No IV is passed, so the prompt gets an encrypting cipher for the secret the app is
        // creating.
        fingerAccepted()
        val finish = waitForScreen<BiometricFinishFragment>()
        val preferences = GlobalContext.get().get<DefaultPreference>()
        assertTrue(preferences.getEncryptedSecret().isNotEmpty())
        assertTrue(preferences.getBiometricIv().isNotEmpty())
        assertTrue(backend.state.offlineHashes.any { it.type == "biometry" && it.active })
        finish.click(R.id.tvContinueButton)
    }

    /**
     * The sensor accepts the finger: the prompt's callback gets a cipher that the unlocked key initialises, for
     * encryption, or for decryption with [iv].
     */
    private fun fingerAccepted(iv: ByteArray? = null) {
        waitUntil("the biometric prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Takes the shadow's private static session by reflection and sets the field to null, so
        // this session is not kept once it has been answered.
        val sessionField = ShadowBiometricPrompt::class.java.getDeclaredField("currentAuthenticateSession").apply { isAccessible = true }
        val session = sessionField.get(null).also { sessionField.set(null, null) }
        val callback = session.javaClass.getDeclaredField("callback").apply { isAccessible = true }
            .get(session) as BiometricPrompt.AuthenticationCallback
        // single() expects exactly the one key the app generated and throws if there are none or
        // several. Decryption needs GCM's 128-bit tag length with the saved IV, while an
        // encrypting GCM cipher picks its own IV.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            if (iv == null) init(Cipher.ENCRYPT_MODE, deviceKeys.values.single()) else init(Cipher.DECRYPT_MODE, deviceKeys.values.single(), GCMParameterSpec(128, iv))
        }
        // Calling the callback directly plays a successful scan. idle then runs the work the app
        // posts in response.
        callback.onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult(BiometricPrompt.CryptoObject(cipher), 2))
        idle()
    }

    private companion object {
        const val DEVICE_KEY_STORE = "AndroidKeyStore"
        /**
         * Keys by alias, shared by Generator, Store and fingerAccepted.
         */
        val deviceKeys = LinkedHashMap<String, SecretKey>()
    }

    /** Stand-in for the device's key store: AES keys kept in memory under their alias. */
    private class DeviceKeyStore : Provider(DEVICE_KEY_STORE, "1.0", "test stand-in for the device key store") {
        /**
         * Overriding newInstance builds each engine directly instead of having the provider load
         * it by class name.
         */
        init {
            deviceKeys.clear()
            putService(object : Service(this, "KeyStore", DEVICE_KEY_STORE, Store::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Store()
            })
            putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Generator()
            })
        }
    }

    /**
     * Takes the alias from the KeyGenParameterSpec given to init and stores each generated 256-bit
     * key under it, so Store can return the key later. The other init forms leave the alias empty.
     */
    private class Generator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { deviceKeys[alias] = it }
    }

    /**
     * Exposes deviceKeys as a key store holding only secret keys: no certificates, load and store
     * do nothing, and the creation date is always the current time.
     */
    private class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = deviceKeys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            deviceKeys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { deviceKeys.remove(alias) }
        override fun engineAliases() = Collections.enumeration(deviceKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in deviceKeys
        override fun engineSize() = deviceKeys.size
        override fun engineIsKeyEntry(alias: String) = alias in deviceKeys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
}
