/*
 * Holds one spreadsheet row of an agency channel import. easypoi maps each @Excel column header
 * onto the matching field, and the @NotNull constraints flag rows missing any of the six required
 * columns once a javax validator runs. Getters come from Lombok per field, setters are written
 * out, and equals, hashCode and toString cover every field, including the two codes not read from
 * the sheet.
 */
package com.zennerix.adsmanager.model.dto;

import cn.afterturn.easypoi.excel.annotation.Excel;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class AgencyChannelImportExcelDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    @NotNull(message = "上游代理名称不能为空")
    @Excel(name = "上游代理名称")
    @Getter
    private String agencyName;

    @NotNull(message = "产品名称不能为空")
    @Excel(name = "产品名称")
    @Getter
    private String productName;

    @NotNull(message = "渠道号不能为空")
    @Excel(name = "渠道号")
    @Getter
    private String channelNo;

    @NotNull(message = "链接类型不能为空")
    @Excel(name = "链接类型", replace = {"拉新_1","拉活_2","其他_0"})
    @Getter
    private String linkType;

    @NotNull(message = "链接地址不能为空")
    @Excel(name = "链接地址")
    @Getter
    private String linkUrl;

    /**
     * Uses the same text-to-code mapping as linkType. Code 5 is the line whose header text asks
     * for the two proxy name columns, but this class has no constraint tying them to it.
     */
    @NotNull(message = "所属业务线不能为空")
    @Excel(name = "所属业务线", replace = {"RTB_1","SDK_2","DSP_3","联盟开户_4","外放代理_5"})
    @Getter
    private String ownedBusiness;

    @Excel(name = "券ID（选填）")
    @Getter
    private Long ticketId;

    @Excel(name = "上游销售（选填）")
    @Getter
    private String sale;

    @Excel(name = "外放代理人（所属业务线为外放代理时该字段必填）")
    @Getter
    private String proxyName;

    @Getter
    private String proxyCode;

    @Excel(name = "下游代理名称（所属业务线为外放代理时该字段必填）")
    @Getter
    private String nextProxyName;

    /**
     * Like proxyCode, it maps to no column and stays null after parsing.
     */
    @Getter
    private String nextProxyCode;

    public void setAgencyName(final String agencyName) {
        this.agencyName = agencyName;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setChannelNo(final String channelNo) {
        this.channelNo = channelNo;
    }

    public void setLinkType(final String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOwnedBusiness(final String ownedBusiness) {
        this.ownedBusiness = ownedBusiness;
    }

    public void setTicketId(final Long ticketId) {
        this.ticketId = ticketId;
    }

    public void setSale(final String sale) {
        this.sale = sale;
    }

    public void setProxyName(final String proxyName) {
        this.proxyName = proxyName;
    }

    public void setProxyCode(final String proxyCode) {
        this.proxyCode = proxyCode;
    }

    public void setNextProxyName(final String nextProxyName) {
        this.nextProxyName = nextProxyName;
    }

    public void setNextProxyCode(final String nextProxyCode) {
        this.nextProxyCode = nextProxyCode;
    }
}
