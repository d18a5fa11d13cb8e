/*
 * Plain mutable data holder whose fields are all wrapper or String types, so each can be null.
 * Lombok's @Data generates accessors, equals, hashCode and toString from every field, so adding or
 * removing a field also changes equality and string output.
 */
package com.zennerix.adsmanager.model.vo.rtb;

import lombok.Data;

@Data
public class PositionRtbVo {

    private Long id;

    private String positionId;

    /**
     * Being a Byte rather than byte, null stays distinct from zero when unset.
     */
    private Byte targetType;

    private String targetOneRtb;

    private String targetTwoRtb;

    private String customerId;

    private String sourceId;

    private String token;

    private String headTicketJson;

    private String helpTicketJson;

    private String targetOne;

    private String activityOne;

    private String activityTwo;

    private  Byte isUse;

    private Integer sourceType;

    /**
     * Kept as text; nothing here parses or checks the format.
     */
    private String exDate;

    private String refreshTokenExDate;

    private String cvrControlJson;

    private String rateControlJson;

    private String ratioControlJson;

    private String ticketControlJson;

    private String activityControlJson;

    private Byte conversionControlType;

    private String newHeadTicketJson;

    /** 快手access-token */
    private String kuaishouAccessToken;

    /** 快手refresh-token */
    private String kuaishouRefreshToken;

    /** 快手 token过期时间 */
    private String kuaishouTokenExpireTime;

    /** 快手 refresh-token过期时间 */
    private String kuaishouRefreshTokenExpireTime;

    /** 快手重新授权URL */
    private String kuaishouReauthUrl;

}
