/*
 * Pairs a cost warning name with the needed cost, kept as yuan text rather than a number.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 成本预警项：名称与所需成本（元）
 */
@Data
public class TicketCostWarnName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String needCost;
}
