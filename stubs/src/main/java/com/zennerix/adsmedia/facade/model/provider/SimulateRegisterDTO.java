// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider;

import lombok.Data;

/**
 * 模拟注册参数
 */
@Data
public class SimulateRegisterDTO {
}
