/*
 * Adapts TLS socket handling to the Conscrypt provider. Each socket call first checks that the
 * socket is a Conscrypt one, and returns null or does nothing otherwise. Whether the platform is
 * usable comes from SupportFlags.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketPlatform {
    override val isSupported get() = SupportFlags.isConscryptSupported

    override fun isConscryptSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)

    override fun selectedProtocol(socket: SSLSocket): String? {
        return if (isConscryptSocket(socket)) {
            Conscrypt.getApplicationProtocol(socket)
        } else {
            null
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isConscryptSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // Enables session tickets and offers the protocols' names for negotiation, in list
            // order.
            Conscrypt.setApplicationProtocols(sslSocket, ProtocolSupport.protocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        val platformAdapter = PlatformAdapterFactory()
    }
}
