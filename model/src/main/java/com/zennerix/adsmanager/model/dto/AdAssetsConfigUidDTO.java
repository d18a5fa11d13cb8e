/*
 * Serializable holder pairing a Long id with a uid string.
 */
package com.zennerix.adsmanager.model.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class AdAssetsConfigUidDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String uid;
}
