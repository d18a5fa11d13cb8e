/*
 * Input for one video ad asset. Lombok @Data generates the accessors, equals, hashCode and
 * toString. The constraint annotations take effect only when a bean validator runs on the object.
 * coverUrl is @NotNull rather than @NotBlank, so an empty cover URL passes.
 */
package com.zennerix.adsmanager.model.dto;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

import lombok.Data;

@Data
public class AdAssetsInspireVideoDto {

    /**
     * Has no constraint, so validation accepts it as null, unlike ticketId.
     */
    private Long id;

    /**
     * Must be present; validation fails on null before any text field is checked for content.
     */
    @NotNull
    private Long ticketId;

    /**
     * 视频方向
     */
    private Short videoDirection;

    /**
     * 视频地址
     */
    @NotBlank
    private String videoUrl;

    /**
     * 标题
     */
    @NotBlank
    private String title;

    /**
     * 广告icon地址
     */
    @NotBlank
    private String iconUrl;

    /**
     * 广告商的名称
     */
    @NotBlank
    private String assetsName;

    /***
     * 广告描述
     */
    @NotBlank
    private String content;

    /***
     * 按钮文字
     */
    @NotBlank
    private String buttonContent;

    @NotNull
    private Integer videoHeight;

    @NotNull
    private Integer videoWidth;

    /**
     * A fractional duration such as 12.5 fits in this Double, and no range check applies.
     */
    @NotNull
    private Double videoDuration;

    /**
     * 视频封面图url
     */
    @NotNull
    private String coverUrl;

    /**
     * 视频文件的大小
     */
    private Long videoFileSize;

    /**
     * 创建人
     */
    private String createUser;

    /**
     * 修改人
     */
    private String modifyUser;
}
