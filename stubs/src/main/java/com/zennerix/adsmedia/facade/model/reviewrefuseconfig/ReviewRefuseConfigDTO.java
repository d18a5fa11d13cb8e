// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.reviewrefuseconfig;

import lombok.Data;

/**
 * 审核拒绝原因配置
 */
@Data
public class ReviewRefuseConfigDTO {
}
