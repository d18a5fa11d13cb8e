// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 直投素材 (filled by a property copy plus the url)
 */
@Data
public class DirectMaterial {

    private String url;
}
