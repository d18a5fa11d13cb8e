/*
 * Gathers lookup data for reports by filling maps and buffers that the caller creates and passes
 * in, rather than returning values. getAdshops joins the certificate ids of ticket counts into a
 * comma-terminated list, loads the matching certificates, indexes them by certificate id and
 * appends each one's ad shop to a buffer. getAdvertiser takes an ad shop list of that kind,
 * fetches the advertisers and maps each advertiser id to its company and to its AE name.
 */
package com.zennerix.adsmanager.service.report.impl;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.integration.datapark.model.TicketCountCommon;
import com.zennerix.adsmanager.model.dao.adkeeper.InfoActivityCertificate;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.service.adkeeper.InfoActivityCertificateService;
import com.zennerix.adsmanager.service.common.DictionariesService;
import com.zennerix.adsmanager.service.report.ReportCommonService;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.stereotype.Component;

@Component
@Configurable
public class ReportCommonServiceImpl implements ReportCommonService{

    @Autowired
    private AdShopIntegration adShopIntegration;

    @Autowired
    private DictionariesService dictionariesService;

    @Autowired
    private InfoActivityCertificateService infoActivityCertificateService;

    /**
     * 获取广告主数据
     *
     * @param adshops
     * @param mapAdvertiser
     * @param mapAe
     * @throws IOException
     */
    @Override
    public void getAdvertiser(String adshops, Map<Integer, String> mapAdvertiser, Map<Integer, String> mapAe) throws IOException {
        List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(adshops);
        List<Dictionaries> aes = dictionariesService.findAll("ae");
        // Maps each AE type code from the "ae" dictionary to its display name.
        Map<String, String> mapAeName = new HashMap<>(16);

        if (CollectionUtils.isNotEmpty(aes)) {
            aes.stream().forEach(ae -> {
                mapAeName.put(ae.getTypecode(), ae.getTypename());
            });
        }
        if (CollectionUtils.isNotEmpty(list)) {
            list.stream().forEach(advertiserDto -> {
                mapAdvertiser.put(advertiserDto.getId(), advertiserDto.getCompany());
                // An advertiser whose AE code has no dictionary entry gets a null AE name.
                mapAe.put(advertiserDto.getId(), mapAeName.get(advertiserDto.getAe()));
            });
        }
    }

    /**
     * 获取券信息及对应的广告主ID
     *
     * @param keyword
     * @param adshops
     * @param ticketCounts
     * @param infoActivityCertificateMap
     */
    @Override
    public void getAdshops(String keyword, StringBuffer adshops, List<TicketCountCommon> ticketCounts,
                           Map<Long, InfoActivityCertificate> infoActivityCertificateMap) {
        StringBuffer dataparkCertificateids = new StringBuffer();
        // Work happens only for a null or empty keyword; any other keyword leaves every output
        // untouched.
        if (StringUtils.isEmpty(keyword)) {
            ticketCounts.stream().forEach(ticketCountCommon -> {
                // Each id ends with a comma, so certificates 5 and 7 give "5,7,". With no ticket
                // counts the buffer stays empty.
                dataparkCertificateids.append(ticketCountCommon.getCertificateid() + ",");
            });

            List<InfoActivityCertificate> certificateInfoByCertificates = infoActivityCertificateService
                    .findCertificateInfoByCertificates(dataparkCertificateids);

            if (CollectionUtils.isNotEmpty(certificateInfoByCertificates)) {
                certificateInfoByCertificates.stream().forEach(certificate -> {
                    // If a certificate id repeats, the later certificate replaces the earlier one.
                    infoActivityCertificateMap.put(certificate.getCertificateid(), certificate);
                    // Ad shops are not deduplicated, so two certificates of shop 3 give "3,3,".
                    adshops.append((certificate.getAdshop() + ","));
                });
            }
        }
    }
}
