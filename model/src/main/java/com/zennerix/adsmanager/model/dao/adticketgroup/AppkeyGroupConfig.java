/*
 * Maps an app key to group ids kept in one string, with create and modify users and times.
 */
package com.zennerix.adsmanager.model.dao.adticketgroup;

import java.util.Date;

import lombok.Data;

@Data
public class AppkeyGroupConfig {

    private Long id;

    private String appKey;

    private String groupIds;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
