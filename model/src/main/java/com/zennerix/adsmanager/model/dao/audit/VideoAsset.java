/*
 * Video asset entity that declares only a Long id.
 */
package com.zennerix.adsmanager.model.dao.audit;

import lombok.Data;

@Data
public class VideoAsset {

    private Long id;
}
