/*
 * Holds a configuration record keyed by positionId as a mutable, serializable bean. Lombok's @Data
 * generates its accessors, equals, hashCode and toString. Instances are built either empty or from
 * the first twelve fields.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The generated equals and hashCode compare all eighteen fields, so two instances that differ only
 * in a later field such as kfPhone are unequal.
 */
@Data
@NoArgsConstructor
public class PositionNewConfig implements Serializable {
    private Integer id;
    private String positionId;
    private Byte newWanliu;
    private String stayWindowdsRegion;
    private String stayWindowdsTime;
    private Byte more;
    private Byte activityStatement;
    private String intro;
    private Date createTime;
    private Date updateTime;
    private Byte rewardTicket;
    private Integer rewardTicketCount;
    private String actRule;
    private String actExplain;
    private String qq;
    private Byte qqFront;
    private Byte kfFront;
    private String kfPhone;

    /**
     * Fills only the first twelve fields. actRule, actExplain, qq, qqFront, kfFront and kfPhone
     * stay null until their setters are called.
     */
    public PositionNewConfig(Integer id, String positionId, Byte newWanliu, String stayWindowdsRegion,
            String stayWindowdsTime, Byte more, Byte activityStatement, String intro, Date createTime, Date updateTime,
            Byte rewardTicket, Integer rewardTicketCount) {
        this.id = id;
        this.positionId = positionId;
        this.newWanliu = newWanliu;
        this.stayWindowdsRegion = stayWindowdsRegion;
        this.stayWindowdsTime = stayWindowdsTime;
        this.more = more;
        this.activityStatement = activityStatement;
        this.intro = intro;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.rewardTicket = rewardTicket;
        this.rewardTicketCount = rewardTicketCount;
    }


}
