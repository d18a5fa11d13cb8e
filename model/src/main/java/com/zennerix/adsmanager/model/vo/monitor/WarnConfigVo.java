/*
 * Monitoring config view object that inherits WarnConfig and adds two plain string fields, a save
 * flag and a composed value, which are set and read without any checks.
 */
package com.zennerix.adsmanager.model.vo.monitor;

import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;

/**
 * @description 监控配置Vo类
 */
public class WarnConfigVo extends WarnConfig {

	private static final long serialVersionUID = 2202772920086493661L;
	
	/**
	 * 是否保存
	 */
	private String saveFlag;
	
	/**
	 * 组成的value字段
	 */
	private String value;

	public String getSaveFlag() {
		return saveFlag;
	}

	public void setSaveFlag(String saveFlag) {
		this.saveFlag = saveFlag;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	
}
