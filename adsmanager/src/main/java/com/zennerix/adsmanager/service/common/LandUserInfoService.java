/*
 * Contract for landing-page user submissions: a filtered, paged listing, and an export of the same
 * filtered data as a spreadsheet written straight to the HTTP response, which may raise
 * ExcelException.
 */
package com.zennerix.adsmanager.service.common;

import com.zennerix.adsmanager.ecxeption.ExcelException;
import com.zennerix.adsmanager.model.dto.LandUserPageParamsDTO;
import com.zennerix.adsmanager.model.vo.Pagination;

import javax.servlet.http.HttpServletResponse;

public interface LandUserInfoService {

    /**
     * 获取落地页用户填写信息分页列表
     * @param landUserPageParamsDTO
     * @return
     */
    Pagination findAll(LandUserPageParamsDTO landUserPageParamsDTO);

    /**
     * 导出落地页数据
     * @param response
     * @param landUserPageParamsDTO
     */
    void export(HttpServletResponse response, LandUserPageParamsDTO landUserPageParamsDTO)throws ExcelException;
}
