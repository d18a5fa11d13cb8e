/*
 * Plain Lombok data holder for one position's RTB settings: targeting, token, source and ticket
 * JSON, audit fields, and lists of control entries and head ticket groups. @Data builds accessors,
 * equals, hashCode and toString over every field, so equality also compares the nested lists.
 */
package com.zennerix.adsmanager.model.dao.rtb;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PositionRtb {
    private Long id;

    private String positionId;

    private Byte targetType;

    private String targetOneRtb;

    private String targetTwoRtb;

    private String token;

    private String customerId;

    private String sourceId;

    private String headTicketJson;

    private String helpTicketJson;

    private Integer sourceType;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
    private String activityOne;
    private String activityTwo;
    /**
     * cvrControls and rateControls share an element type, as ticketControls and activityControls
     * do, so only the field chosen tells the entries apart.
     */
    private List<RtbCvrControl> cvrControls;
    private List<RtbCvrControl> rateControls;

    private List<RtbRatioControl> ratioControls;
    private List<RtbSpeedControl> ticketControls;
    private List<RtbSpeedControl> activityControls;
    private Byte conversionControlType;// 转化率配置类型
    private Byte isUse;// 是否启用
    //rtb头条票据配置列表
    private List<PositionRtbHeadTicketGroup> newHeadList;
}
