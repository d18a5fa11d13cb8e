/*
 * Links an ad position id to a config id, with a Boolean enable flag.
 */
package com.zennerix.adsmanager.model.dao.config;

import lombok.Data;

@Data
public class AdPositionConfig {

    private Integer id;

    private String adPositionId;

    private Integer configId;

    private Boolean enable;
}
