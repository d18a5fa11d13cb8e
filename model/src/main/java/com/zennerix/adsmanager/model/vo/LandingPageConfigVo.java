/*
 * One landing URL inside a plan, tied to it by planId, with its flow rate and a Byte enableKylin
 * flag.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class LandingPageConfigVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long planId;

    private String url;

    private Integer flowRate;

    private Byte enableKylin;
}
