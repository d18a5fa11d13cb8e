// Stand-in for the maker's app client library (not available here): only what this project calls.
package com.zennerix.app.model.ro;

import lombok.Data;

/**
 * 媒体信息
 */
@Data
public class ProviderAppAdRo {

    private String appKey;
}
