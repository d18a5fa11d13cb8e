/*
 * Keeps system configuration as fields of one cache hash, reading through Fetcher and writing
 * through Updater. Each method builds the same fixed key and makes a single hash call, so getAll,
 * get, put and delete all see the same set of entries. Both collaborators come in through the
 * constructor.
 */
package com.zennerix.adsmanager.service.sys;

import com.zennerix.warcar.cache.Fetcher;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;

import java.util.Map;

import org.springframework.context.annotation.Configuration;

/**
 * 系统配置
 **/
@Configuration
public class SysServiceImpl implements SysService {

    private final Fetcher fetcher;
    private final Updater updater;

    public SysServiceImpl(Fetcher fetcher, Updater updater) {
        this.fetcher = fetcher;
        this.updater = updater;
    }

    /**
     * 查询全部
     */
    @Override
    public Map<String, String> getAll() {
        KeyGenerator hashKey = hashKey();
        return fetcher.hfetchall(hashKey, String.class);
    }


    /**
     * 更新
     */
    @Override
    public void put(String key, String value) {
        updater.hupdate(hashKey(), key, value);
    }

    @Override
    public void delete(String key) {
        updater.hremove(hashKey(), key);
    }

    @Override
    public String get(String key) {
        return fetcher.hfetch(hashKey(), key, String.class);
    }

    /**
     * Each call makes a new lambda, but all of them return the same fixed key, so every method
     * uses one hash.
     */
    private KeyGenerator hashKey() {
        return () -> "warcar:integration:pair";
    }

}
