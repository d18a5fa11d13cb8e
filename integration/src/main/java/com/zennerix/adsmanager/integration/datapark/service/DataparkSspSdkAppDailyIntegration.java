/*
 * Returns the SSP SDK daily active user count for a date by calling the facade and unwrapping its
 * ResultModel.
 */
package com.zennerix.adsmanager.integration.datapark.service;

import com.zennerix.datapark.web.FacadeSspSdkAppDailyDataServive;
import com.zennerix.warcar.utils.response.ResultModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataparkSspSdkAppDailyIntegration {
    @Autowired
    private FacadeSspSdkAppDailyDataServive facadeSspSdkAppDailyDataServive;

    /**
     * The date string goes to the facade unchanged, with no format check, and a null count is
     * returned as null.
     */
    public Long getSspSdkDau(String date) {
        ResultModel<Long> dau = facadeSspSdkAppDailyDataServive.getSdkDau(date);
        return dau.getReturnValue();
    }
}
