package com.zennerix.adsmanager.service.adflowpackage;

import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdFlowPackageDto;
import com.zennerix.adsmanager.model.dto.AdFlowPackageSearchDto;
import com.zennerix.adsmanager.model.vo.AdFlowPackageVo;
import com.zennerix.adsmanager.model.vo.Pagination;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 流量包
 */
public interface AdFlowPackageService {

	/**
	 * Every method in this interface except getMaxModifyTimeByIds declares Exception, so callers
	 * must catch or rethrow it. The acting user arrives as a String userName.
	 */
	void add(AdFlowPackageDto adTicketPopupDto, String userName) throws Exception;
	
	/**
	 * Unlike the other methods here, this one takes the whole User object rather than a userName,
	 * and returns its rows wrapped in a Pagination.
	 */
	Pagination findAll(AdFlowPackageSearchDto adFlowPackageSearchDto, User user) throws Exception;
	
	/**
	 * 流量包明细——
	 * 		查询基本信息、选中的广告位列表、流量包位置设置
	 * @param flowPackageId
	 * @param type 当前用户
	 * @return
	 */
	AdFlowPackageVo findById(String flowPackageId, String ticketId, String type) throws Exception;
	
	/**
	 * 选择广告平台弹出层——
	 * 		通过流量包关联广告位找平台列表
	 * @param adFlowPackageSearchDto
	 * @return
	 * @throws Exception
	 */
	Pagination findAdPositionByFlowPackageId(AdFlowPackageSearchDto adFlowPackageSearchDto) throws Exception;

	/**
	 * Takes the same DTO and userName as add. Taking a package online or offline has its own
	 * method, updateStatus.
	 */
	void update(AdFlowPackageDto adFlowPackageDto, String userName) throws Exception;
	
	/**
	 * 上下线流量包
	 * @param adFlowPackageDto
	 * @param userName
	 * @throws Exception
	 */
	void updateStatus(AdFlowPackageDto adFlowPackageDto, String userName) throws Exception;
	
	/**
	 * 流量包名称列表——
	 * 		tag filter
	 * @return
	 * @throws Exception
	 */
	List<String> findAllPackageName() throws Exception;
	
	/**
	 * 删除流量包，置状态为D
	 * @param id
	 * @param userName
	 * @throws Exception
	 */
	void delete(String id, String userName) throws Exception;
	
	/**
	 * 通过广告id获取其生效的广告位id列表，包括其用的流量包、广告单、代运营票的流量包
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	String findPositionIdsById(String ids) throws Exception;

	/**
	 * 通过流量包ids获取其包含的广告位ids
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	Set<String> findPositionIdsByPackageIds(String ids) throws Exception;

	/**
	 * 通过流量包id批量获取包最大更新时间
	 * @param packageIds
	 * @return
	 */
	Date getMaxModifyTimeByIds(List<Long> packageIds);

}
