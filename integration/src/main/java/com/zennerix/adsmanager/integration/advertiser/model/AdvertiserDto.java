package com.zennerix.adsmanager.integration.advertiser.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Advertiser (ad shop) as the services use it: the advertiser service's fields (account, people in
 * charge, money and audit state). As a search it filters by the fields that are set.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdvertiserDto extends Advertiser {

    private static final long serialVersionUID = 1L;

    /**
     * Whether the advertiser has special approval (specialApproval 1).
     */
    public boolean existSpecialApproval() {
        return getSpecialApproval() != null && getSpecialApproval() == 1;
    }
}
