/*
 * Extends AgencyChannelMapper with a DTO-driven search, a lookup by a date string and a list of
 * product names.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel.ext;

import com.zennerix.adsmanager.dal.mapper.agencychannel.AgencyChannelMapper;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannel;
import com.zennerix.adsmanager.model.dto.AgencyChannelSearchDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AgencyChannelMapperExt extends AgencyChannelMapper {
    /**
     * Search criteria are read as properties of the argument named search.
     */
    List<AgencyChannel> findList(@Param("search") AgencyChannelSearchDTO search);

    List<AgencyChannel> findListByParams(@Param("dateTime") String dateTime);

    /**
     * Takes no arguments and returns only name strings, not records.
     */
    List<String> findProductNames();
}
