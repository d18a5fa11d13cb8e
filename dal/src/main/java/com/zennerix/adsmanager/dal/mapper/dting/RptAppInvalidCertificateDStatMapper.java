/*
 * Gives row-level access to stat records keyed by a Long id, plus selectByDatetime, which lists
 * records for a date passed as a string.
 */
package com.zennerix.adsmanager.dal.mapper.dting;

import com.zennerix.adsmanager.model.dao.dting.RptAppInvalidCertificateDStat;

import java.util.List;

public interface RptAppInvalidCertificateDStatMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RptAppInvalidCertificateDStat record);

    int insertSelective(RptAppInvalidCertificateDStat record);

    RptAppInvalidCertificateDStat selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RptAppInvalidCertificateDStat record);

    int updateByPrimaryKey(RptAppInvalidCertificateDStat record);

    /**
     * The single unannotated String is handed to the mapped SQL as is; that SQL sets the format it
     * expects.
     */
    List<RptAppInvalidCertificateDStat> selectByDatetime(String yesterday);
}
