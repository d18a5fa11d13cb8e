/*
 * Declares one export that writes the position test report, filtered and sorted by the given
 * string parameters, to the HTTP response.
 */
package com.zennerix.adsmanager.service.datapark;

import javax.servlet.http.HttpServletResponse;

public interface DataparkPositionTestService {

    /**
     * 导出
     */

    void positionTestReportExport(String keywords, String positionid, String sortName, String sortType, String areatype, String searchtype, String shoptype, HttpServletResponse response);
}
