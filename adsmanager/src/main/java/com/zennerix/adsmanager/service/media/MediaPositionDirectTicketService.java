/*
 * Declares saving direct tickets for positions by user, and pushing one position's size.
 */
package com.zennerix.adsmanager.service.media;

/**
 * 广告位直投券service
 */
public interface MediaPositionDirectTicketService {

    void batchSaveorUpdate(String positionIdAndSizes,String ticketIds, String userName);

    void websitePushPositionSize(String positionSize,String positionId);
}
