/*
 * Advertiser behavior config entity that declares only an Integer id.
 */
package com.zennerix.adsmanager.model.dao.advertiser;

import lombok.Data;

@Data
public class AdvertiserBehaviorConfig {

    private Integer id;
}
