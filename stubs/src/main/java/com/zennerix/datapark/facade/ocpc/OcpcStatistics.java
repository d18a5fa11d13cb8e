// Stand-in for the maker's datapark client library (not available here): only what this project calls.
package com.zennerix.datapark.facade.ocpc;

/**
 * ocpc 统计数据 (the project only passes it through)
 */
public class OcpcStatistics {
}
