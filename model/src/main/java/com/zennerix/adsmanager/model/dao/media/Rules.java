/*
 * Lombok data holder for one string key and its string value.
 */
package com.zennerix.adsmanager.model.dao.media;

import lombok.Data;

@Data
public class Rules {

    private String key;

    private String value;
}
