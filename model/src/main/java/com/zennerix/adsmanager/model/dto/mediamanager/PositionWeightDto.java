/*
 * Carries a position's weight settings as plain fields: a position ID, a ticket ID string, a
 * BigDecimal weight and a double intervention factor, each read and written through its own getter
 * and setter with no logic in between.
 */
package com.zennerix.adsmanager.model.dto.mediamanager;

import java.math.BigDecimal;

import javax.validation.constraints.Max;

public class PositionWeightDto {
	
	/**
	 * The cap of 1000 is checked only when validation runs for the Update group, so under the
	 * default or Add group a larger factor passes; an unset factor reads 0.0.
	 */
	@Max(value = 1000, message = "系数不能大于1000", groups =Update.class)	
	private double interventionFactor;
	
	private String positionId;

	private String ticketIdChar;
	
	private BigDecimal weight;

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getTicketIdChar() {
		return ticketIdChar;
	}

	public void setTicketIdChar(String ticketIdChar) {
		this.ticketIdChar = ticketIdChar;
	}

	public double getInterventionFactor() {
		return interventionFactor;
	}

	public void setInterventionFactor(double interventionFactor) {
		this.interventionFactor = interventionFactor;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
	
	/**
	 * Empty marker interfaces that name validation groups; Add has no constraint tied to it in
	 * this class.
	 */
	public interface Add {
	}

	public interface Update  {
	}

}
