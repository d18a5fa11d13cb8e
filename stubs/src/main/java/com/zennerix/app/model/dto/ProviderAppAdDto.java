// Stand-in for the maker's app client library (not available here): only what this project calls.
package com.zennerix.app.model.dto;

import lombok.Data;

/**
 * 媒体修改参数
 */
@Data
public class ProviderAppAdDto {
}
