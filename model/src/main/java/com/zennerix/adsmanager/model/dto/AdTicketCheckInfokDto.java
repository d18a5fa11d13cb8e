/*
 * Holds the review details of one gift ticket as a plain mutable bean with hand-written getters
 * and setters: its name, type, asset ID and URL, tags, domain code and rejection reason. No
 * validation is declared, so any field may be null.
 */
package com.zennerix.adsmanager.model.dto;

/**
 * @Description: 礼券审核信息
 **/
public class AdTicketCheckInfokDto {

	/**
	 * 礼券名称
	 */
	private String ticketName;
	/**
	 * 礼券类型
	 */
	private Short ticketType;
	/**
	 * 素材id
	 */
	private String assets;
	/**
	 * 素材url
	 */
	private String url;
	/**
	 * 标签
	 */
	private String tags;
	/**
	 * 域名code
	 */
	private String domainCode;

	/**
	 * 驳回原因
	 */
	private String refuseReason;

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	/**
	 * The type is a boxed Short, so an unset value reads as null rather than zero.
	 */
	public Short getTicketType() {
		return ticketType;
	}

	public void setTicketType(Short ticketType) {
		this.ticketType = ticketType;
	}

	public String getAssets() {
		return assets;
	}

	public void setAssets(String assets) {
		this.assets = assets;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getDomainCode() {
		return domainCode;
	}

	public void setDomainCode(String domainCode) {
		this.domainCode = domainCode;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

}
