/*
 * A named package whose app ids are all held together in one String field.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdAppIdPackage {
    private Long id;

    private String name;

    private String appIds;
}
