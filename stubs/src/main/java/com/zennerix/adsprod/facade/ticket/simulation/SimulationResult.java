// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket.simulation;

import java.util.List;

import lombok.Data;

/**
 * 模拟出券结果
 */
@Data
public class SimulationResult {

    /**
     * 出券的券ID
     */
    private List<String> tickets;
}
