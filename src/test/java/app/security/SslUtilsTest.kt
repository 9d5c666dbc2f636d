package app.security

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.net.InetAddress
import java.security.Security
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread

class SslUtilsTest {
    private fun resource(name: String) = javaClass.getResourceAsStream(name)!!

    /** A TLS server on this machine that presents the key of server.bks; returns its port. */
    private fun server(): Int {
        val context = SSLContext.getInstance("TLS")
        context.init(SslUtils.loadKeyManagers(resource("server.bks"), "secret1"), null, null)
        val socket = context.serverSocketFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress()) as SSLServerSocket
        thread(isDaemon = true) {
            socket.use { s -> runCatching { s.accept().use { it.getOutputStream().write(1) } } }
        }
        return socket.localPort
    }

    private fun handshake(factory: SSLSocketFactory, port: Int) =
        factory.createSocket(InetAddress.getLoopbackAddress(), port).use { it.getInputStream().read() }

    @Test
    fun socketFactoryFromTheKeystoreTrustsItsCertificate() {
        Security.addProvider(BouncyCastleProvider()) // Android's own provider of the BKS type
        val config = SslUtils.createSslConfig(arrayOf(resource("server.pem")), resource("server.bks"), "secret1")
        assertEquals(1, handshake(config.socketFactory, server()))

        // Without the certificate only the system store is asked, which does not know it.
        assertThrows(SSLHandshakeException::class.java) { handshake(SslUtils.defaultSslConfig().socketFactory, server()) }
    }
}
