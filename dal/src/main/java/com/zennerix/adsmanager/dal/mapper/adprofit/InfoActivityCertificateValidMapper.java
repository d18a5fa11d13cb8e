/*
 * Primary-key insert, read, update and delete for the certificate-valid table, plus a single-row
 * lookup by datetime text.
 */
package com.zennerix.adsmanager.dal.mapper.adprofit;

import com.zennerix.adsmanager.model.dao.adprofit.InfoActivityCertificateValid;

/**
 *
 * adkeeper.t_info_activity_certificate_valid 
 */
public interface InfoActivityCertificateValidMapper {
    /**
     * Keys here are Integer, not Long as in the other mappers.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(InfoActivityCertificateValid record);

    int insertSelective(InfoActivityCertificateValid record);

    InfoActivityCertificateValid selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(InfoActivityCertificateValid record);

    int updateByPrimaryKey(InfoActivityCertificateValid record);

    /**
     * A single unnamed string parameter; null comes back when nothing matches.
     */
    InfoActivityCertificateValid selectByDatetime(String datetime);

}
