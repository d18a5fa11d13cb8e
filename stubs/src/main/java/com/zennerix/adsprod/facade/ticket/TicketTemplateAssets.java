// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.math.BigInteger;

import lombok.Data;

/**
 * 模板组件
 */
@Data
public class TicketTemplateAssets {

    private BigInteger id;

    private BigInteger ticketId;

    private Short status;

    private String assetsName;

    private String config;

    private String oppoCreativeId;

    private Short adxAuditStatus;

    private String adxCreativeId;
}
