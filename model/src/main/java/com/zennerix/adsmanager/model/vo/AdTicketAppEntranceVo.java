/*
 * One position a ticket runs on, with its tag, status as a Short, and previous status and pause
 * reason as text.
 */
package com.zennerix.adsmanager.model.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class AdTicketAppEntranceVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tagName;

    private String id;

    private String name;

    private Short status;

    private String lastStatus;

    private String pauseReason;
}
