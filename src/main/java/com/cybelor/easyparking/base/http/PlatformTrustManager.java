/*
 * Wraps the platform's default X509 trust manager and forwards every certificate check and issuer
 * query to it unchanged. The delegate is looked up once, in the constructor. A TrustManagerFactory
 * initialised with a null KeyStore uses the system's default trust store, and the first
 * X509TrustManager it offers is kept.
 */
package com.cybelor.easyparking.base.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class PlatformTrustManager implements X509TrustManager {
    
    private final X509TrustManager platformTrustManager;

    PlatformTrustManager() {
        this.platformTrustManager = defaultTrustManager();
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Failing to build the manager is treated as unrecoverable, so constructing
            // PlatformTrustSSLSocketFactory throws.
            throw new IllegalStateException(e);
        }
        // Reached when the factory offers no X509TrustManager; like a GeneralSecurityException
        // above, it surfaces as an IllegalStateException from the constructor.
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String type)
            throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, type);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String type)
            throws CertificateException {
        // Throws CertificateException when the platform rejects the server's chain, which fails
        // the TLS handshake.
        platformTrustManager.checkServerTrusted(chain, type);
    }
}
