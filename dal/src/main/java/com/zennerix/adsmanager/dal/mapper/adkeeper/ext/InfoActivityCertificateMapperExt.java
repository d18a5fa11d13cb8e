package com.zennerix.adsmanager.dal.mapper.adkeeper.ext;

import com.zennerix.adsmanager.dal.mapper.adkeeper.InfoActivityCertificateMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 *
 * app激活实时数据表 mapper
 **/
@Repository
public interface InfoActivityCertificateMapperExt extends InfoActivityCertificateMapper {

    /**
     * 根据关键字查询安全凭证
     *
     * @param params
     * @return
     */
    List<InfoActivityCertificate> findCertificateByKeywords(Map<String, Object> params);

    /**
     * 根据安全凭证查询app信息
     *
     * @param params
     * @return
     */
    List<InfoActivityCertificate> findCertificateInfoByCertificates(Map<String, Object> params);

}
