/*
 * Names the provider and business behind a position id for popup listings.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketPopupVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String provideName;

    private String businessName;

    private String positionId;
}
