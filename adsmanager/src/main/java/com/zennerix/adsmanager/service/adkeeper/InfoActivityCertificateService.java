/*
 * Declares three certificate lookups that return InfoActivityCertificate lists: by keyword, by a
 * StringBuffer of certificate text, and by keyword, advertiser list and status.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;

import java.util.List;

/**
 * Of the three lookups, only findCertificateByParams filters by advertiser DTOs and an Integer
 * status as well as a keyword.
 */
public interface InfoActivityCertificateService {

    /**
     * 根据关键字查询app名称和appkey
     * @param keyword
     * @return
     */
    List<InfoActivityCertificate> findCertificateByKeyword(String keyword);

    /**
     * 根据app名称和appkey查询app信息
     * @param certificateStr
     * @return
     */
    List<InfoActivityCertificate> findCertificateInfoByCertificates(StringBuffer certificateStr);

    /**
     * 根据条件获取活动APP化证书
     * @param keyword
     * @param status
     * @return
     */
    List<InfoActivityCertificate> findCertificateByParams(String keyword, List<AdvertiserDto> advertiserDtoS, Integer status);
}
