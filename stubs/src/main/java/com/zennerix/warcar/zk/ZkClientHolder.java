// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.zk;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.springframework.beans.factory.annotation.Value;

/**
 * Holds a started Curator client of the ZooKeeper at the given address (setting
 * zookeeper.address, default 127.0.0.1:2181).
 */
public class ZkClientHolder implements AutoCloseable {

    private final CuratorFramework client;

    public ZkClientHolder(@Value("${zookeeper.address:127.0.0.1:2181}") String connectString) {
        this.client = CuratorFrameworkFactory.newClient(connectString, new ExponentialBackoffRetry(1000, 3));
        this.client.start();
    }

    public CuratorFramework get() {
        return client;
    }

    @Override
    public void close() {
        client.close();
    }
}
