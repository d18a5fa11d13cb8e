// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 模拟登录结果
 */
@Data
public class SimulateLoginVo {
}
