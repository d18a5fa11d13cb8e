package com.zennerix.adsmanager.service.report;

import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * reportCommonService
 **/
public interface ReportCommonService {
    /**
     * @param adshops
     * @param mapAdvertiser key为广告主id，value为广告主名称
     * @param mapAe     key为广告主id，value为可用余额
     */
    void getAdvertiser(String adshops, Map<Integer, String> mapAdvertiser, Map<Integer, String> mapAe) throws IOException;


    /**
     * @param keyword
     * @param adshops
     * @param ticketCounts
     * @param infoActivityCertificateMap
     */
    void getAdshops(String keyword, StringBuffer adshops, List<TicketCountCommon> ticketCounts, Map<Long, InfoActivityCertificate> infoActivityCertificateMap);
}
