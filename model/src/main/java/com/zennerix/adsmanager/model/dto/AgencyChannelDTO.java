/*
 * Carries an agency channel record for add and update requests. Under either validation group, the
 * agency name, product name, channel number, link type, link URL, business line and belonger must
 * be non-null. The id is required only under Update. ticketId, sale, proxyCode and nextProxyCode
 * carry no constraints, and Lombok @Data generates all accessors.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 代理数据信息
 */
@Data
public class AgencyChannelDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is checked only under Update, so an Add request may arrive without an ID.
     */
    @NotNull(message = "ID不能为空", groups = Update.class)
    private Long id;

    // 代理名称
    @NotNull(message = "代理名称不能为空", groups = {Add.class, Update.class})
    private String agencyName;

    // 产品名称
    @NotNull(message = "产品名称不能为空", groups = {Add.class, Update.class})
    private String productName;

    // 渠道号
    @NotNull(message = "渠道号不能为空", groups = {Add.class, Update.class})
    private String channelNo;

    // 链接类型
    @NotNull(message = "链接类型不能为空", groups = {Add.class, Update.class})
    private String linkType;

    // 链接地址
    @NotNull(message = "链接地址不能为空", groups = {Add.class, Update.class})
    private String linkUrl;

    // 所属业务线
    @NotNull(message = "所属业务线不能为空", groups = {Add.class, Update.class})
    private String ownedBusiness;
    
    //礼券ID
    private Long ticketId;
    
    //归属者
    @NotNull(message = "归属者不能为空", groups = {Add.class, Update.class})
    private String belonger;
    //销售
    private String sale;
    
    //渠道号套餐编码
    private String proxyCode;
    
    private String nextProxyCode;

    public interface Add {
    }

    public interface Update {
    }

}
