// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.web.model;

/**
 * 券投放数据 (the project only passes it through)
 */
public class AdAssetsData {
}
