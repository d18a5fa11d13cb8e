/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for these config fields, which
 * mix the config's own values with display names of its position, media and flow package.
 */
package com.zennerix.adsmanager.model.vo.explore;

import lombok.Data;

/*************************************************************************
 * 卷投放配置 TicketExploreConfig编辑/查看 返回前端Bean
 *************************************************************************/
@Data
public class TicketExploreConfigVo {
    private Long id;
    private Short type;
    private Long budgetDaily;
    private String sequence;
    private Integer clickThreshold;
    private Long ticketId;
    /**
     * Kept as a String, unlike the Long ids beside it.
     */
    private String positionId;
    private Long flowPackageId;
    private String positionName;
    private String mediaName;
    private String flowPackageName;
    private Integer flowPackageCount;
}
