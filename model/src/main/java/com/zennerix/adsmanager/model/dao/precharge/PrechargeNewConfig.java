/*
 * Lombok data holder for an account name with its creating and modifying users.
 */
package com.zennerix.adsmanager.model.dao.precharge;

import lombok.Data;

@Data
public class PrechargeNewConfig {

    private Long id;

    private String accountName;

    private String createUser;

    private String modifyUser;
}
