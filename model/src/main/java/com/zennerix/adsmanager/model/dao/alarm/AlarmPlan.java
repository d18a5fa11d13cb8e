/*
 * An alarm plan with its plan name, creator and creator name.
 */
package com.zennerix.adsmanager.model.dao.alarm;

import lombok.Data;

@Data
public class AlarmPlan {

    private Long id;

    private String creator;

    private String creatorName;

    private String planName;
}
