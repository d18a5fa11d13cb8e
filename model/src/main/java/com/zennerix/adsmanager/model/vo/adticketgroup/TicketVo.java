/*
 * Lombok data holder for a ticket id with a domain name and a domain code.
 */
package com.zennerix.adsmanager.model.vo.adticketgroup;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domainName;

    private Long id;

    private String domainCode;
}
