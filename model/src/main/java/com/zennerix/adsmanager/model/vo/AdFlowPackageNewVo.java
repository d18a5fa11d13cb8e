/*
 * A ticket's flow package with its price as a Long and as text, plus quota and consumption as
 * text.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdFlowPackageNewVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long ticketId;

    private Long flowPackageId;

    private Long price;

    private String priceYuan;

    private String quota;

    private String consume;
}
