// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ticket.model.vo;

import lombok.Data;

/**
 * 发券明细数据
 */
@Data
public class SendTicketDetailVo {

    /**
     * 广告券ID
     */
    private Long certificateId;

    private String ticketName;

    /**
     * 结算方式: OCPC / CPC / CPA
     */
    private String settleType;
}
