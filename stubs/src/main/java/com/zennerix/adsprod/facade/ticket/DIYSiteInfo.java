// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

/**
 * 自建站信息 (filled by a bean mapping, pushed to adsprod)
 */
public class DIYSiteInfo {
}
