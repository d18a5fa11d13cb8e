// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import lombok.Data;

/**
 * 广告券RTA扩展
 */
@Data
public class TicketRtaExtend {

    private Short type;

    private String param;
}
