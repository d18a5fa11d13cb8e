/*
 * Declares how ad tickets and their settings are pushed to prod. pushAdTicketToProdPre takes only
 * a ticket id, while pushAdTicketToProd receives the ticket itself together with its price
 * configuration, a rule map keyed by string, and several string options. Every method may throw
 * any Exception, and the separate weight and rule pushes are deprecated.
 */
package com.zennerix.adsmanager.service.prod;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketPriceConf;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketWeightManualConf;
import com.zennerix.adsprod.facade.rules.Rule;

import java.util.Map;

public interface ProdService {

    void pushAdTicketToProdPre(Long adTicketId) throws Exception;

    void pushAdTicketToProd(String oss, String tags, String noiemi, String imeinomatching,
                            AdTicket adTicket, String assetsids, Double mif,
                            AdTicketPriceConf conf, Map<String, Rule> ruleMap) throws Exception;

    /**
     * 推送weight到prod
     * @param weightConf /
     * @throws Exception /
     */
    @Deprecated
    void pushToProdWeight(AdTicketWeightManualConf conf) throws Exception;

    /**
     * 推送rules到prod
     * @param ruleKey key
     * @param targetId id
     * @param operator 关系运算符
     * @param mightBe 匹配或不匹配
     * @throws Exception /
     */
    @Deprecated
    void pushToProdRules(String ruleValue, Long ticketId, Integer target, Integer ruleType) throws Exception;
}
