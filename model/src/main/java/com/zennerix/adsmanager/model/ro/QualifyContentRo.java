/*
 * Lombok @Data bean with name, images, expiry and label fields.
 */
package com.zennerix.adsmanager.model.ro;

import lombok.Data;

@Data
public class QualifyContentRo {

    private String qualifyName;

    private String images;

    /**
     * Primitive, so it defaults to false and is never null, unlike the Integer fields.
     */
    private boolean longTime;

    private String expireTime;

    private Integer isExpire;

    private String label;

    private Integer labelIndex;
}
