package com.zennerix.adsmanager.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 票券复制执行查询vo
 */
@Data
public class TicketAssetsCopyListVo  implements Serializable {
    //票券ID
    private Long ticketId;
    //票券名称
    private String ticketName;
    //广告数量
    private Integer assetsNum;
}
