/*
 * Serializable holder of two BigDecimal ticket consumption amounts, one CPC and one CPA, with
 * Lombok accessors and both constructors.
 */
package com.zennerix.adsmanager.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AdvertiserTicketConsumeInfoVO implements Serializable {

    private static final long serialVersionUID = -6853476356556317099L;
    private BigDecimal cpcTicketConsume;
    private BigDecimal cpaTicketConsume;
}
