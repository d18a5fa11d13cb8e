/*
 * Serializable holder, with accessors, equals, hashCode and toString generated by Lombok's @Data,
 * for monthly consumption amounts, config entries and nested string maps.
 */
package com.zennerix.adsmanager.facade.model.precharge;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class PrechargeResponseVo implements Serializable {
    private Map<String, BigDecimal> currentMonthConsume;
    private List<PrechargeConfigVo> vos;
    private Map<String, Map<String, String>> appkeyMap;
}
