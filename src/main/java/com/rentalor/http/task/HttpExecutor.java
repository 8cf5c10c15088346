/*
 * Runs HTTP requests through one pooled Apache HttpClient and turns 4xx and 5xx statuses into
 * exceptions. The constructor builds the client once, and execute reuses it, so all requests from
 * one executor share a pool of at most three connections. HTTPS sockets come from a TLS context
 * that trusts the platform's default certificate authorities. If building that factory throws, the
 * library's default SSL socket factory is registered instead.
 */
package com.rentalor.http.task;

import com.rentalor.http.exception.ClientErrorException;
import com.rentalor.http.exception.ServerErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 框架Http请求任务的执行器
 *
 */
public final class HttpExecutor {
    /**
     * 每个路由可使用的最大连接数
     */
    private final int maxConnectionsPerRoute = 3;
    /**
     * 最大可用连接数
     */
    private final int maxTotalConnections = maxConnectionsPerRoute;
    /**
     * 缓冲区大小
     */
    private final int bufferSize = 8192;// 8k

    /**
     * Created once in the constructor and reused by every execute call; its thread-safe connection
     * manager lets several threads execute at once.
     */
    private HttpClient client;

    HttpExecutor() {
        client = createHttpClient();
    }

    /**
     * Statuses of 500 and above throw ServerErrorException, 400 to 499 throw ClientErrorException,
     * and anything lower is returned. For example, 503 throws with 503, 404 throws with 404, and
     * 200 or an unfollowed 3xx comes back as the response.
     */
    public final HttpResponse execute(HttpUriRequest httpUriRequest)
            throws IOException, ServerErrorException, ClientErrorException {
        HttpResponse response = client.execute(httpUriRequest);
        int s = response.getStatusLine().getStatusCode();
        if (s >= 500) {
            throw new ServerErrorException(s);
        } else if (s >= 400) {
            throw new ClientErrorException(s);
        } else {
            return response;
        }
    }

    /**
     * 创建一个HttpClient
     *
     * @return
     */
    private static HttpClient createHttpClient() {

        BasicHttpParams params = new BasicHttpParams();

        // 设置最大连接数
        ConnManagerParams.setTimeout(params, 0);
        // With both limits at 3, all hosts together share three connections, so a fourth
        // concurrent request waits for a free one. The zero manager timeout set just above means
        // that wait has no limit.
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(3));
        ConnManagerParams.setMaxTotalConnections(params, 3);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        // Default connection and socket timeout of 20 seconds.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        // Both are 20 seconds: one bounds connection setup, the other bounds the wait for data on
        // an open socket.
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);

        //https support
        SSLSocketFactory sslSocketFactory=null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null input creates an empty keystore; an unloaded KeyStore cannot be
            // read and would make the factory constructor throw.
            trustStore.load(null, null);

            sslSocketFactory = new SystemTrustSocketFactory(
                    trustStore);
            sslSocketFactory
                    .setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        // Null means building the custom factory threw, so the library's default SSL socket
        // factory serves HTTPS.
        if (sslSocketFactory == null) {
            schemeRegistry.register(new Scheme("https", SSLSocketFactory
                    .getSocketFactory(), 443));
        } else {
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        }

        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);

        return new DefaultHttpClient(manager, params);
    }

    /**
     * The superclass is built from the empty trust store, but both socket creation methods are
     * overridden to use sslContext, so TLS handshakes rely on the platform's default trusted
     * certificates.
     */
    private static final class SystemTrustSocketFactory extends SSLSocketFactory {

        /**
         * This field initializer runs after super(trustStore) returns and before the constructor
         * body; its NoSuchAlgorithmException is covered by the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SystemTrustSocketFactory(KeyStore trustStore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(trustStore);

            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory load the platform's default trusted certificates;
            // the first X509TrustManager found is used.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager tm = null;
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    tm = (X509TrustManager) manager;
                    break;
                }
            }
            if (tm == null) {
                // Propagates to createHttpClient, which catches it and falls back to the default
                // factory.
                throw new KeyStoreException("No X509TrustManager available");
            }
            // 初始化SSL上下文
            sslContext.init(null, new TrustManager[]{tm}, null);
        }

        /**
         * Layers TLS over an already connected socket, as when tunnelling through a proxy.
         */
        @Override
        public Socket createSocket(Socket socket, String host,
                                   int port, boolean autoClose) throws IOException {
            // 创建SSL对象
            return sslContext.getSocketFactory().createSocket(
                    socket, host, port, autoClose);
        }

        /**
         * Returns an unconnected TLS socket from the same context.
         */
        @Override
        public Socket createSocket() throws IOException {
            // 创建SSL对象
            return sslContext.getSocketFactory().createSocket();
        }
    }

    public interface StreamCallback {
        void onStream(InputStream stream);
    }
}
