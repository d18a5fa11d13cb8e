/*
 * Carries a precharge correction for one account, checked by Bean Validation: accountId,
 * correctAmount and correctType must be non-null, and correctReason must be non-blank.
 */
package com.zennerix.adsmanager.model.dto;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

import lombok.Data;

@Data
public class PrechargeCorrectDTO {

    @NotNull(message = "账户id不能为空")
    private Long accountId;

    /**
     * Only null is rejected, so zero or negative amounts pass.
     */
    @NotNull
    private BigDecimal correctAmount;

    private String datetime;

    @NotNull(message = "修正类型不能为空")
    private Byte correctType;

    @NotBlank
    private String correctReason;

    private String createUser;


}
