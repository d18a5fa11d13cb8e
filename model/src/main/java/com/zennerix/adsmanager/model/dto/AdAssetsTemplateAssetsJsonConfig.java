package com.zennerix.adsmanager.model.dto;

import lombok.Data;

/**
 * @Description 素材信息-词库修改dto
 */
@Data
public class AdAssetsTemplateAssetsJsonConfig {
    //素材模板id
    private String templateId;
    //素材名称
    private String templateName;
    //广告标题
    private String title;
    //创意描述
    private String content;
    //原始名称
    private String originName;
    //按钮文本
    private String buttonText;
    //图标
    private String icon;
    //创意图片
    private String image;
    //尾帧/封面 图片
    private String coverOrEndImage;
    //banner图
    private String bannerImage;
    //视频
    private String video;
    //视频时长 单位 秒
    private String videoDuration;
    //视频码率 单位kbps
    private String videoKbps;
    //视频大小 单位M
    private String videoSize;
    //弹窗类型
    private String popupStyleId;
    //弹窗配置 true开 false关
    private String popupConfigs;
}
