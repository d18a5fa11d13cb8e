/*
 * Declares no fields, so all its instances are equal under Lombok's equals.
 */
package com.zennerix.adsmanager.model.dao.adkeeper;

import lombok.Data;

@Data
public class AdPosition {
}
