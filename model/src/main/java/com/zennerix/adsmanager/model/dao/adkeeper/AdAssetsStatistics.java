/*
 * Records an asset's actual click rate for a ticket, kept as a String, with its creation time.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import java.util.Date;

import lombok.Data;

@Data
public class AdAssetsStatistics {
    private Long ticketId;

    private Long assetsId;

    private String actualClickRate;

    private Date createTime;
}
