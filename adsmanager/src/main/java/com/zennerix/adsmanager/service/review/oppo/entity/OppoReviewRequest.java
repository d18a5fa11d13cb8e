package com.zennerix.adsmanager.service.review.oppo.entity;

import lombok.Data;

import java.util.List;

/**
 * oppo特有的一些属性
 *
 */
@Data
public class OppoReviewRequest{

    //创意样式
    private Integer fmtSpec;
    //创意内容类型
    private Integer contentType;
    //落地页URL
    private String landingPage;
    //Deeplink 地址
    private String deepLink;
    //第三方跳
    private String instantUrl;
    //包名
    private String appPkg;
    //媒体ID
    private Integer channelId;
    //创意标题
    private String title;
    //广告主名称
    private String bdName;
    //副标题&描述
    private String desc;
    //广告生效开始日期
    private String beginTime;
    //广告生效结束日期
    private String endTime;
    //外部原始广告ID
    private String externalId;
    //交易id/PMP交易的deal_id
    private String dealId;
    //创意的物理文件地址
    private List<String> fileUrls;
    //是否需要高亮显示
    private Integer brightScreen;
    /**
     * Boxed Integer like the other numeric fields, so a value never set stays null rather than
     * defaulting to 0.
     */
    private Integer cntOffShelf;
    private Integer cntOffShelfTime;
    //按钮文案
    private String btnText;
    //广告主Logo
    private String bdLogo;
    //视频封面
    private String videoCoverImg;
    //视频结尾兜底图
    private String videoBgImg;
}
