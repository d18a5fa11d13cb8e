/*
 * Declares two income jobs keyed by a datetime string: app cash, and ticket income for the given
 * certificate ids.
 */
package com.zennerix.adsmanager.service.datapark;

import java.io.IOException;
import java.util.List;

public interface DataparkIncomeService {
    void dealAppCash(String datetime) throws IOException;
    void dealTicketIncome(String datetime,List<Long> certificateidList) throws IOException;
}
