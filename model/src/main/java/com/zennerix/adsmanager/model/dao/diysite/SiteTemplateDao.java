/*
 * A site template with its name, type and URL, and its create, modify and delete times.
 */
package com.zennerix.adsmanager.model.dao.diysite;

import java.util.Date;

import lombok.Data;

@Data
public class SiteTemplateDao {

    private Long id;

    private String templateName;

    private String templateType;

    private String templateUrl;

    private Date createTime;

    private Date modifyTime;

    private Date deleteTime;
}
