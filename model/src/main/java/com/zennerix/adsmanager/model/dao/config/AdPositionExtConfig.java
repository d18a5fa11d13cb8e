/*
 * Extra settings per position id: an Integer need-float-material flag, plus create and modify
 * users and times.
 */
package com.zennerix.adsmanager.model.dao.config;

import java.util.Date;

import lombok.Data;

@Data
public class AdPositionExtConfig {

    private String positionId;

    private Integer needFloatMaterial;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
