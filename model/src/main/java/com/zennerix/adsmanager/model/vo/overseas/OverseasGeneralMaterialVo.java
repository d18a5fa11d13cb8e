/*
 * Serializable Lombok data class with no fields of its own, only serialVersionUID.
 */
package com.zennerix.adsmanager.model.vo.overseas;

import java.io.Serializable;

import lombok.Data;

@Data
public class OverseasGeneralMaterialVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
