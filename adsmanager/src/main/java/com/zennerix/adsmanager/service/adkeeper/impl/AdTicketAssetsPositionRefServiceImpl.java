/*
 * Spring service bean for the position-ref interface, declaring no fields or methods of its own.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsPositionRefService;

import org.springframework.stereotype.Service;

@Service
public class AdTicketAssetsPositionRefServiceImpl implements AdTicketAssetsPositionRefService {
}
