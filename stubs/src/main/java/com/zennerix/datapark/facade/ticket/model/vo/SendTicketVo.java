// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ticket.model.vo;

import lombok.Data;

/**
 * 发券数据
 */
@Data
public class SendTicketVo {

    private String positionId;

    private String positionName;

    private String appName;

    private String mjcode;
}
