/*
 * Carries one ad plan's fields for mobile display; Lombok @Data generates getters, setters,
 * equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.vo.mobile;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 广告计划移动端显示类
 */
@Data
public class AdTicketMobileVO implements Serializable {
   private static final long serialVersionUID = 167964023616671758L;

   private Long id;
   private String name;
   private Long advertiser;
   private String advertiserName;
   private String status;
   private Short settleType;
   private Integer isSupportOcpc;
   /**
    * Budget, price, balance and the traffic counters below start at zero, so a plan with no data
    * reads as 0 instead of null.
    */
   private Double budgetDaily = 0.0;
   /**
    * 分为单位
    */
   private Double price = 0.0;
   private BigDecimal advertiserBalance = BigDecimal.ZERO;
   private Integer openPv = 0;
   private Integer clickPv = 0;
   private Double clickRate = 0.0;
   private Double consume = 0.0;
   private Integer validClick = 0;
   /**
    * 是否需要标红标记
    */
   private Integer needBeRedFlag = 0;
}
