/*
 * BaseDto subclass holding one asset's id, ticket id, name, title and subtitle, an image, size,
 * type and status codes, and a pv time window given as strings.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 素材查询及直投素材编辑
 */
@Data
public class AdAssetsDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Long ticketId;

    private String name;

    private String title;

    private String subtitle;

    /**
     * A single image string, separate from the urls array below.
     */
    private String image;

    /**
     * 直投素材的图片地址，一张图一条素材
     */
    private String[] urls;

    private String assetSize;

    private Short assetType;

    private Short status;

    private Short typeStatus;

    /**
     * pvStartTime and pvEndTime are plain strings; no date parsing happens in this class.
     */
    private String pvStartTime;

    private String pvEndTime;
}
