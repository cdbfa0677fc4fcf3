/*
 * Builds a TLS SSLContext whose only trust anchor is one X.509 certificate bundled in the app's
 * assets. As a result, connections made with this context accept only server chains that lead to
 * that certificate.
 */
package com.renvenia.parivartanapp.activity;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class HttpsTrustManager {

    /**
     * Throws if the asset is missing, the certificate cannot be parsed, or the TLS setup fails.
     */
    public static SSLContext trustCert(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open("raw/parivartan_certificate.cer");
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate certificate = certificateFactory.generateCertificate(inputStream);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty keystore, which must happen before any entry can be
        // added.
        keyStore.load(null, null);
        // The keystore holds a single entry under the alias "ca".
        keyStore.setCertificateEntry("ca", certificate);

        // Create an TrustManager that trusts the same CA as in the server cert
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        // Create an SSLContext that uses the TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return sslContext;

    }

}
