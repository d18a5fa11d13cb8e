/*
 * Holds one advertiser's block for easypoi Excel export. Its ID, name and landing page link sit
 * beside two nested lists of category and image-link rows, and the second list adds industry and
 * product columns. Lombok generates the accessors the exporter reads.
 */
package com.zennerix.adsmanager.model.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;
import cn.afterturn.easypoi.excel.annotation.ExcelCollection;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告主图片(资质图片+资质信息+落地页)导出信息
 *
 */
@Data
public class AdvertiserImgExcelVo extends UrlExcelSupport implements Serializable {


	private static final long serialVersionUID = -1480260062393709929L;

	/**
	 * needMerge stretches this one cell over all the rows the collections expand into, so three
	 * qualification rows show the ID once.
	 */
	@Excel(name = "广告主ID", needMerge = true)
	private Long advertiserId;

	@Excel(name = "广告主名称", needMerge = true, width = 20)
	private String advertiserName;

	@ExcelCollection(name = "主体信息")
	private List<UrlObject> infoUrlObjects;

	@ExcelCollection(name = "资质信息")
	private List<QualifyUrlObject> qualifyUrlObjects;

	@Excel(name = "落地页链接", needMerge = true, isHyperlink = true, width = 30)
	private String landingPageUrl;

	@Data
	public static class UrlObject extends UrlExcelSupport {

		@Excel(name = "类别", width = 20)
		public String name;

		@Excel(name = "图片链接", isHyperlink = true, width = 35)
		public String url;

	}

	@Data
	public static class QualifyUrlObject extends UrlObject {

		/**
		 * mergeVertical joins adjacent cells with equal values in this column.
		 */
		@Excel(name = "行业类型", width = 20, mergeVertical = true)
		private String qualifyTypeName;

		@Excel(name = "产品名称", width = 20, mergeVertical = true)
		private String content;

	}

}
