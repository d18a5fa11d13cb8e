package com.zennerix.adsmanager.integration.datapark.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A row of the activity report from datapark; the report services pass the rows on as they are.
 */
@Data
public class ActivityCount implements Serializable {

    private static final long serialVersionUID = 1L;
}
