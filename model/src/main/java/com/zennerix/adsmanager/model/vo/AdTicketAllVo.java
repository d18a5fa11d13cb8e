/*
 * Flat row describing one ticket for list views: pricing, budget, owner names, ADX audit and cost
 * figures, traffic counts and rates, and OCPC state. Most numbers are boxed, so null means absent
 * rather than zero; the two helper checks read the OCPC fields without unboxing a null.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AdTicketAllVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Double price;

    private Double advertiserBalance;

    private String positionName;

    private String positionIdCodeName;

    private String adxAe;

    private Short adxSettleType;

    private Double adxPrice;

    private Double adxBudgetDaily;

    private Double adxTargetCpa;

    private Integer adxId;

    private Short adxPriceType;

    private Short riskControl;

    private String advertiserName;

    private String sale;

    private String tagName;

    private String domainName;

    private Double adxAssetsFillRate;

    private Double secondStageWeekAvgCpa;

    private Long id;

    private Long advertiser;

    private String positionId;

    private Short type;

    private Short settleType;

    private Short status;

    private String pauseReason;

    private Date createTime;

    private String domainCode;

    private Double budgetDaily;

    private Integer openPv;

    private Integer clickPv;

    private Double clickRate;

    private Integer entranceOpenPv;

    private Integer entranceClickPv;

    private Double entranceClickRate;

    /**
     * validClick is a String, unlike the Integer pv counts beside it.
     */
    private String validClick;

    private Double consume;

    private Double adxConsume;

    private Double adxCost;

    private Double adxCpcCost;

    private Double adxCpmCost;

    private String adxAuditMessage;

    private Short adxAuditStatus;

    private Double cpaExpectPrice;

    /**
     * The field name is spelled crrent, and the Lombok getter follows it as getCrrentClickPrice.
     */
    private Double crrentClickPrice;

    private Boolean existLandPlan;

    private String exploreStatus;

    private Integer isSupportOcpc;

    private Integer ocpcStage;

    private Integer offerPriceNum;

    private String offerPriceRate;

    private String openPvOfferPriceRate;

    private Integer qualifyWarningFlag;

    private Integer requestNum;

    private String urlTestResult;

    /**
     * Whether the ticket supports OCPC (isSupportOcpc is 1).
     */
    public boolean isOcpc() {
        // Null is checked first because unboxing null throws; for example 1 gives true, while 0 or
        // null give false.
        return isSupportOcpc != null && isSupportOcpc == 1;
    }

    /**
     * Whether the ticket is settled as OCPC (settle type 3).
     */
    public boolean isOnlyOcpc() {
        // Reads settleType, not isSupportOcpc, so it can disagree with isOcpc; for example
        // settleType 3 gives true whatever isSupportOcpc holds.
        return settleType != null && settleType == 3;
    }
}
