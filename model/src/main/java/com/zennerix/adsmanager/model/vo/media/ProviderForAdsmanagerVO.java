/*
 * Serializable value object that holds a media provider's settings for the ads manager: app
 * identity, paired codes and texts, prepayment, account types, RTB and OCPR flags, activity rules,
 * delivery-area choice and Weibo and Kuaishou parameters; Lombok builds its accessors.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProviderForAdsmanagerVO implements Serializable {

    /**
     * A fixed serialVersionUID lets previously serialized instances still load after field edits;
     * changing this value makes them fail to deserialize.
     */
    private static final long serialVersionUID = -8897263346168757671L;

    private String appkey;

    private String appname;

    private String bdText;

    private String bdcode;

    /**
     * Boxed Integer types here and below let null mean "not set", which differs from zero.
     */
    private Integer businessCount;

    private String mjText;

    private String mjcode;

    private Integer number;

    private Integer advanceType;

    /**
     * 是否预付
     */
    private Boolean prepay;
    /**
     * 备注
     */
    private String remark;

    /*账户类型*/
    private Integer accountType;

    /*账号类型*/
    private Integer providerAccountType;
    /**
     * rtb类型
     */
    private Byte rtbType;
    /**
     *  是否允许ocpr
     */
    private Byte allowOcpr;
    /**
     * 数据查看角色
     */
    private String dataViewingRole;
    /**
     * 域名
     */
    private String domain;
    /**
     * 媒体ID
     */
    private Long providerId;
    /**
     * 描述
     */
    private String intro;
    /**
     * 活动规则
     */
    private String actRule;
    /**
     * 活动说明
     */
    private String actExplain;
    /**
     * 是否有活动声明
     */
    private Byte activityStatement;
    /**
     * 选择投放地域哪一个
     */
    private Integer areaType;
    /**
     * 微博参数
     */
    private String wbAppId;
    /**
     * 二维码链接地址
     */
    private String wbappCodeUrl;

    /**
     * 快手系统配置参数
     */
    private String kuaishouAppId;
    private String kuaishouSecret;
    private String kuaishouCallbackUrl;

}
