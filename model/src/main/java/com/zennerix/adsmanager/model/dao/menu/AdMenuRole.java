/*
 * Lombok data holder whose only field is an Integer id, so equality compares just that id.
 */
package com.zennerix.adsmanager.model.dao.menu;

import lombok.Data;

@Data
public class AdMenuRole {

    private Integer id;
}
