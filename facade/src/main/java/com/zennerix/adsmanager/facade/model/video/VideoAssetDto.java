/*
 * A serializable type with no fields, so Lombok generates no getters or setters.
 */
package com.zennerix.adsmanager.facade.model.video;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoAssetDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
