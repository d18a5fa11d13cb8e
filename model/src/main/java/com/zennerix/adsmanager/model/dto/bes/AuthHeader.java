/*
 * Holds the domain, DSP id and token for BES calls. The all-args constructor takes them in field
 * order, so swapping the two String arguments still compiles.
 */
package com.zennerix.adsmanager.model.dto.bes;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * BES API authentication header, sent with every request.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    private String domain;

    private Integer dspId;

    private String token;
}
