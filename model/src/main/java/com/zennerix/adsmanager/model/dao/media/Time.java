/*
 * Lombok data holder for an Integer start and end; both are boxed, so either can be null.
 */
package com.zennerix.adsmanager.model.dao.media;

import lombok.Data;

@Data
public class Time {

    private Integer start;

    private Integer end;
}
