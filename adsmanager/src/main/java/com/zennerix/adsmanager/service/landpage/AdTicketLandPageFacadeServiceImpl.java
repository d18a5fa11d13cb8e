/*
 * Exposes the landing-page facade as a Spring REST controller that passes each call straight to a
 * database mapper, with no caching, paging or filtering in between.
 */
package com.zennerix.adsmanager.service.landpage;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdLandingPagePlanMapper;
import com.zennerix.adsmanager.facade.model.ticket.TicketLandPageVO;
import com.zennerix.adsmanager.facade.service.AdTicketLandPageFacadeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves AdTicketLandPageFacadeService (ADSMANAGER): the landing pages of the tickets' open plans.
 */
@RestController
public class AdTicketLandPageFacadeServiceImpl implements AdTicketLandPageFacadeService {

    @Autowired
    private AdLandingPagePlanMapper adLandingPagePlanMapper;

    @Override
    public List<TicketLandPageVO> getTicketLandPages() {
        // The mapper's list is returned as is, so any filtering or ordering comes only from the
        // getAllTicket query.
        return adLandingPagePlanMapper.getAllTicket();
    }
}
