/*
 * Lombok data holder wrapping one url string for a material entry.
 */
package com.zennerix.adsmanager.model.dao.overseas;

import lombok.Data;

@Data
public class OverseasGeneralMaterial {

    private String url;
}
