/*
 * Carries an app's key and name together with its bussinessId and business name.
 */
package com.zennerix.adsmanager.model.dao.AdTicketPopup;

import lombok.Data;

@Data
public class ProvideAppDto {

    private String appKey;

    private String appName;

    private String bussinessId;

    private String businessName;
}
