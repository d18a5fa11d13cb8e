/*
 * A creative record keyed by id, with an md5 string, picture, tags, a Short status, and create and
 * modify audit fields.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class PanguCreative {
    private Long id;

    private String md5;

    private String picture;

    private String tags;

    private Short status;

    private Date createTime;

    private Date modifyTime;

    private String createUser;

    private String modifyUser;
}
