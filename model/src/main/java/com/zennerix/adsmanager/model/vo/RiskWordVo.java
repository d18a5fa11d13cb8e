/*
 * Risk keyword with the tag name it belongs to.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class RiskWordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyword;

    private String tagName;
}
