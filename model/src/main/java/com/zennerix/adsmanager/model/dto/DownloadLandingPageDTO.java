/*
 * Carries the fields for adding or updating a download landing page, with @NotNull checks split by
 * validation group. The Add and Update marker interfaces choose which checks run. The id is
 * required only under Update, while every other annotated field is required under both groups.
 * Lombok @Data supplies the accessors, equals, hashCode and toString.
 */
package com.zennerix.adsmanager.model.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 下载落地页
 */
@Data
public class DownloadLandingPageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Under the Add group a null id passes.
     */
    @NotNull(message = "ID不能为空", groups = Update.class)
    private Long id;

    @NotNull(message = "下载不能为空", groups = {Add.class, Update.class})
    private String downloadUrl;

    @NotNull(message = "应用名称不能为空", groups = {Add.class, Update.class})
    private String appName;

    @NotNull(message = "系统类型不能为空", groups = {Add.class, Update.class})
    private Byte osType;

    @NotNull(message = "下载安装包的IOS Id/包名不能为空", groups = {Add.class, Update.class})
    private String appPackageName;

    @NotNull(message = "应用介绍不能为空", groups = {Add.class, Update.class})
    private String appDesc;

    @NotNull(message = "应用大小不能为空", groups = {Add.class, Update.class})
    private BigDecimal appSize;

    @NotNull(message = "开发者名称不能为空", groups = {Add.class, Update.class})
    private String developerName;

    @NotNull(message = "版本号不能为空", groups = {Add.class, Update.class})
    private String version;

    @NotNull(message = "隐私协议不能为空", groups = {Add.class, Update.class})
    private String privacyAgreementUrl;

    @NotNull(message = "用户权限不能为空", groups = {Add.class, Update.class})
    private String userRightsUrl;

    /**
     * trialTime, downloadDoneAutoPullUp and deeplinkUrl have no constraint, so null passes in
     * either group.
     */
    private Integer trialTime;

    private Byte downloadDoneAutoPullUp;

    private String deeplinkUrl;

    @NotNull(message = "应用Icon不能为空", groups = {Add.class, Update.class})
    private String appIconUrl;

    /**
     * These empty interfaces serve only as group keys. Validating with the Default group runs none
     * of these checks, since each names Add or Update.
     */
    public interface Update {
    }

    public interface Add {
    }
}
