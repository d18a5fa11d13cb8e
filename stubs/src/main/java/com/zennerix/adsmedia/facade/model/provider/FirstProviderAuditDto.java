// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import java.util.List;

import lombok.Data;

/**
 * 开发者初审结果
 */
@Data
public class FirstProviderAuditDto {

    private Boolean result;

    /**
     * 审核通过的广告位id
     */
    private List<Long> appEntranceSuccessIds;
}
