/*
 * Eager singleton whose instance holds no state; the shared flag map is a static field, reachable
 * without the instance.
 */
package com.zennerix.adsmanager.model.dao.adprofit;

import java.util.concurrent.ConcurrentHashMap;

public class LocalCache {


	private static volatile LocalCache localCache = new LocalCache();
	private LocalCache() {

	}
	public synchronized static LocalCache getLocalCache() {
		return localCache;
	}


	//全局共享的标识缓存
	public static ConcurrentHashMap<String, Boolean> map = new ConcurrentHashMap<>();






}
