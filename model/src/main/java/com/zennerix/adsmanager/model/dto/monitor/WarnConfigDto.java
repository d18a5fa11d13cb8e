/*
 * Extends the WarnConfig record with a save flag, a string value and a list of data configs, so
 * that one object carries the stored fields plus these extra ones.
 */
package com.zennerix.adsmanager.model.dto.monitor;

import com.zennerix.adsmanager.model.dao.monitor.WarnConfig;

import java.util.List;

public class WarnConfigDto extends WarnConfig {

	private static final long serialVersionUID = 2202772920086493661L;

	private String saveFlag;

	private String value;

	/**
	 * The list is typed as Object, so callers must know the element type and cast each entry
	 * themselves.
	 */
	private List<Object> dataConfigList;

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

	public List<Object> getDataConfigList() {
		return dataConfigList;
	}

	public void setDataConfigList(List<Object> dataConfigList) {
		this.dataConfigList = dataConfigList;
	}
}
