/*
 * Offers MyBatis create, read, update and delete access to AdTicketThirdPartyCrowdPackage rows,
 * either by Long primary key or by the criteria in an AdTicketThirdPartyCrowdPackageExample.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketThirdPartyCrowdPackage;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketThirdPartyCrowdPackageExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AdTicketThirdPartyCrowdPackageMapper {
    int countByExample(AdTicketThirdPartyCrowdPackageExample example);

    int deleteByExample(AdTicketThirdPartyCrowdPackageExample example);

    int deleteByPrimaryKey(Long id);

    int insert(AdTicketThirdPartyCrowdPackage record);

    int insertSelective(AdTicketThirdPartyCrowdPackage record);

    /**
     * MyBatis returns an empty list, not null, when no row matches the example.
     */
    List<AdTicketThirdPartyCrowdPackage> selectByExample(AdTicketThirdPartyCrowdPackageExample example);

    AdTicketThirdPartyCrowdPackage selectByPrimaryKey(Long id);

    /**
     * Named parameters record and example let the statement tell the new values from the filter.
     */
    int updateByExampleSelective(@Param("record") AdTicketThirdPartyCrowdPackage record, @Param("example") AdTicketThirdPartyCrowdPackageExample example);

    int updateByExample(@Param("record") AdTicketThirdPartyCrowdPackage record, @Param("example") AdTicketThirdPartyCrowdPackageExample example);

    int updateByPrimaryKeySelective(AdTicketThirdPartyCrowdPackage record);

    int updateByPrimaryKey(AdTicketThirdPartyCrowdPackage record);
}
