/*
 * Extends ProxyChannelDataMapper with a DTO search that returns ProxyChannelDataVO views and a
 * multi-date lookup that returns records.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel.ext;

import com.zennerix.adsmanager.dal.mapper.agencychannel.ProxyChannelDataMapper;
import com.zennerix.adsmanager.model.dao.agencychannel.ProxyChannelData;
import com.zennerix.adsmanager.model.dto.ProxyChannelDataSearchDTO;
import com.zennerix.adsmanager.model.vo.ProxyChannelDataVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ProxyChannelDataMapperExt extends ProxyChannelDataMapper {
    /**
     * Returns view objects rather than ProxyChannelData records; criteria come through search.
     */
    List<ProxyChannelDataVO> findList(@Param("search") ProxyChannelDataSearchDTO search);

    /**
     * The date strings are passed as dateList.
     */
    List<ProxyChannelData> findDataListByDate(@Param("dateList") List<String> dateList);
}
