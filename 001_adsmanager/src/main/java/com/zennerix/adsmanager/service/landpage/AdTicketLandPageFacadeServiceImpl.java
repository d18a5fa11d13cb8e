package com.zennerix.adsmanager.service.landpage;

/**
 * This class declares no fields or methods.
 */
public class AdTicketLandPageFacadeServiceImpl {
}
