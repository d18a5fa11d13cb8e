/*
 * Query and edit parameters for popup ticket configuration: ticketIds packs several
 * ticket-sequence pairs into one string, next to a separate ticketId text field and position,
 * scene and app name.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 渠道入口（弹窗）券配置
 */
@Data
public class AdTicketPopupDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * 逗号分隔的 "ticketId-sequence" 对，如 "12-1,15-2"
     */
    private String ticketIds;

    private String positionId;

    private Integer scene;

    private String appName;

    private String ticketId;
}
