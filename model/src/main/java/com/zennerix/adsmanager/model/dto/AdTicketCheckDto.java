/*
 * Serializable holder for one ticket check: id, advertiser as a string with advertiserShow, a
 * Short isReCheck, create and modify times and an assets image.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AdTicketCheckDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * 广告主id
     */
    private String advertiser;

    private String advertiserShow;

    private Short isReCheck;

    private Date createTime;

    private Date modifyTime;

    private String assetsImg;
}
