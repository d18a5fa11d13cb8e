/*
 * BaseDto search criteria for positions. It holds text filters for media and entrance, media class
 * ids, a ticket id, numeric type codes of mixed boxed types, a country and an idsStr list.
 */
package com.zennerix.adsmanager.model.dto;

import com.zennerix.adsmanager.model.base.BaseDto;
import lombok.Data;

/**
 * 广告位查询
 */
@Data
public class AdPositionSearchDto extends BaseDto {

    private static final long serialVersionUID = 1L;

    /**
     * appName/appKey 模糊查询
     */
    private String mediaName;

    /**
     * 数字串，按媒体分类id查
     */
    private String mediaClassId;

    /**
     * A string like mediaClassId, but it carries no format note.
     */
    private String mediaChildClassId;

    /**
     * 入口名称/code 模糊匹配
     */
    private String entranceName;

    private Long adTicketId;

    private Integer mediaType;

    private Integer couponsPutinFlag;

    /**
     * Typed Byte while most neighbours are Integer, so an int value must be cast to byte when set.
     */
    private Byte putinType;

    private Integer adType;

    private Integer positionType;

    private Integer positionScene;

    /**
     * Typed Short, so an int value must be cast to short when set.
     */
    private Short ticketType;

    private Integer dockingMethod;

    private String country;

    /**
     * 逗号分隔的广告位id
     */
    private String idsStr;
}
