/*
 * Declares OCPC lookups: two paged find overloads, chosen by the condition type, one for
 * statistics and one for offers. It also declares a check of whether a ticket and position pair is
 * closed.
 */
package com.zennerix.adsmanager.service.datapark;

import com.zennerix.datapark.facade.Page;
import com.zennerix.datapark.facade.ocpc.OcpcOffers;
import com.zennerix.datapark.facade.ocpc.OcpcOffersCondition;
import com.zennerix.datapark.facade.ocpc.OcpcStatistics;
import com.zennerix.datapark.facade.ocpc.OcpcStatisticsCondition;

public interface DataparkOcpcService {
    Page<OcpcStatistics> find(OcpcStatisticsCondition condition);
    Page<OcpcOffers> find(OcpcOffersCondition condition);

    /**
     * 令牌-位置是否已闭环
     * @param ticketid  令牌
     * @param position 业务id
     * @return {@link boolean}
     */
    boolean isClosed(String ticketid, String position);
}
