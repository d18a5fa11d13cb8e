/*
 * Lombok data holder for an app id's Integer settle and deduct values, with a remark, creator and
 * datetime string.
 */
package com.zennerix.adsmanager.model.dao.profit;

import lombok.Data;

@Data
public class ProfitMediaSettle {

    private String appId;

    private Integer profitSettle;

    private Integer profitDeduct;

    private String remark;

    private String createUser;

    private String datetime;
}
