/*
 * Adds map-driven app-info lookups to the base mapper; every one is deprecated, so each call site
 * gets a compiler warning.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.InfoAppMsgMapper;
import com.zennerix.adsmanager.model.dao.report.InfoAppMsg;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 *
 * App信息表 Mapper
 */
@Repository
public interface InfoAppMsgMapperExt extends InfoAppMsgMapper {

    /**
     * The map's keys must match the names the mapped statement reads.
     */
    @Deprecated
    List<InfoAppMsg> findAppkeys(Map<String, Object> params);

    @Deprecated
    List<InfoAppMsg> findAll(Map<String, Object> params);
    
    @Deprecated
    InfoAppMsg findMjByAppkey(String appkey);

    @Deprecated
    List<String> findOnlyAppkeys(Map<String, Object> search);

    @Deprecated
    List<InfoAppMsg> findAllByRole(Map<String, Object> search);
}
