/*
 * Serializable pair linking an ad position id to a tag message, exposed through plain getters and
 * setters.
 */
package com.zennerix.adsmanager.model.vo.media;

import java.io.Serializable;

public class AdMediaTagPushVo implements Serializable {

	/**
	 * Fixed so serialized instances stay readable across field changes.
	 */
	private static final long serialVersionUID = 2655723609886150839L;

	private String positionId;

    private String tagMsg;

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getTagMsg() {
		return tagMsg;
	}

	public void setTagMsg(String tagMsg) {
		this.tagMsg = tagMsg;
	}

}
