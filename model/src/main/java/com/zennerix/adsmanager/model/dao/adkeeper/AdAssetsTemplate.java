/*
 * Named template row with an ext string, an Integer count of associations, a status, and creation
 * and modification details.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssetsTemplate {
    private Long id;

    private String name;

    private String ext;

    private Integer associationsNum;

    private Short status;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;
}
