package com.zennerix.adsmanager.model.vo;

import lombok.Data;

/**
 * 导入URL后EXCEL表格上传
 *
 */
@Data
public class UrlExcelSupport {

}
