/*
 * Holds the data of a position update request, with Bean Validation rules that reject a blank
 * appKey or appName and a null prepay or accountType once a validator runs; every other field may
 * be null. Lombok supplies accessors, equals, hashCode and toString, so the class has no logic of
 * its own.
 */
package com.zennerix.adsmanager.facade.model.position;

import java.math.BigDecimal;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotBlank;

import lombok.Data;

/**
 * Lombok keeps field names as written, so BD and MJ get the accessors getBD, setBD, getMJ and
 * setMJ.
 */
@Data
public class PositionUpdateDto {

    /**
     * 媒体凭证
     */
    @NotBlank
    private String appKey;

    /**
     * 媒体名称
     */
    @NotBlank
    private String appName;

    private String BD;

    private String MJ;

    private String remark;
    /**
     * 是否预付
     */
    @NotNull
    private Boolean prepay;
    /**
     * 媒体账户类型
     */
    @NotNull
    private Byte accountType;

    /**
     * The Byte codes here and rebate have no range or null check, so any value passes validation.
     */
    private Byte rtbType;

    private BigDecimal rebate;
    /**
     * 是否允许Ocpr
     */
    private Byte allowOcpr;
    /**
     * 投放数据可视化的权限
     */
    private String dataViewingRole;

    private String domain;

    private String activityDomain;

    private String lpDomain;

    private String miniProgramDomain;

    private String pcDomain;

    private String intro;

    private String actRule;

    private String actExplain;

    private Byte activityStatement;

    private String wbAppId;

    private String modifier;

    /**
     * rtb媒体appid
     */
    private String rtbAppId;

    private String rtbSecret;
    /**
     * RTB超级账户名
     */
    private String rtbSuperAccountName;
    /**
     * RTB超级账户ID
     */
    private String rtbSuperAccountId;

    private Long mediaClass;

    private Long mediaChildClass;

    private String kuaishouAppId;

    private String kuaishouSecret;


}
