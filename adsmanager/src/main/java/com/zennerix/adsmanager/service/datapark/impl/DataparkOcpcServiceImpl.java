/*
 * Delegates OCPC queries to two integration clients supplied through the constructor. Both find
 * overloads go to the datapark integration, and the closed-loop check goes to the prod integration
 * after its arguments are checked. The class is registered through @Configuration, so Spring
 * creates it as a bean and injects the clients by constructor. It keeps no mutable state.
 */
package com.zennerix.adsmanager.service.datapark.impl;

import com.zennerix.adsmanager.integration.adsprod.service.ProdOcpcIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkOcpcIntegration;
import com.zennerix.adsmanager.service.datapark.DataparkOcpcService;
import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ocpc.OcpcOffers;
import com.zennerix.datapark.facade.ocpc.OcpcOffersCondition;
import com.zennerix.datapark.facade.ocpc.OcpcStatistics;
import com.zennerix.datapark.facade.ocpc.OcpcStatisticsCondition;
import com.google.common.base.Preconditions;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataparkOcpcServiceImpl implements DataparkOcpcService {

    private final DataparkOcpcIntegration dataparkOcpcIntegration;
    private final ProdOcpcIntegration prodOcpcIntegration;

    public DataparkOcpcServiceImpl(DataparkOcpcIntegration dataparkOcpcIntegration, ProdOcpcIntegration prodOcpcIntegration) {
        this.dataparkOcpcIntegration = dataparkOcpcIntegration;
        this.prodOcpcIntegration = prodOcpcIntegration;
    }

    @Override
    public Page<OcpcStatistics> find(OcpcStatisticsCondition condition) {
        return dataparkOcpcIntegration.find(condition);
    }

    @Override
    public Page<OcpcOffers> find(OcpcOffersCondition condition) {
        return dataparkOcpcIntegration.find(condition);
    }

    @Override
    public boolean isClosed(String ticketid, String position) {
        // A null, empty or whitespace-only ticketid or position fails here with an
        // IllegalArgumentException carrying this message, before any call to the prod integration.
        Preconditions.checkArgument(StringUtils.isNotBlank(ticketid), "illegal arg: 'ticketid'");
        Preconditions.checkArgument(StringUtils.isNotBlank(position), "illegal arg: 'position'");
        return prodOcpcIntegration.isClosed(ticketid, position);
    }

}
