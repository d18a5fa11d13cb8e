/*
 * Gives the date range for an agency channel data sync as two yyyy-MM-dd strings, which are not
 * parsed here.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 代理渠道数据同步时间段（yyyy-MM-dd）
 */
@Data
public class AgencyChannelDataSyncDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime;

    private String endTime;
}
