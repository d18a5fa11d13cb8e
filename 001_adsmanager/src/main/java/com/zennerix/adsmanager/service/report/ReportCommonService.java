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
     * @param date
     * @param advertiserNames key为广告主id，value为广告主名称
     * @param advertisers     key为广告主id，value为可用余额
     */
    void getAdvertiser(String date, Map<Integer, String> advertiserNames, Map<Integer, String> advertisers) throws IOException;


    /**
     * @param ticketIds
     * @param shopNames
     * @param ticketCounts
     * @param certificateMap
     */
    void getAdshops(String ticketIds, StringBuffer shopNames, List<TicketCountCommon> ticketCounts, Map<Long, InfoActivityCertificate> certificateMap);
}
