/*
 * Forces TLS 1.2 on OkHttp connections on Android versions below Lollipop MR1. enableTls12
 * installs a socket factory built from a TLSv1.2 SSLContext and sets the connection specs. Each
 * createSocket overload of the factory delegates to the wrapped factory, then limits the returned
 * socket's enabled protocols to TLSv1.2. Cipher-suite queries pass straight through to the wrapped
 * factory.
 */
package app.api;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import timber.log.Timber;

/**
 * <p>TLS 1.2 socket factory which enables TLS 1.2-only transport for
 * each new {@link SSLSocket}.</p>
 *
 * @see OkHttpClient.Builder#connectionSpecs(List)
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    final SSLSocketFactory delegate;

    /**
     * Shared by every socket. With a single entry, setEnabledProtocols turns off every other
     * protocol on that socket.
     */
    private static final String[] tlsProtocols = new String[]{ "TLSv1.2" };

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        // On API 22 and above the builder is returned unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                // API <= SDK 21, Android <= 5.0
                final SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source select the platform
                // defaults.
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                // OkHttp uses the first spec the socket supports. The MODERN_TLS copy limited to
                // TLS 1.2 comes first, with COMPATIBLE_TLS and then CLEARTEXT (plain http URLs)
                // after it.
                final ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);

            } catch (Exception exc) {
                // A failure, for example from SSLContext.getInstance, is only logged. The builder
                // is returned as configured up to that point, which may already hold the new
                // socket factory.
                Timber.e(exc, "Error while setting TLS 1.2");
            }
        }

        return client;
    }

    /**
     * Sockets that are not SSLSockets are returned unchanged.
     */
    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }

        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
