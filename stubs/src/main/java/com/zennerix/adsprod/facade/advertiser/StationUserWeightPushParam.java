// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.advertiser;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 站内用户权重计划 (按广告主缓存在 Redis, JSON 数组)
 */
@Data
public class StationUserWeightPushParam {

    private Long stationUserWeightId;

    private Integer ticketTagCode;

    /**
     * 券ID列表, 形如 ",1,2,3,"
     */
    private String ticketIdsStr;

    private Boolean limitPositionFlag;

    /**
     * 广告位ID列表, 形如 ",a,b,"
     */
    private String positionIdsStr;

    private Double weightCoefficient;

    /**
     * 计划消耗 (厘)
     */
    private BigDecimal weightPlanConsume;

    private Byte status;

    /**
     * 计划是否包含该券
     */
    public boolean checkTicketExist(Long ticketId) {
        return ticketIdsStr != null && ticketIdsStr.contains("," + ticketId + ",");
    }
}
