/*
 * Carries the optional filters for an agency channel search, on top of whatever BaseDto holds.
 * Each field is a plain value with a Lombok getter and a hand-written setter.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * With callSuper false, two instances compare equal when their eight fields match, even if their
 * inherited BaseDto state differs.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class AgencyChannelSearchDTO extends BaseDto implements Serializable {
    private static final long serialVersionUID = 1L;

    //代理商名称
    @Getter
    private String agencyName;

    //产品名称
    @Getter
    private String productName;

    //渠道号
    @Getter
    private String channelNo;

    //所属业务线
    @Getter
    private String ownedBusiness;

    //券id
    @Getter
    private Long ticketId;

    //归属人
    @Getter
    private String belonger;

    //销售
    @Getter
    private String sale;

    //外放代理
    @Getter
    private String proxyCode;

    public void setAgencyName(final String agencyName) {
        this.agencyName = agencyName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setChannelNo(final String channelNo) {
        this.channelNo = channelNo;
    }

    public void setOwnedBusiness(final String ownedBusiness) {
        this.ownedBusiness = ownedBusiness;
    }

    /**
     * Takes a boxed Long, so null is accepted here, unlike with a primitive id.
     */
    public void setTicketId(final Long ticketId) {
        this.ticketId = ticketId;
    }

    public void setBelonger(final String belonger) {
        this.belonger = belonger;
    }

    public void setSale(final String sale) {
        this.sale = sale;
    }

    /**
     * The code is the only proxy filter; the proxy name columns of the import row have no
     * counterpart in this class.
     */
    public void setProxyCode(final String proxyCode) {
        this.proxyCode = proxyCode;
    }
}
