package com.zennerix.adsmanager.facade.model.position;

import com.zennerix.adsmedia.facade.model.provider.FirstProviderAuditDto;

import java.io.Serializable;

import lombok.Data;

@Data
public class PositionAuditPassDataHandleDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The first audit's result and the positions (app entrances) that passed. */
    private FirstProviderAuditDto firstProviderAuditDto;

    /** Whether the positions went to risk control. */
    private Boolean riskController;

    private Boolean auditPass;
}
