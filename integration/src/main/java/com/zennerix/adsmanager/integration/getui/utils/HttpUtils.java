package com.zennerix.adsmanager.integration.getui.utils;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Shared pooled Apache HTTP client.
 */
public class HttpUtils {

    private static final PoolingHttpClientConnectionManager CONNECTION_MANAGER = new PoolingHttpClientConnectionManager();

    static {
        CONNECTION_MANAGER.setMaxTotal(200);
        CONNECTION_MANAGER.setDefaultMaxPerRoute(50);
    }

    private HttpUtils() {
    }

    /**
     * A client on the shared connection pool; closing its responses returns the connections to
     * the pool.
     */
    public static CloseableHttpClient CreatHttpClient() {
        return HttpClients.custom().setConnectionManager(CONNECTION_MANAGER).setConnectionManagerShared(true).build();
    }
}
