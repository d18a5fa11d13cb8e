package com.zennerix.adsmanager.service.sys;

import java.util.Map;

/**
 * 系统配置
 */
public interface SysService {


    /**
     * 查询全部
     */
    Map<String, String> getAll();

    /**
     * 更新
     */
    void put(String key, String value);

    /**
     * 删除配置
     */
    void delete(String key);


    /**
     * 获取统一配置
     */
    String get(String key);
}
