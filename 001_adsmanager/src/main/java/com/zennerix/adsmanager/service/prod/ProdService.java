package com.zennerix.adsmanager.service.prod;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsprod.facade.rules.Rule;

import java.util.Map;

public interface ProdService {

    void pushAdTicketToProdPre(Long adTicketId) throws Exception;

    void pushAdTicketToProd(String adTicketNo, String advertiserName, String advertiserNo, String urlPackageName,
                            AdTicket adTicket, String exposureTimeStart, Double ecpm,
                            AdTicketPriceConf priceConf, Map<String, Rule> rules) throws Exception;

    /**
     * 推送weight到prod
     * @param weightConf /
     * @throws Exception /
     */
    @Deprecated
    void pushToProdWeight(AdTicketWeightManualConf weightConf) throws Exception;

    /**
     * 推送rules到prod
     * @param ruleKey key
     * @param targetId id
     * @param operator 关系运算符
     * @param mightBe 匹配或不匹配
     * @throws Exception /
     */
    @Deprecated
    void pushToProdRules(String ruleKey, Long targetId, Integer operator, Integer mightBe) throws Exception;
}
