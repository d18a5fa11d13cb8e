// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket.adx;

import java.math.BigInteger;

import lombok.Data;

/**
 * ADX创意
 */
@Data
public class TicketAdxCreative {

    private BigInteger creativeId;

    private BigInteger adTicketId;

    private BigInteger adTicketAdxId;

    private String positionId;

    private Short positionType;

    private String positionTypeDesc;

    private String showUrl;

    private String clickUrl;

    private String creativeName;

    private String creativeIcon;

    private String creativeTitle;

    private String creativeContent;

    private String creativePicture;

    private String creativeCover;

    private String creativeVideo;

    private String videoPlayStartUrl;

    private String videoPlayEndUrl;
}
