/*
 * Position asset size row holding only an id, a status and create and modify audit fields.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdPositionAssetSize {
    private Long id;

    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;

    private Short status;
}
