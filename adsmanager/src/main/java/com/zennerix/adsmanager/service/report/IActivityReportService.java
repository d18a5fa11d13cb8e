package com.zennerix.adsmanager.service.report;

/**
 * @ClassName: IActivityReportService
 */
public interface IActivityReportService {

}
