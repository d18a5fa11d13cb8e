/*
 * Maps an Integer advertiser id to its ADX advertiser id and type, with an audit state and times;
 * it is serializable with a fixed serialVersionUID.
 */
package com.zennerix.adsmanager.model.dao.bes;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class BesAdvertiserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer advertiserId;

    private String adxAdvertiserId;

    private Integer adxAdvertiserType;

    private Integer auditState;

    private Date createTime;

    private Date modifyTime;
}
