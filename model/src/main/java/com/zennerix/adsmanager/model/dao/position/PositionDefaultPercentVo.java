/*
 * Adds appkey, appName and positionName to the parent; callSuper=true makes equals and hashCode
 * include the inherited fields too.
 */
package com.zennerix.adsmanager.model.dao.position;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper=true)
public class PositionDefaultPercentVo extends PositionDefaultPercent {

    private String appkey;

    private String appName;

    private String positionName;
}
