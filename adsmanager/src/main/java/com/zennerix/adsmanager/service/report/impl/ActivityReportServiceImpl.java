/*
 * Empty implementation of the activity report service interface, declaring no members.
 */
package com.zennerix.adsmanager.service.report.impl;

import com.zennerix.adsmanager.service.report.IActivityReportService;

public class ActivityReportServiceImpl implements IActivityReportService {

}
