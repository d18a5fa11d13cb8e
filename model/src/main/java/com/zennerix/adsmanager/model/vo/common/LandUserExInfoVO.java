/*
 * Lombok data holder carrying a single occupation string for a landing user.
 */
package com.zennerix.adsmanager.model.vo.common;

import java.io.Serializable;

import lombok.Data;

@Data
public class LandUserExInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String occupation;
}
