/*
 * Serializable pair of a Short status and its Integer num; num is boxed, so an absent count is
 * null rather than 0.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 券码各状态数量
 */
@Data
public class AdTicketCouponsCodeStatusNumDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Short status;

    private Integer num;
}
