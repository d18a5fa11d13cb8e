package com.zennerix.adsmanager.model.copydata;

import lombok.Data;

import java.io.Serializable;

/**
 * Time slot of an old-system ticket; start and end are joined into the time-slot rule value.
 */
@Data
public class InfoAdLimitdateEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String start;

    private String end;
}
