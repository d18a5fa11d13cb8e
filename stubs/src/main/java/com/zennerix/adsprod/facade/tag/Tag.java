// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.tag;

import lombok.Data;

/**
 * 标签
 */
@Data
public class Tag {

    private String code;
}
