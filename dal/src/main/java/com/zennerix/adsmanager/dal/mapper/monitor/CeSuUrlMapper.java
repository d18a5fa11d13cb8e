package com.zennerix.adsmanager.dal.mapper.monitor;

import com.zennerix.adsmanager.model.dao.monitor.CeSuUrl;

import java.util.List;
import java.util.Map;

/**
 * Read-only mapper; both queries take an unwrapped parameter map.
 */
public interface CeSuUrlMapper {

    /**
     * 根据param 获取Ce数据
     * @param param
     * @return
     */
    List<CeSuUrl> getCeList(Map<String,Object> param);

    /**
     * 根据param 获取摘要后的ceSu实体
     * @param param
     * @return
     */
    CeSuUrl getCeSuSum(Map<String, Object> param);
}
