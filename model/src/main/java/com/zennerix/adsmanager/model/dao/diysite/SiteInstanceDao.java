/*
 * A site instance for an advertiser, built on a template: its URL, an ads string, the creator,
 * times including a delete time, plus advertiser and template names and the template URL.
 */
package com.zennerix.adsmanager.model.dao.diysite;

import java.util.Date;

import lombok.Data;

@Data
public class SiteInstanceDao {

    private Long id;

    private Long advertiserId;

    private Long templateId;

    private String url;

    private String ads;

    private String createUser;

    private Date createTime;

    private Date modifyTime;

    private Date deleteTime;

    private String advertiserName;

    private String templateName;

    private String templateUrl;
}
