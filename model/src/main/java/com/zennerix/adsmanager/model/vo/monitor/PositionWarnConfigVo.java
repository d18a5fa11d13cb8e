/*
 * Ad-position monitoring config view object: inherits every field of PositionWarnConfig and adds
 * the position name and media name as plain mutable strings for display.
 */
package com.zennerix.adsmanager.model.vo.monitor;

import com.zennerix.adsmanager.model.dao.monitor.PositionWarnConfig;

/**
 * @description 广告位监控配置VO
 */
public class PositionWarnConfigVo extends PositionWarnConfig {

	/**
	 * A fixed serial id keeps serialized copies readable after recompiling.
	 */
	private static final long serialVersionUID = 7277322183660605002L;
	/**
     * 广告位名称
     */
	private String positionName;
	
	/**
	 * 媒体名称
	 */
	private String mediaName;
	
    public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public String getMediaName() {
		return mediaName;
	}
	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}
	
	
}
