// Stand-in for the maker's adsprod client library (not available here): only what this project calls.
package com.zennerix.adsprod.facade.ticket;

import java.util.List;

import lombok.Data;

/**
 * 直投券素材配置
 */
@Data
public class DirectTicketMaterial {

    private Long ticketId;

    private String size;

    private List<DirectMaterial> materials;
}
