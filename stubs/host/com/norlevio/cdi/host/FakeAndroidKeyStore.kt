// Stands in for the device's AndroidKeyStore under Robolectric (which has none); whatever plays the
// host (tests, the start example) installs it before the app touches encrypted preferences.
package com.norlevio.cdi.host

import android.security.keystore.KeyGenParameterSpec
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
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Software provider registered as "AndroidKeyStore": AES keys are made by the JDK and kept in [keys]
 * by alias, so EncryptedSharedPreferences (MasterKey + Tink) runs unchanged. [install] is idempotent.
 */
object FakeAndroidKeyStore {
    val keys = Collections.synchronizedMap(HashMap<String, Key>())
    fun install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(ProviderImpl())
    }
    class ProviderImpl : Provider("AndroidKeyStore", "1.0", "fake AndroidKeyStore for JVM tests") {
        init {
            put("KeyStore.AndroidKeyStore", StoreSpi::class.java.name)
            put("KeyGenerator.AES", AesGenSpi::class.java.name)
        }
    }
    class StoreSpi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        /**
         * Always gives the current time, whatever the alias, unlike AndroidKeyStore, which reports
         * when the entry was made.
         */
        override fun engineGetCreationDate(alias: String?): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }
    class AesGenSpi : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            val s = spec!!
            // Only the spec's key size and alias are used here; its purposes, block modes and
            // paddings are ignored, and the key is an ordinary JDK key whose getEncoded gives its
            // bytes, unlike AndroidKeyStore, which enforces those limits and gives null.
            val g = KeyGenerator.getInstance("AES", "SunJCE"); g.init(s.keySize)
            return g.generateKey().also { keys[s.keystoreAlias] = it }
        }
    }
}
