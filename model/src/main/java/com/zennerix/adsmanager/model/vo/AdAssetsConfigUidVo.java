/*
 * Serializable type without fields, so every instance equals every other.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdAssetsConfigUidVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
