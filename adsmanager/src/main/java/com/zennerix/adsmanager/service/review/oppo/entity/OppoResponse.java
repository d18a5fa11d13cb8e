package com.zennerix.adsmanager.service.review.oppo.entity;

import java.util.List;

import lombok.Data;

/**
 * Reply of the OPPO review API: ret 0 success, 1 failure with msg; data holds one item per creative.
 */
@Data
public class OppoResponse {

    private Integer ret;

    private String msg;

    private List<OppoData> data;
}
