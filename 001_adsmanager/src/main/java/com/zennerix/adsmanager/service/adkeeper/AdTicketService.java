package com.zennerix.adsmanager.service.adkeeper;

import com.zennerix.adsmanager.model.constant.CommonConstant;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicketUrlTest;
import com.zennerix.adsmanager.model.dao.adkeeper.TblAdTicketModify;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dao.user.User;
import com.zennerix.adsmanager.model.dto.AdTicketCheckDto;
import com.zennerix.adsmanager.model.dto.AdTicketCheckInfokDto;
import com.zennerix.adsmanager.model.dto.AdTicketDto;
import com.zennerix.adsmanager.model.dto.AdTicketFlowPackageAddBatchDto;
import com.zennerix.adsmanager.model.dto.AdTicketPositionAddBatchDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.vo.AdAdxTicketPackageVo;
import com.zennerix.adsmanager.model.vo.AdTicketAllVo;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.AdTicketCopyVo;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.model.vo.AdTicketWeightVo;
import com.zennerix.adsmanager.model.vo.PaginationTemp;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Ticket operations. add, update, delete, ticketCheck and the batch adds all take a systemVersion
 * string with the data, and most methods declare Exception, so callers must catch or rethrow it.
 */
public interface AdTicketService {


    /**
     * 创建投放单
     */
    Long add(AdTicketDto adTicketDto,String systemVersion) throws Exception;

    /**
     * 更新投放单
     */
    Long update(CommonConstant.Opera.Platform adTicketOpera,AdTicketDto adTicketDto,String systemVersion) throws Exception;

    /**
     * 根据 ID 查找投放单
     */
    AdTicketVo findById(Long ticketId) throws Exception, ValidateException;

    /**
     * 根据关键字模糊查询
     */
    List<AdTicketVo> findBykeywords(AdTicketSearchDto adTicketSearchDto);

    /**
     * 根据投放单ID查询修改资产ID
     */
    List<Long> queryModifyAssetsIdByTicketId(Long ticketId)throws Exception;


    /**
     * 根据 ID 删除投放单
     */
    Integer delete(Long ticketId,String systemVersion)throws Exception;

    /**
     * 首页列表查询
     */
    PaginationTemp<AdTicketAllVo> findAll(AdTicketSearchDto adTicketSearchDto, User user)throws Exception;


    /**
     * 获取资产包评测单列表
     * @param adTicketSearchDto
     * @param user
     * @return
     * @throws Exception
     */
    PaginationTemp<AdAdxTicketPackageVo> findAdxTicketPackage(AdTicketSearchDto adTicketSearchDto, User user) throws Exception;

    /**
     * Overloaded with updateStatus(Long). A bare null argument will not compile because neither
     * parameter type is more specific, so cast it. The Object result must be cast by the caller.
     */
    Object updateStatus(AdTicket adTicket) throws Exception;



    /**
     * Takes only the ticket id and gives a Boolean, unlike the overload above that takes the whole
     * ticket.
     */
    Boolean updateStatus(Long ticketId)throws Exception;

    /**
     * 返回投放单创建人的AE系统登录人
     * @param ticketId
     * @return
     * @throws Exception
     */
    String getAeCodeByTicketId(Long ticketId) throws Exception;

    /**
     * Takes the whole ticket like updateStatus(AdTicket), but the result is typed as Integer
     * instead of Object.
     */
    Integer facadeUpdateStatus(AdTicket adTicket)throws Exception;

    /**
     * 通过id列表获取投放单列表
     * @param ids
     * @return
     */
    List<AdTicket> findByIds(String ids);

    /**
     * 获取投放单
     * @param ticketId
     * @return
     */
    AdTicket find(Long ticketId);

    /**
     * 修改投放单预算
     */
    Integer updateDailyBudget(Long ticketId, Double budget) throws Exception;

    /**
     *广告主修改投放单状态
     * @param adTicket
     * @return
     */
    Integer advertiserUpdateStatus(AdTicket adTicket) throws Exception;


    /**
     * 根据广告主ID返回投放单的描述
     * @param advertiserId
     * @param status
     * @param keyword
     * @return
     * queryAdTicketCopyRespList
     */
    List<AdTicketCopyVo> getTicketByAdvertiser(Integer advertiserId,Integer status,String keyword) throws Exception;

    /**
     * 条件查询列表
     */
    PageInfo<AdTicketWeightVo> queryTicketsByCondition(AdTicketSearchDto paramObject)throws Exception;

    /**
     * 通过广告主查询投放单
     * @return
     */
    List<AdTicketWeightVo> queryAdvertiserByCondition(String keyword,Integer type) throws Exception;

    /**
     * 干预因子设置
     */
    Boolean updateInterventionFactor(Integer ticketId, Double interventionFactor, String updateUser) throws Exception;

    /**
     * 获取所有AE人员 账号
     */
    public List<AdTicketWeightVo> getAllAe() throws Exception;

    /**
     * Unlike queryTicketsByCondition, this gives a plain list with no PageInfo wrapper and
     * declares no checked exception.
     */
    public List<AdTicket> queryTicketListByCondition(AdTicketSearchDto searchDto);

    /**
     * The only input is the system version string.
     */
    Boolean isCheck(String systemVersion);

    /**
     * 查询增改创资产
     * @return
     */
    String getIsCheck();

    /**
     * 查询投放单或者URL测试单
     * @param currentUsetId
     * @param listType
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    Map<String,Object> getList(String currentUsetId,String listType,String keyword,Integer pageNum,Integer pageSize)throws Exception;

    /**
     * 根据id和listType查询列表详情
     * @param status
     * @param id
     * @param listType
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    Map<String,Object> getCheckList(Integer status,Integer id,String listType,Integer pageNum,Integer pageSize)throws Exception;

    /**
     * ATE定向添加
     * @param ateUserName
     * @param status
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<AdTicketCheckDto> getWaitCheckList(String ateUserName, String status, String startTime, String endTime, String orderBy, Integer pageNum, Integer pageSize)throws Exception;

    /**
     * 修改定向新增的资产是否检测
     * @param qualifyList
     * @param operUser
     * @return
     * @throws Exception
     */
    Boolean updateQualify(List<TblAdQualify> qualifyList, String operUser, Integer type)throws Exception;

    /**
     * ATE定向修改方法
     * @param ticketId
     * @return
     */
    List<TblAdQualify> findQualifyList(Integer ticketId);

    /**
     * 获取投放单详情
     * @param id
     * @return
     */
    AdTicketCheckInfokDto getTicketInfo(Long id);

    /**
     * 资产修改详情
     * @return
     */
    AdTicketCheckInfokDto getTicketInfoAndAssetsModify(Long id)throws Exception;

    /**
     * Takes both the incoming dto and the stored ticket, plus the acting user. No checked
     * exception is declared, so failures can only be unchecked.
     */
    Boolean checkTicketAssets(AdTicketDto ticket,AdTicket old, User user);

    /**
     * 主键id修改的投放单log详情
     * @param id
     * @return
     */
    TblAdTicketModify getTicketLog(Long id);

    /**
     * 投放单id修改的投放单log详情
     * @param ticketId
     * @return
     */
    List<TblAdTicketModify> getTicketLogListByTicketId(Long ticketId);

    /**
     * approvalResult is numeric while type and userId are strings. systemVersion is passed along
     * as in add and update.
     */
    Boolean ticketCheck(Long ticketId, Integer approvalResult, String approvalNote, String userId,String type,String systemVersion)throws Exception;

    /**
     * Returns the raw PaginationTemp type, so the element type is not checked where it is used.
     */
    PaginationTemp findUrlTestList(AdTicketSearchDto adTicketSearchDto)throws Exception;

    Integer addTicketUrlTest(AdTicketUrlTest adTicketUrlTest);

    AdTicketUrlTest findTicketUrlTest(Long testId);

    Integer updateTicketUrlTest(AdTicketUrlTest adTicketUrlTest);

    Integer advertiserReUpdateStatus(AdTicket newData) throws Exception;

    /**
     *根据日期获取投放单消耗
     * @param date
     * @param ticketId
     * @return
     */
    public int getAdxCountConsume(String date, String date1, Long ticketId);

    /**
     * 批量添加流量包
     */
    Boolean addBatchFlowPackage(List<AdTicketFlowPackageAddBatchDto> adTicketDtoList,String systemVersion) throws Exception;

    /**
     * 批量添加广告位
     */
    Boolean addBatchPosition(List<AdTicketPositionAddBatchDto> adTicketDtoList,String systemVersion) throws Exception;

    /**
     * ticketId is Integer here and in the next two methods, while most methods in this interface
     * use Long. Long ids must be narrowed, and values above Integer.MAX_VALUE do not fit.
     */
    Boolean checkTagModifyOrNeedAudit(Integer ticketId, String s);

    Boolean checkTagModify(Integer ticketId, String s);

    Boolean checkTagNeedAudit(Integer ticketId);

    /**
     * 批量添加流量包
     */
    String addBatchFlowPackagesByTickets(String keyword, String ticketIds, String packageName, String systemVersion) throws Exception;

    /**
     * Paged through PageInfo, unlike the PaginationTemp results of findAll.
     */
    PageInfo<AdTicketAppEntranceVo> queryTicketsByParams(AdTicketSearchDto adTicketSearchDto)throws Exception;

    /**
     * All ticket ids arrive in one string, so one call covers several tickets. No checked
     * exception is declared.
     */
    void addLogs(String ticketIds, String content, String operator);

    /**
     * Takes no arguments and gives no result.
     */
    void closeOneClickRecovery();
}
