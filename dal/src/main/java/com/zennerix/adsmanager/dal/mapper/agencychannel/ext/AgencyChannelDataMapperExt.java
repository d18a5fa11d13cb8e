/*
 * Extends AgencyChannelDataMapper with a search, a lookup by several dates and a per-date channel
 * income query. Callers can use this one type for both the inherited and the extra statements.
 */
package com.zennerix.adsmanager.dal.mapper.agencychannel.ext;

import com.zennerix.adsmanager.dal.mapper.agencychannel.AgencyChannelDataMapper;
import com.zennerix.adsmanager.model.dao.agencychannel.AgencyChannelData;
import com.zennerix.adsmanager.model.dto.AgencyChannelDataSearchDTO;
import com.zennerix.mccms.facade.model.income.PanguChannelIncomeFacadeDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AgencyChannelDataMapperExt extends AgencyChannelDataMapper {
    /**
     * The DTO is named search, so its fields are read as search properties.
     */
    List<AgencyChannelData> findList(@Param("search") AgencyChannelDataSearchDTO search);

    /**
     * Takes several date strings in one call instead of one query per date.
     */
    List<AgencyChannelData> findDataListByDate(@Param("dateList") List<String> dateList);

    /**
     * Maps rows straight into PanguChannelIncomeFacadeDTO for the given dateTime.
     */
    List<PanguChannelIncomeFacadeDTO> findPanguChannelIncomeByDate(@Param("dateTime") String dateTime);
}
