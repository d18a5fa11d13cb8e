/*
 * Status row for one uid with creator, modifier and their times; uid is the field
 * AdAssetsConfigUidExample filters on.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssetsConfigUid {
    private Long id;

    private String uid;

    private Short status;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;

    private String createUser;
}
