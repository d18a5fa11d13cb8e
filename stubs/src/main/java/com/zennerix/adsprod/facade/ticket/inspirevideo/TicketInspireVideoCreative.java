// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket.inspirevideo;

import java.math.BigInteger;

import lombok.Data;

/**
 * 激励视频创意
 */
@Data
public class TicketInspireVideoCreative {

    private BigInteger creativeId;

    private BigInteger ticketId;

    private String videoUrl;

    private Double videoDuration;

    private String coverUrl;

    private String title;

    private String subtitle;

    private String iconUrl;

    private String buttonUrl;

    private Short endPageFlag;

    private String endPagePictures;

    private String endPageButtonUrl;

    private Short endPageStyleType;

    private String endPageUrl;

    private Short status;

    private String content;

    private Short videoDirection;

    private String assetsName;

    private String buttonContent;

    private Integer videoHeight;

    private Integer videoWidth;
}
