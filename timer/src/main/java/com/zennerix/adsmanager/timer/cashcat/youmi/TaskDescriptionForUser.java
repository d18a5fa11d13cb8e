/*
 * Data holder for a single English text field, with Lombok-generated accessors.
 */
package com.zennerix.adsmanager.timer.cashcat.youmi;

import lombok.Data;

@Data
public class TaskDescriptionForUser {
    /**
     * 英语简介
     */
    private String en;
}
