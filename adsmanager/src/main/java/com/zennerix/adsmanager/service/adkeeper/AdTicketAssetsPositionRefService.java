package com.zennerix.adsmanager.service.adkeeper;

/**
 * 广告小票与广告资产以及广告位服务
 *
 */
public interface AdTicketAssetsPositionRefService {

}
