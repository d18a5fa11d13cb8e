/*
 * Qualification config with a Long id and a name.
 */
package com.zennerix.adsmanager.model.dao.audit;

import lombok.Data;

@Data
public class QualificationConfig {

    private Long id;

    private String name;
}
