/*
 * A plain mutable bean pairing a ticket ID and name with a position ID and a sequence number. It
 * has no validation and is not serializable.
 */
package com.zennerix.adsmanager.model.dto;

public class AdTicketNameDto {

	private String ticketId;
	/**
	 * This is boxed, so an unset sequence is null rather than zero.
	 */
	private Integer sequence;
	private String ticketName;
	private String positionId;

	public String getTicketId() {
		return ticketId;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getTicketName() {
		return ticketName;
	}

	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

}
