/*
 * Lombok data holder whose only field is a param string.
 */
package com.zennerix.adsmanager.model.dao.system;

import lombok.Data;

@Data
public class SystemParameter {

    private String param;
}
