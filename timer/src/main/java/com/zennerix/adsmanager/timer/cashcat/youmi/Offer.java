/*
 * Data holder for one offer record, keeping the source's snake_case key names as field names. The
 * package key is mapped onto pkg for both Jackson and fastjson, because package is a Java keyword.
 * Its mandatory_device, traffic, stream_type, creative, video and icon_url values are what
 * Constants turns into strings.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class Offer {

    /**广告ID*/
    private String id ;
    /**广告名 */
    private String name ;
    /**包名*/
    @JsonProperty("package") @JSONField(name="package")
    private String pkg ;
    /**KPI要求 */
    private String kpi ;
    /**宣传文字 */
    private String adtxt ;
    /**单价*/
    private String payout ;
    /**cap数据 */
    private Integer cap ;
    /**跟踪链接 */
    private String trackinglink ;
    /**国家列表 */
    private List<String> country ;
    /**终端平台 */
    private List<String> os ;
    /**流量来源 */
    private String traffic ;
    /**系统版本 */
    private String os_version ;
    /**运营商*/
    private List<String> carrier ;
    /**预览地址 */
    private String preview_url ;
    /**ICON地址 */
    private String icon_url ;
    /**创意素材 */
    private List<Creative> creative ;
    /**视频素材列表 */
    private List<Video> video ;
    /**应用市场标签列表 */
    private List<String> store_label ;
    /**应用市场评分 */
    private String store_rating ;
    /**应用大小 */
    private String size ;
    /**转化流程描述 */
    private String conversion_flow_description ;
    /**计费方式 */
    private String payout_type ;
    /**设备参数及是否必须 */
    private Map<String, Boolean> mandatory_device ;
    /**流媒体类型 */
    private String stream_type ;
    /**类目 */
    private String category ;
    /**对用户的任务描述 */
    private TaskDescriptionForUser task_description_for_user ;

}
