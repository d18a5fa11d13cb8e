/*
 * Groups one creative's material fields: image or video with sizes, cover, icon and text.
 */
package com.zennerix.adsmanager.service.review.meituan.entity;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class Material {
    private Integer type;
    private String imageUrl;
    private String videoUrl;
    private Integer videoDuration;
    private Integer videoSize;
    private String resolution;
    private String coverUrl;
    private Integer coverWidth;
    private Integer coverHeight;
    private String icon;
    private String title;
    private String description;
    private String buttonText;
    private Integer imageWidth;
    private Integer imageHeight;
}
