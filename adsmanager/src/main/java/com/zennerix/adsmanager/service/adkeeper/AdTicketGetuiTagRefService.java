/*
 * Declares one lookup returning the AdTicketGetuiTagRef records for a given Long ticket id.
 */
package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketGetuiTagRef;

import java.util.List;

/**
 * ad_ticket_getui_tag_ref
 *
 */
public interface AdTicketGetuiTagRefService {

	public List<AdTicketGetuiTagRef> findAll(Long ticketId);

}
