/*
 * Crowd package row with only a status and its create and update audit fields.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdInnerCrowdPackage {
    private Long id;

    private Short status;

    private Date createTime;

    private String updateUser;

    private Date updateTime;

    private String createUser;
}
