/*
 * A serializable holder of four strings for a position (id, app key, entrance name and image
 * size), with accessors generated by Lombok.
 */
package com.zennerix.adsmanager.facade.model.position;

import java.io.Serializable;

import lombok.Data;

@Data
public class Position implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The position, pushed to adsprod as MEDIA_POSITION. */
    private String positionId;

    private String appKey;

    private String appEntranceName;

    private String imageSize;
}
