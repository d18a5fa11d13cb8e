/*
 * Carries one ticket ARPU record on top of BaseDto, with Lombok generating the accessors. Because
 * callSuper is false and @ToString sets no callSuper, equals, hashCode and toString use only the
 * fields declared here and ignore those of BaseDto. The ARPU value is held as a String, not a
 * number.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = false)
@Data
public class TicketArpuDTO extends BaseDto {
    private String activityTicketIdOrName;
    private String normalsTicketIdOrName;
    private Integer id;


    /**
     * 红包券ID
     */
    private String activityTicketId;

    /**
     * 补贴券ID
     */
    private String normalsTicketId;

    /**
     * ARPU值
     */
    private String arpu;

    /**
     * 执行状态
     */
    private String statusCode;

    /**
     * 标签
     */
    private Integer tagCode;

    /**
     * 暂停原因
     */
    private Integer pauseReason;

    /**
     * 状态
     */
    private Short status;

}
