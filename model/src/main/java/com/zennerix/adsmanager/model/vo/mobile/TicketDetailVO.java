/*
 * Carries one ad plan's detail for mobile: its settlement type, daily budget, bid, CPA expected
 * price, close threshold and flow packages; Lombok @Data generates the accessors.
 */
package com.zennerix.adsmanager.model.vo.mobile;

import com.zennerix.adsmanager.model.vo.AdFlowPackageNewVo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class TicketDetailVO implements Serializable {
   private static final long serialVersionUID = -5492662677842511457L;

   /**
    * No field here has a default value, so any value left unset stays null.
    */
   private Long id;

   /**
    * 计划名称
    */
   private String name;

   /**
    * 带单状态(0:自然流量；1:cpa流量带单；2:cpc流量带单； 3:cpd流量带单)
    */
   private Short settleType;
   /**
    * 日预算
    */
   private Integer budgetDaily;
   /**
    * 出价：分为单位
    */
   private Integer price;
   /**
    * cpa期望价格：分为单位
    */
   private Double cpaExpectPrice;
   /**
    * 关停阈值
    */
   private Integer closeThreshold;

   /**
    * 流量包
    */
   private List<AdFlowPackageNewVo> adFlows;
}
