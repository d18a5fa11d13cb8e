// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.appentrance;

import lombok.Data;

/**
 * 激励视频配置
 */
@Data
public class AppEntranceInspireVideoConfigVO {
}
