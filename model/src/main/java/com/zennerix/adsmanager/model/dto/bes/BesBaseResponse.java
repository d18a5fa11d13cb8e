package com.zennerix.adsmanager.model.dto.bes;

import lombok.Data;

import java.io.Serializable;

/**
 * Common part of the BES API responses. status 0 means the call succeeded.
 */
@Data
public class BesBaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer status;

    public boolean success() {
        return status != null && status == 0;
    }
}
