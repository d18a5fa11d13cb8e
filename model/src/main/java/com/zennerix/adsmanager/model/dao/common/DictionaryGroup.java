/*
 * Dictionary group entity with only a String id.
 */
package com.zennerix.adsmanager.model.dao.common;

import lombok.Data;

@Data
public class DictionaryGroup {

    private String id;
}
