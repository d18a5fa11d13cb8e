/*
 * Popup content setting: a config type code with an image URL and text content.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class DynamicPopupParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer configType;

    private String imgUrl;

    private String textContent;
}
