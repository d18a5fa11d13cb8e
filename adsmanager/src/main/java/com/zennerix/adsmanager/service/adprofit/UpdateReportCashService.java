/*
 * Declares an update of report cash for a datetime string.
 */
package com.zennerix.adsmanager.service.adprofit;

import java.io.IOException;

public interface UpdateReportCashService {

    void updateReportCash(String datetime) throws IOException;

}
