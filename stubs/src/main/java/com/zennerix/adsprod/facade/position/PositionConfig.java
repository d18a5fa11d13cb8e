// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.position;

import lombok.Data;

/**
 * 广告位配置
 */
@Data
public class PositionConfig {

    private String positionId;

    private Integer needFloatMaterial;
}
