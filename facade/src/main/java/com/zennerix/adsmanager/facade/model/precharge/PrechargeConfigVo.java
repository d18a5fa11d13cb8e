/*
 * A serializable type with no fields, so Lombok generates no accessors for it.
 */
package com.zennerix.adsmanager.facade.model.precharge;

import java.io.Serializable;

import lombok.Data;

@Data
public class PrechargeConfigVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
