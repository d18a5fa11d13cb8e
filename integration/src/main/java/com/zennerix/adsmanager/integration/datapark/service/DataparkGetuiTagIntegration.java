/*
 * Wraps GetuiTagDataService to get the coverage count for a list of tags, unwrapping the service's
 * ResultModel.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.zennerix.datapark.facade.ticket.service.GetuiTagDataService;
import com.zennerix.warcar.utils.response.ResultModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Getui标签接口
 */
@Component
public class DataparkGetuiTagIntegration {
    @Autowired
    private GetuiTagDataService getuiTagDataService;

    /**
     * The tags are passed through unchanged. The count is whatever Long the ResultModel carries,
     * with no default when it is null.
     */
    public Long getConverage(List<String> tags) {
        ResultModel<Long> converage = this.getuiTagDataService.getConverage(tags);
        return converage.getReturnValue();
    }
}
