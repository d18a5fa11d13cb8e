package com.zennerix.adsmanager.model.vo.report;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppCountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String business;

    private String onlineTime;
}
