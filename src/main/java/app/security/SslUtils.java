/*
 * Builds a TLS socket factory and the X509 trust manager behind it for client connections.
 * createSslConfig loads any given trusted certificates through loadTrustManagers and an optional
 * BKS key store through loadKeyManagers. It then initialises a TLS SSLContext and returns the
 * socket factory and its trust manager together in an SslConfig. When certificates are given,
 * FallbackTrustManager checks a server chain against the platform default trust first and the
 * given certificates second. Without them, the platform default trust manager is used directly.
 * Both loaders report failure by printing the stack trace and returning null.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Declared abstract, so it cannot be instantiated directly; every method is static and every
 * nested class is static.
 */
public abstract class SslUtils {

    /**
    * 转换成证书管理器
    * @param trustManagers 证书管理列表
    * @return 证书管理器
    */
    public static X509TrustManager toX509Manager(TrustManager[] trustManagers)
    {
        // Delegates to findX509Manager, so it returns null in exactly the same cases.
        return findX509Manager(trustManagers);
    }

    /**
    * 查找证书管理器
    * @param trustManagers 证书管理列表
    * @return 第一个 X509 证书管理器，未找到时返回 null
    */
    public static X509TrustManager findX509Manager(TrustManager[] trustManagers)
    {
        // Scans in array order and returns the first match. An array with no X509TrustManager
        // yields null, and a null array throws NullPointerException from the for-each.
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
    * 获取默认的安全连接配置
    * @return 返回SSL配置对象
    */
    public static SslConfig defaultSslConfig()
    {
        // With no certificates and no key store, createSslConfig uses the platform default trust
        // manager and passes null key managers to SSLContext.init.
        return createSslConfig(null, null, null);
    }

    /**
    * 创建 SSL 连接的配置
    * @param trustManagerFiles 信任的证书文件集合
    * @param ksFile 证书密钥存储文件
    * @param ksPass 证书密钥存储密码
    * @return SSL配置对象
    */
    public static SslConfig createSslConfig(InputStream[] trustManagerFiles, InputStream ksFile, String ksPass)
    {
        // Only a fully built config is returned; any failure leaves this method by an exception
        // instead.
        SslConfig res = new SslConfig();

        try {
            // 加载信任的证书
            TrustManager[] trustManagers = loadTrustManagers(trustManagerFiles);

            // 加载本地的密钥文件
            KeyManager[] keyManagers = loadKeyManagers(ksFile, ksPass);

            // SSLContext.getInstance throws NoSuchAlgorithmException if no provider offers TLS,
            // which the catch below turns into an AssertionError.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            // loadTrustManagers returns null both when no streams are given and when loading
            // fails, so a failed load is rejected here instead of falling back to the system
            // default trust.
            if (trustManagers == null && trustManagerFiles != null && trustManagerFiles.length > 0) {
                throw new IllegalArgumentException("Trusted certificates could not be loaded");
            }
            if (trustManagers != null) {
                /**
                * 由于 trustManagers 中的信任列表为：
                * 1. 只包含配置文件中的信任列表
                * 2. 不会去查询系统内置证书
                * 因此使用 FallbackTrustManager 再次进行系统证书查询并管理
                */
                trustManager = new FallbackTrustManager(findX509Manager(trustManagers));
            } else {
                // 未提供证书时使用系统默认的证书校验
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the default factory use the platform's built-in trust
                // store.
                factory.init((KeyStore) null);
                trustManager = findX509Manager(factory.getTrustManagers());
            }
            // The context gets exactly the one chosen trust manager; keyManagers may be null when
            // no key store was loaded, and the null SecureRandom selects the default source.
            sslContext.init(keyManagers,
                new TrustManager[] { trustManager },
                null
            );

            res.socketFactory = sslContext.getSocketFactory();
            // The trust manager is stored next to the factory so a caller can reach the same
            // instance the context was initialised with.
            res.trustManager = trustManager;
        } catch (final NoSuchAlgorithmException
            | KeyManagementException
            | KeyStoreException e
        ) {
            // The listed checked exceptions become an unchecked AssertionError, so this method
            // declares none; the IllegalArgumentException for a failed certificate load passes
            // through unchanged.
            throw new AssertionError(e);
        }
        return res;
    }

    /**
    * 加载密钥管理器
    * @param ksFile 证书密钥存储文件
    * @param ksPass 证书密钥存储密码
    * @return 密钥管理器列表，失败时返回 null
    */
    public static KeyManager[] loadKeyManagers(InputStream ksFile, String ksPass)
    {
        // Both the stream and the password are required. Either being null skips key loading, and
        // createSslConfig then builds the context without client keys.
        if (ksFile == null || ksPass == null) {
            return null;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // The same password opens the store and, below, recovers its private keys. A key
            // protected by a different password fails with UnrecoverableKeyException and this
            // method returns null.
            keyStore.load(ksFile, ksPass.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore, ksPass.toCharArray());
            return factory.getKeyManagers();
        } catch (KeyStoreException
            | UnrecoverableKeyException
            | NoSuchAlgorithmException
            | CertificateException
            | IOException e
        ) {
            e.printStackTrace();
            return null;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
    * 加载授信证书
    * @param trustManagerFiles 信任的证书文件集合
    * @return 仅由给定证书构成的信任管理器列表，失败时返回 null
    */
    public static TrustManager[] loadTrustManagers(InputStream ...trustManagerFiles)
    {
        // Null or empty input means "no custom trust", and createSslConfig answers it with the
        // platform default.
        if (trustManagerFiles == null || trustManagerFiles.length <= 0) {
            return null;
        }

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // 创建一个默认类型证书密钥库
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream initialises an empty in-memory store, which must happen
            // before any entry can be set.
            keyStore.load(null);
            int index = 0;
            for (InputStream trustManagerFile : trustManagerFiles) {
                // Aliases are the stream positions, so three streams give aliases "0", "1" and "2"
                // and no entry overwrites another.
                String certificateAlias = Integer.toString(index++);
                // A null or unparsable stream throws here, which aborts the whole load and makes
                // the method return null. Every stream is closed in the finally block below.
                keyStore.setCertificateEntry(certificateAlias, cf.generateCertificate(trustManagerFile));
            }

            TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is built from a store holding only the given certificates, so these are
            // the only trust anchors of the returned managers.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException
            | CertificateException
            | KeyStoreException e
        ) {
            e.printStackTrace();
            return null;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure. Each non-null stream is closed and close errors are
            // ignored, so callers cannot read the streams again afterwards.
            for (InputStream trustManagerFile : trustManagerFiles) {
                try {
                    if (trustManagerFile != null) {
                        trustManagerFile.close();
                    }
                } catch (IOException ignored) {}
            }
        }
    }

    /**
    * SSL 证书配置对象
    */
    public static class SslConfig {
        /**
         * Set by createSslConfig to the factory of the TLS context it initialised.
         */
        public SSLSocketFactory socketFactory;
        /**
         * The same X509 trust manager that the socket factory's context was initialised with.
         */
        public X509TrustManager trustManager;
    }

    /**
    * 全部信任证书管理器
    */
    public static class TrustAllManager implements X509TrustManager {

        /**
         * Returns without inspecting the chain, so no client chain is rejected.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        /**
         * Returns without inspecting the chain, so no server chain is rejected.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports no accepted issuers as an empty array rather than null.
            return new X509Certificate[0];
        }
    }

    /**
    * 回退信任证书管理器
    */
    public static class FallbackTrustManager implements X509TrustManager {

        /**
         * Trust manager of the platform default trust store, consulted first.
         */
        public X509TrustManager systemManager;
        /**
         * Manager built only from the configured certificates, consulted when the system check
         * rejects a chain.
         */
        public X509TrustManager customManager;

        /**
         * Builds the system manager the same way as createSslConfig's default path; factory
         * exceptions propagate to the caller.
         */
        public FallbackTrustManager(X509TrustManager trustManager) throws KeyStoreException, NoSuchAlgorithmException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            systemManager = toX509Manager(factory.getTrustManagers());
            customManager = trustManager;
        }

        /**
         * Client chains are not checked.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // A chain issued by a CA found only in the configured files fails the system check,
            // then passes the custom one and is trusted. If both reject it, the custom manager's
            // CertificateException reaches the caller, and exceptions other than
            // CertificateException are not caught.
            try {
                systemManager.checkServerTrusted(x509Certificates, s);
            } catch (CertificateException ignored) {
                customManager.checkServerTrusted(x509Certificates, s);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports no accepted issuers as an empty array rather than null.
            return new X509Certificate[0];
        }
    }
}
