// Stand-in for the maker's adsmedia client library (not available here): only what this project calls.
package com.zennerix.adsmedia.facade.model.provider.advance;

import lombok.Data;

/**
 * 预付媒体流水
 */
@Data
public class AdvanceAppFlowRecordRO {
}
