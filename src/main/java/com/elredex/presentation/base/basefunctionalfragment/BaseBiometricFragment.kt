/*
 * Subclasses call initPromptInfo first, then one of the two show methods. Each show method builds
 * an AES/GCM cipher from the one keystore key and passes it to authenticate. After the prompt
 * succeeds, the cipher comes back in onAuthenticationSuccess, and the subclass passes it to
 * encryptData or decryptData. A key that the keystore reports as invalidated is deleted and
 * reported through onUserCredentialsChangedOrDeleted, so the next encrypt creates a new one. Other
 * setup errors go to onAuthenticationFailure.
 */
package com.elredex.presentation.base.basefunctionalfragment

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import android.view.LayoutInflater
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.elredex.presentation.base.BaseFragment
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * A screen that unlocks the biometric secret: a keystore key that needs the user's fingerprint
 * encrypts the secret once, and every biometric login decrypts it with a cipher the prompt
 * unlocks.
 */
abstract class BaseBiometricFragment<VM : ViewModel, VB : ViewBinding, S, N>(
    inflate: (LayoutInflater) -> VB
) : BaseFragment<VM, VB, S, N>(inflate) {

    /**
     * This is null until initPromptInfo runs, and authenticate does nothing while it is null.
     */
    private var promptInfo: BiometricPrompt.PromptInfo? = null

    /**
     * Receives the cipher the prompt unlocked; only after this can encryptData or decryptData use
     * it.
     */
    abstract fun onAuthenticationSuccess(cipher: Cipher)

    abstract fun onAuthenticationFailure(errorMessage: String)

    /** The key was invalidated (a fingerprint was added or removed) or is gone. */
    abstract fun onUserCredentialsChangedOrDeleted()

    override fun renderLoader(show: Boolean) {
        super.renderLoader(show)
    }

    /**
     * Only strong biometrics are allowed, because the prompt carries a CryptoObject. Because
     * device credentials are not allowed, the builder requires the negative button text.
     */
    fun initPromptInfo(title: String, subtitle: String, description: String, negativeButtonText: String) {
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText)
            .setAllowedAuthenticators(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
    }

    /** Asks for the fingerprint to encrypt a new secret; the unlocked cipher comes back in onAuthenticationSuccess. */
    fun showBiometricForEncrypt() {
        val cipher = try {
            // Encrypt mode lets the cipher choose a fresh IV, which the caller reads from
            // cipher.iv and stores for the later decrypt. If init throws
            // KeyPermanentlyInvalidatedException, the key was invalidated by a biometric
            // enrollment change.
            Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey()) }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Deleting the key first means the next showBiometricForEncrypt generates a new one
            // through getOrCreateSecretKey.
            deleteSecretKey()
            onUserCredentialsChangedOrDeleted()
            return
        } catch (e: Exception) {
            // Any other failure is reported with its message, or an empty string if it has none.
            onAuthenticationFailure(e.message.orEmpty())
            return
        }
        authenticate(cipher)
    }

    /**
     * Asks for the fingerprint to decrypt the stored secret, [initializationVector] being the
     * Base64 IV it was encrypted with.
     */
    fun showBiometricForDecrypt(initializationVector: String) {
        val cipher = try {
            // If no key exists, the stored secret cannot be decrypted, so this case is reported
            // the same way as an invalidated key.
            val key = getSecretKey() ?: run {
                onUserCredentialsChangedOrDeleted()
                return
            }
            // Malformed Base64 throws IllegalArgumentException, which reaches the generic catch
            // and becomes onAuthenticationFailure.
            val iv = Base64.decode(initializationVector, Base64.NO_WRAP)
            // This IV and the 128-bit tag length must match those used when the secret was
            // encrypted. Otherwise GCM rejects the data at doFinal, not here.
            Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_LENGTH, iv)) }
        } catch (e: KeyPermanentlyInvalidatedException) {
            deleteSecretKey()
            onUserCredentialsChangedOrDeleted()
            return
        } catch (e: Exception) {
            onAuthenticationFailure(e.message.orEmpty())
            return
        }
        authenticate(cipher)
    }

    /** The secret encrypted with an unlocked encrypt cipher; its IV is cipher.iv. */
    fun encryptData(text: String, cipher: Cipher): ByteArray = cipher.doFinal(text.toByteArray(Charsets.UTF_8))

    /**
     * With a wrong IV or changed bytes, doFinal throws AEADBadTagException; nothing here catches
     * it.
     */
    fun decryptData(text: ByteArray, cipher: Cipher): String = String(cipher.doFinal(text), Charsets.UTF_8)

    private fun authenticate(cipher: Cipher) {
        // With no prompt info, no prompt shows and no callback fires.
        val info = promptInfo ?: return
        // A new prompt is built for each call, bound to this fragment, with callbacks on the main
        // thread.
        val prompt = BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    // If the result has no cipher, success is dropped and nothing reaches the
                    // subclass.
                    result.cryptoObject?.cipher?.let { onAuthenticationSuccess(it) }
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    // Cancelling the prompt is not a failure.
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_USER_CANCELED &&
                        errorCode != BiometricPrompt.ERROR_CANCELED
                    ) {
                        // Other errors, such as a lockout, pass the prompt's own text on.
                        onAuthenticationFailure(errString.toString())
                    }
                }
            }
        )
        // The key requires user authentication, so the cipher can only run doFinal after this
        // prompt succeeds.
        prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }

    private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    private fun getSecretKey(): SecretKey? = keyStore().getKey(KEY_NAME, null) as? SecretKey

    /**
     * The key is generated only when the alias is missing. It requires authentication for each use
     * and is invalidated when a new fingerprint is enrolled.
     */
    private fun getOrCreateSecretKey(): SecretKey = getSecretKey() ?: KeyGenerator
        .getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        .apply {
            init(
                KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build()
            )
        }
        .generateKey()

    private fun deleteSecretKey() {
        // A failed delete is ignored.
        runCatching { keyStore().deleteEntry(KEY_NAME) }
    }

    private companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        /**
         * There is one fixed alias, so every subclass shares the same key.
         */
        const val KEY_NAME = "biometric_login_key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val TAG_LENGTH = 128
    }
}
