/*
 * Lombok data holder giving a position id a default percent, stored as a string, with create and
 * update times.
 */
package com.zennerix.adsmanager.model.dao.position;

import java.util.Date;

import lombok.Data;

@Data
public class PositionDefaultPercent {

    private Long id;

    private String positionId;

    private String defaultPercent;

    private Date createTime;

    private Date updateTime;
}
