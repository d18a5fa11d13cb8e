package com.zennerix.adsmanager.model.vo.report;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppBusinessByDateVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
