// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.rta;

/**
 * RTA配置 (filled by a property copy, pushed to adsprod)
 */
public class RtaConfig {
}
