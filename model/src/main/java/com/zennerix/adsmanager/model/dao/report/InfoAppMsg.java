/*
 * Lombok data holder whose only field is a Long id.
 */
package com.zennerix.adsmanager.model.dao.report;

import lombok.Data;

@Data
public class InfoAppMsg {

    private Long id;
}
