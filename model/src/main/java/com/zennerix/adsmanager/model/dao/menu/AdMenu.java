/*
 * Lombok data holder whose only field is an Integer id, so equals and hashCode depend on it alone.
 */
package com.zennerix.adsmanager.model.dao.menu;

import lombok.Data;

@Data
public class AdMenu {

    private Integer id;
}
