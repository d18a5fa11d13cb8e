/*
 * Builds URL hyperlinks for Easypoi when it writes UrlExcelSupport rows to Excel, using the column
 * name as the link label and the cell value as the address.
 */
package com.zennerix.adsmanager.utils;

import cn.afterturn.easypoi.handler.impl.ExcelDataHandlerDefaultImpl;

import com.zennerix.adsmanager.model.vo.UrlExcelSupport;

import java.util.Objects;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Hyperlink;

public class ExcelDataCustomHandler extends ExcelDataHandlerDefaultImpl<UrlExcelSupport> {

	@Override
	public Hyperlink getHyperlink(CreationHelper creationHelper, UrlExcelSupport obj, String name, Object value) {
        Hyperlink hyperlink = creationHelper.createHyperlink(HyperlinkType.URL);
        hyperlink.setLabel(name);
        // A null value leaves the link without an address; a non-null value must be a String, or
        // the cast throws ClassCastException.
        if (Objects.nonNull(value)) {
        	hyperlink.setAddress((String) value);
		}
        return hyperlink;
    }
    
}
