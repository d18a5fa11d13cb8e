/*
 * Menu node whose children list holds nodes of the same type, so menus nest to any depth.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AdMenuVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private List<AdMenuVo> children;
}
