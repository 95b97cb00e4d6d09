/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS SSLContext built around
 * PlatformTrustManager. Host name checking still uses the hostname verifier inherited from the
 * superclass.
 */
package com.cybelor.easyparking.base.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class PlatformTrustSSLSocketFactory extends SSLSocketFactory {
    /**
     * Field initialisers run after super(truststore) and before the rest of the constructor, so
     * sslContext already exists when the constructor initialises it; getInstance's
     * NoSuchAlgorithmException surfaces from the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PlatformTrustSSLSocketFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new PlatformTrustManager();
        // Uses no client keys and the default random source; certificate checks go to
        // PlatformTrustManager.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        // Throws an IOException when the certificate does not match host, so no socket is returned
        // in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
