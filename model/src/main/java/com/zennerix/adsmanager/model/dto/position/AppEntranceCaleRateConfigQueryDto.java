/*
 * Extends the pv/uv query DTO with a developer name keyword, a position and paging fields. Because
 * callSuper is true, equals and hashCode also compare the inherited fields.
 */
package com.zennerix.adsmanager.model.dto.position;

import com.zennerix.adsmedia.facade.income.AppEntrancePvUvQueryDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 广告位计算比例配置查询：开发者名称或广告位先解析成 appKey 列表，再按 pv/uv 查询条件查询。
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AppEntranceCaleRateConfigQueryDto extends AppEntrancePvUvQueryDTO {

    /**
     * 开发者名称模糊查询
     */
    private String developerNameKeywords;

    private String positionId;

    private Integer pageNum;

    private Integer pageSize;
}
