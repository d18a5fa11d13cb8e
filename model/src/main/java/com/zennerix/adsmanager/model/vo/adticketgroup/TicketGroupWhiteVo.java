/*
 * Adds Serializable to the ticket group whitelist entity; Lombok's generated equals and hashCode
 * here leave out every field inherited from TicketGroupWhite.
 */
package com.zennerix.adsmanager.model.vo.adticketgroup;

import com.zennerix.adsmanager.model.dao.adticketgroup.TicketGroupWhite;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@EqualsAndHashCode(callSuper = false)
@Data
public class TicketGroupWhiteVo extends TicketGroupWhite implements Serializable {

	private static final long serialVersionUID = 717024800058406218L;

  }
