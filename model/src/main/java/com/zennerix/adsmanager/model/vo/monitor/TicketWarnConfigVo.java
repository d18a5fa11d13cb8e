/*
 * Serializable Lombok data class that declares no fields beyond its serialVersionUID.
 */
package com.zennerix.adsmanager.model.vo.monitor;

import java.io.Serializable;

import lombok.Data;

@Data
public class TicketWarnConfigVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
