/*
 * Carries one ticket's edited bid. Bean Validation requires an id, a price and a daily budget, and
 * the price and budget must each be at least 0.001. The expected CPA price, close threshold, old
 * price and flow package string are optional.
 */
package com.zennerix.adsmanager.model.dto.mobile;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class TicketUpdateDTO implements Serializable {

    private static final long serialVersionUID = 534787661412745971L;

    /**
     * 广告券ID
     */
    @NotNull(message = "广告券ID不能为空")
    private Long id;

    /**
     * 修改后的单价
     */
    @NotNull(message = "单价不能为空")
    @DecimalMin(value = "0.001", message = "出价必须大于0.001")
    private BigDecimal price;

    /**
     * 日预算
     */
    @NotNull(message = "日预算不能为空")
    @DecimalMin(value = "0.001", message = "日预算必须大于0.001")
    private BigDecimal budgetDaily;

    /**
     * 预期价
     */
    private BigDecimal cpaExpectPrice;
    /**
     * 关闭阀值
     */
    private Integer closeThreshold;
    /**
     * 修改前的单价
     */
    private BigDecimal oldPrice;
    /**
     * Flow packages arrive as a single String, not a list, and carry no constraint here.
     */
    private String flowPackageArray;
}
