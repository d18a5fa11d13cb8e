/*
 * Inserts, reads, updates and deletes single InfoActivityCertificate rows by Long primary key, and
 * is marked @Repository as a Spring-managed persistence component.
 */
package com.zennerix.adsmanager.dal.mapper.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;

import org.springframework.stereotype.Repository;

@Repository
public interface InfoActivityCertificateMapper {
    int deleteByPrimaryKey(Long id);

    int insert(InfoActivityCertificate record);

    int insertSelective(InfoActivityCertificate record);

    InfoActivityCertificate selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(InfoActivityCertificate record);

    int updateByPrimaryKey(InfoActivityCertificate record);
}
