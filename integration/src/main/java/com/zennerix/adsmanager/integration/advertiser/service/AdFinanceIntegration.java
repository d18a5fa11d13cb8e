/*
 * Connects callers to the remote advertiser service for advertiser fund-flow records, using the
 * injected AdFinanceFinanceService Feign client as its only shared state. The list query forwards
 * the search fields and repackages the returned PageInfo into a Pagination. The export path is in
 * two steps: exportAdvertiserFinanceOnly fetches rows and copies them into AdvertiserFinanceVo
 * objects, then generateAdFinanceExcel turns those objects into an ExportModel and writes it to
 * the HTTP response. The eight comma-separated header names must stay in step with the fixed
 * column indexes 0–7 that getAdFinanceColumnList fills.
 */
package com.zennerix.adsmanager.integration.advertiser.service;

import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinance;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceNewDto;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserFinanceVo;
import com.zennerix.adsmanager.integration.advertiser.model.Pagination;
import com.zennerix.commons.export.ExportDataRow;
import com.zennerix.commons.export.ExportExcel;
import com.zennerix.commons.export.ExportModel;
import com.zennerix.util.DateUtil;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

@Configuration
@Component
@SuppressWarnings("all")
public class AdFinanceIntegration {
	private static final Logger LOGGER = LoggerFactory.getLogger(AdFinanceIntegration.class);

	@Autowired
	private AdFinanceFinanceService adFinanceFinanceService;

	/**
	 * 广告主资金流水查询
	 * @param search
	 * @return
	 */
	public Pagination getAdShopFinanceOnlyList(AdvertiserFinanceNewDto search) throws Exception{
		// This empty Pagination is returned unchanged when the remote call gives no PageInfo, so
		// callers get an empty page instead of null.
		Pagination pageBean = new Pagination();
		try {
			// getReturnValue unwraps the ResultModel. A null search object or a null ResultModel
			// throws a NullPointerException inside the try block and is wrapped like any remote
			// error.
			PageInfo<AdvertiserFinance> result = adFinanceFinanceService.getAdFinanceList(
					search.getPageNum(),
					search.getPageSize(),
					search.getOrderParam(),
					search.getOrderType(),
					search.getStartTime(),
					search.getEndTime(),
					search.getAdvertiserId()
			).getReturnValue();
			if (null == result) {return pageBean;}
			// PageInfo reports the total as a long, and it is narrowed here to fit Pagination's
			// int count.
			pageBean.setTotalCount((int) result.getTotal());
			pageBean.setPageNo(result.getPageNum());
			pageBean.setPageSize(result.getPageSize());
			// The page's own row list is handed over as it is, without building a new list.
			pageBean.setList(result.getList());

		} catch (Exception e) {
			e.printStackTrace();
			// The failure is passed on, so the caller can tell it apart from a query with no rows.
			LOGGER.error("广告主资金流水查询失败"+e.getMessage());
			throw new Exception("广告主资金流水查询失败", e);
		}
		return pageBean;
	}

	/**
	 * 导出广告主资金流水查询
	 * @param search
	 * @return
	 */
	public List<AdvertiserFinanceVo> exportAdvertiserFinanceOnly(AdvertiserFinanceNewDto search) throws Exception{
		// Starts empty, so a null or empty remote list yields an empty export list rather than
		// null.
		List<AdvertiserFinanceVo> lists = Lists.newArrayList();
		try {
			List<AdvertiserFinance> list = adFinanceFinanceService.exportAdvertiserFinanceOnly(
					search.getPageNum(),
					search.getPageSize(),
					search.getOrderParam(),
					search.getOrderType(),
					search.getStartTime(),
					search.getEndTime(),
					search.getAdvertiserId());
			if(CollectionUtils.isNotEmpty(list)){
				for(AdvertiserFinance advertiserFinance : list){
					AdvertiserFinanceVo advertiserFinanceVo = new AdvertiserFinanceVo();
					// Copies each property whose name and type match on both beans. Properties
					// that exist only on the Vo keep their default values.
					BeanUtils.copyProperties(advertiserFinance, advertiserFinanceVo);
					lists.add(advertiserFinanceVo);
				}
			}
			return lists;
		} catch (Exception e) {
			LOGGER.error("导出广告主资金流水出错"+e.getMessage(), e);
			// As with the list query, export failures reach the caller. The original cause is kept
			// only in the log.
			throw new Exception("导出广告主资金流水出错");
		}
	}

	/**
	 * 生成财务流水Excel 并导出
	 * @param advertiserFinanceList
	 * @param response
	 */
	public void generateAdFinanceExcel(List<AdvertiserFinanceVo> advertiserFinanceList, HttpServletResponse response) {
		// Passed to ExportExcel as the name of the exported workbook.
		String fileName = "财务流水数据";
		//构造表格对象
		ExportModel exportModel = new ExportModel();
		//构造表格数据
		List<ExportDataRow> dataRowList = new ArrayList<>();
		//设置表头名称，使用逗号分隔
		String headNames = "创建时间,现金存入,返点存入,授信存入,现金支出,返点支出,授信支出,备注";
		//获取表头的长度
		int headNamesLength = headNames.split(",").length;
		//设置表头名称
		exportModel.setHeadNames(headNames);
		//获取数据
		for (AdvertiserFinanceVo data : advertiserFinanceList) {
			//创建每一行的数据元素载体
			ExportDataRow exportDataRow = new ExportDataRow();
			//封装数据
			exportDataRow.setDataColumnList(getAdFinanceColumnList(data,headNamesLength));
			//添加数据
			dataRowList.add(exportDataRow);
		}
		//设置表格数据
		exportModel.setDataRowList(dataRowList);
		// A failure while writing the workbook is only printed, so this method returns normally
		// and the caller sees no error.
		try {
			//导出excel
			ExportExcel.exportExcel(response, exportModel, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造每一行的excel
	 * @param data
	 * @param headNamesLength
	 * @return
	 */
	private List<String> getAdFinanceColumnList(AdvertiserFinanceVo data,int headNamesLength){
		//通过反射获取entity的属性名称
		List<Field> fields = Arrays.asList(data.getClass().getDeclaredFields());
		//构造一个和头部一样长度的集合
		List<String> dataColumnList = new ArrayList<>();
		//填充数据
		for (int i = 0; i < headNamesLength; i++) {
			// Each of the headNamesLength cells (eight for the header string above) is pre-filled
			// with an empty string. This lets set(index) work at any position, and any column
			// whose field is not matched below stays blank.
			dataColumnList.add(new String());
		}
		//集合数据
		for (Field field : fields) {
			// Field names only decide which column is filled, while the values come from getters.
			// Only fields declared on the runtime class itself are seen, not inherited ones. For
			// example, a declared field dateTime fills column 0 from getCreated(), not from a
			// dateTime getter.
			switch (field.getName()) {
				case "dateTime":
					dataColumnList.set(0, DateUtil.dateTo14String(data.getCreated()));
					break;
				case "balanceIncome":
					// Concatenating with an empty string writes a null getter result as the
					// literal text "null", and the same holds for each column below.
					dataColumnList.set(1, data.getBalanceIncome() + "");
					break;
				case "rebateIncome":
					dataColumnList.set(2, data.getRebateIncome() + "");
					break;
				case "creditIncome":
					dataColumnList.set(3, data.getCreditIncome() + "");
					break;
				case "balanceExpenditure":
					dataColumnList.set(4, data.getBalanceExpenditure() + "");
					break;
				case "rebateExpenditure":
					dataColumnList.set(5, data.getRebateExpenditure() + "");
					break;
				case "creditExpenditure":
					dataColumnList.set(6, data.getCreditExpenditure() + "");
					break;
				case "remark":
					dataColumnList.set(7, data.getRemark() + "");
					break;
			}
		}
		// Always has headNamesLength entries, in header order, even when no field matched.
		return dataColumnList;
	}

}
