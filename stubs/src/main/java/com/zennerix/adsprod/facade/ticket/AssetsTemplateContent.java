// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

/**
 * 素材模板内容 (filled by a property copy, pushed to adsprod)
 */
public class AssetsTemplateContent {
}
