// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 出券请求
 */
@Data
public class TicketRequest {

    private boolean positionBlackAndWhiteList;

    private String position;

    private int os;

    private String idfa;

    private String imei;

    private String userAgent;

    private String uid;

    private String activity;

    private String ip;

    private int scene;
}
