// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.positionclasstype;

import lombok.Data;

/**
 * 广告位分类
 */
@Data
public class PositionClassTypeRo {

    private Long id;

    private String name;
}
