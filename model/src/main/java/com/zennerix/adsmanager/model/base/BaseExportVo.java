package com.zennerix.adsmanager.model.base;

/**
 * 导出基类，专管默认导出字段
 *
 **/
public abstract class BaseExportVo {

    /**
     * 获取默认字段名集合
     */
    public abstract String[] getDefaultExportFields();
}
