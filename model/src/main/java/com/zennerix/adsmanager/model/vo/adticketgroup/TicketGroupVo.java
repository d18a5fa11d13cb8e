/*
 * Extends the ticket group entity with fields for display: four frequency-control switch flags, a
 * status text, a ticket count and the ticket ids kept as one String. The accessors are written by
 * hand, so a new field needs its own getter and setter.
 */
package com.zennerix.adsmanager.model.vo.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroup;

import java.io.Serializable;

public class TicketGroupVo extends TicketGroup implements Serializable {

	/**
	 * Stays fixed so that serialized forms still read after recompiling; change it only when the
	 * serialized shape changes incompatibly.
	 */
	private static final long serialVersionUID = 7170248000588406218L;

	// 频控开播状态
	private boolean openFrequencyStatus;

    // 频控点击状态
    private boolean clickFrequencyStatus;

	//ip开播频控开关状态
    private boolean ipOpenFrequencyStatus;

	//ip点击频控开关状态
    private boolean ipClickFrequencyStatus;

    // 运行状态
    private String statusShow;

    //票据数量
    private Integer ticketCount;
    
    //票据id集合
    private String ticketIdArray;


    /**
     * The four switch fields are primitive booleans, so an unset one reads as false, never null.
     */
    public boolean isOpenFrequencyStatus() {
        return openFrequencyStatus;
    }

    public void setOpenFrequencyStatus(boolean openFrequencyStatus) {
        this.openFrequencyStatus = openFrequencyStatus;
    }

    public boolean isClickFrequencyStatus() {
        return clickFrequencyStatus;
    }

    public void setClickFrequencyStatus(boolean clickFrequencyStatus) {
        this.clickFrequencyStatus = clickFrequencyStatus;
    }

    public String getStatusShow() {
        return statusShow;
    }

    public void setStatusShow(String statusShow) {
        this.statusShow = statusShow;
    }

    /**
     * Boxed, so the count is null until it is set.
     */
    public Integer getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(Integer ticketCount) {
        this.ticketCount = ticketCount;
    }

    /**
     * Returns the ids as a single String; this class neither splits nor checks it.
     */
    public String getTicketIdArray() {
        return ticketIdArray;
    }

    public void setTicketIdArray(String ticketIdArray) {
        this.ticketIdArray = ticketIdArray;
    }

	public boolean isIpOpenFrequencyStatus() {
		return ipOpenFrequencyStatus;
	}

	public void setIpOpenFrequencyStatus(boolean ipOpenFrequencyStatus) {
		this.ipOpenFrequencyStatus = ipOpenFrequencyStatus;
	}

	public boolean isIpClickFrequencyStatus() {
		return ipClickFrequencyStatus;
	}

	public void setIpClickFrequencyStatus(boolean ipClickFrequencyStatus) {
		this.ipClickFrequencyStatus = ipClickFrequencyStatus;
	}
}
