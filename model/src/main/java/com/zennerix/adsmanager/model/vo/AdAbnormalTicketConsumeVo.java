/*
 * Pairs a ticket ID with its abnormal consumption as a serializable value whose accessors,
 * equality and toString Lombok generates.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class AdAbnormalTicketConsumeVo implements Serializable{

    /**券ID*/
    private Long ticketId;

    /**异常消耗*/
    private Double abnormalConsume;
}
