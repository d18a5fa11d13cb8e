/*
 * Queries certificates through the ext mapper, passing each query a parameter map. Keywords are
 * trimmed to null, so a blank keyword reaches the mapper as null. findCertificateByKeyword and
 * findCertificateByParams call the same mapper query, and the second also adds status and, when
 * advertisers are given, their ids. Id lookups parse a comma-joined string into numbers first.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.InfoActivityCertificateMapperExt;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;
import com.zennerix.adsmanager.service.adkeeper.InfoActivityCertificateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 广告券（活动证书）查询
 */
@Service
public class InfoActivityCertificateServiceImpl implements InfoActivityCertificateService {

    @Autowired
    private InfoActivityCertificateMapperExt infoActivityCertificateMapperExt;

    @Override
    public List<InfoActivityCertificate> findCertificateByKeyword(String keyword) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("keyword", StringUtils.trimToNull(keyword));
        return infoActivityCertificateMapperExt.findCertificateByKeywords(params);
    }

    @Override
    public List<InfoActivityCertificate> findCertificateInfoByCertificates(StringBuffer certificateStr) {
        // Ids arrive comma-joined, usually with a trailing comma ("3,7,"); empty pieces are skipped.
        List<Long> certificateids = new ArrayList<>();
        if (certificateStr != null) {
            // For example, "3, 7,,x" splits into "3", " 7", "" and "x", which keeps 3 and 7.
            // isNumeric accepts digits only, so "x" and "-1" are skipped.
            for (String id : certificateStr.toString().split(",")) {
                if (StringUtils.isNotBlank(id) && StringUtils.isNumeric(id.trim())) {
                    certificateids.add(Long.valueOf(id.trim()));
                }
            }
        }
        // No usable id means an empty list is returned without a mapper call.
        if (certificateids.isEmpty()) {
            return Collections.emptyList();
        }
        Map<String, Object> params = new HashMap<>(4);
        params.put("certificateids", certificateids);
        return infoActivityCertificateMapperExt.findCertificateInfoByCertificates(params);
    }

    @Override
    public List<InfoActivityCertificate> findCertificateByParams(String keyword, List<AdvertiserDto> advertiserDtoS, Integer status) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("keyword", StringUtils.trimToNull(keyword));
        // A null status is still put into the map under its key.
        params.put("status", status);
        // An advertiser filter that matched no advertiser matches no certificate either.
        if (advertiserDtoS != null) {
            if (advertiserDtoS.isEmpty()) {
                return Collections.emptyList();
            }
            List<String> adshops = new ArrayList<>(advertiserDtoS.size());
            for (AdvertiserDto advertiserDto : advertiserDtoS) {
                // Advertisers without an id are skipped, and the other ids go to the mapper as
                // strings.
                if (advertiserDto.getId() != null) {
                    adshops.add(String.valueOf(advertiserDto.getId()));
                }
            }
            if (CollectionUtils.isEmpty(adshops)) {
                // Every advertiser lacked an id, so nothing can match.
                return Collections.emptyList();
            }
            params.put("adshops", adshops);
        }
        return infoActivityCertificateMapperExt.findCertificateByKeywords(params);
    }
}
