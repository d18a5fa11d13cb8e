/*
 * Extends AdPositionMapper with business lookups by name or id, by app key, and by creation or
 * online time window. Every added method is marked @Deprecated, so the compiler warns any caller
 * that still uses them.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdPositionMapper;
import com.zennerix.adsmanager.model.vo.AdpositionVo;
import com.zennerix.adsmanager.model.vo.report.AppCountVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AdPositionMapperExt extends AdPositionMapper {

    /**
     * 根据业务名称，业务ID查询业务信息
     * @param search
     * @return
     */
    @Deprecated
    List<AdpositionVo> findBusinesses(Map<String,Object> search);

    /**
     * 根据业务名称，业务ID查询全部业务信息
     * @param search
     * @return
     */
    @Deprecated
    List<AdpositionVo> findAllBusinesses(Map<String,Object> search);

    /**
     * 根据app_key，查询业务个数
     * @param appKeys
     * @return
     */
    @Deprecated
    List<AppCountVo> getBusinessNumberByAppKeys(List<String> appKeys);

    /**
     * A lone unannotated List, as in getBusinessNumberByAppKeys, is exposed by MyBatis as list.
     * Here the list sits beside the onlineStart and onlineEnd strings, so the name list has to be
     * given explicitly.
     */
    @Deprecated
    List<AppCountVo> AppKeysByOnline(@Param("onlineStart") String onlineStart,@Param("onlineEnd") String onlineEnd,@Param("list") List<String> list);

    /**
     * 在给定时间段内创建的业务的appKey
     * @param search
     * @return
     */
    @Deprecated
    List<AppCountVo> findBusinessByAppkeyTime(Map<String, Object> search);

    /**
     * 根据业务app_key，查询业务信息
     * @param search
     * @return
     */
    @Deprecated
    AppCountVo findByBusinessesAppkey(Map<String, Object> search);
}
