/*
 * Pairs an asset id with its actual click rate, stored as a String.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdAssetsTmpStatistics {
    private Long assetsId;

    private String actualClickRate;
}
