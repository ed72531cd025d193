// Stand-in backend for the app's real server (test-side, runs on localhost): its TLS identity.
// A local certificate authority signs the server certificate for localhost; both are kept as PEM files
// in one folder so that a second process (the app's run) can trust the same authority through the trust
// store written beside them. The app's code trusts nothing by itself: the run's javax.net.ssl.trustStore
// setting (set by start() in-process, or by the run's system properties) points at that trust store.
package standin

import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit

object StandInTls {

    const val TRUST_STORE_PASSWORD = "changeit"
    const val TRUST_STORE_TYPE = "JKS"

    /** Folder of the identity and the trust store: `-Dstandin.tlsDir=...`, else `<tmp>/standin-backend`. */
    val dir: File
        get() = File(System.getProperty("standin.tlsDir") ?: File(System.getProperty("java.io.tmpdir"), "standin-backend").path)

    val trustStoreFile: File get() = File(dir, "truststore.jks")

    private val rootFile get() = File(dir, "root-ca.pem")
    private val serverFile get() = File(dir, "server.pem")

    @Synchronized
    fun serverCertificates(): HandshakeCertificates {
        val (root, server) = loadOrCreate()
        return HandshakeCertificates.Builder()
            .heldCertificate(server, root.certificate)
            .build()
    }

    /** Makes this JVM's default trust managers trust the stand-in's authority (and only it). */
    fun trustByDefault() {
        loadOrCreate()
        System.setProperty("javax.net.ssl.trustStore", trustStoreFile.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", TRUST_STORE_TYPE)
    }

    /** A client-side view of the trust, for smoke checks and tests that build their own client. */
    fun clientCertificates(): HandshakeCertificates =
        HandshakeCertificates.Builder().addTrustedCertificate(loadOrCreate().first.certificate).build()

    @Synchronized
    private fun loadOrCreate(): Pair<HeldCertificate, HeldCertificate> {
        val loaded = runCatching {
            val root = HeldCertificate.decode(rootFile.readText())
            val server = HeldCertificate.decode(serverFile.readText())
            // an identity that expires within a day is made anew
            if (server.certificate.notAfter.time - System.currentTimeMillis() < TimeUnit.DAYS.toMillis(1)) null
            else root to server
        }.getOrNull()
        if (loaded != null && trustStoreFile.isFile) return loaded

        dir.mkdirs()
        val root = loaded?.first ?: HeldCertificate.Builder()
            .commonName("Stand-in backend local CA")
            .certificateAuthority(0)
            .duration(3650, TimeUnit.DAYS)
            .build()
        val server = loaded?.second ?: HeldCertificate.Builder()
            .commonName("localhost")
            .addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName("127.0.0.1")
            .addSubjectAlternativeName("::1")
            .signedBy(root)
            .duration(825, TimeUnit.DAYS)
            .build()
        rootFile.writeText(root.certificatePem() + root.privateKeyPkcs8Pem())
        serverFile.writeText(server.certificatePem() + server.privateKeyPkcs8Pem())

        val trustStore = KeyStore.getInstance(TRUST_STORE_TYPE)
        trustStore.load(null, null)
        trustStore.setCertificateEntry("standin-root", root.certificate)
        val tmp = File(dir, "truststore.jks.tmp")
        tmp.outputStream().use { trustStore.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
        tmp.renameTo(trustStoreFile)
        return root to server
    }
}
