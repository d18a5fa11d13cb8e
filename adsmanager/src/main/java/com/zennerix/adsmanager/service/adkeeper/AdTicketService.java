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
 * Ticket operations. add, update, delete, ticketCheck and the batch adds all take a user name
 * string with the data, and most methods declare Exception, so callers must catch or rethrow it.
 */
public interface AdTicketService {


    /**
     * 创建投放单
     */
    Long add(AdTicketDto adTicketDto,String userName) throws Exception;

    /**
     * 更新投放单
     */
    Long update(CommonConstant.Opera.Platform platform,AdTicketDto adTicketDto,String userName) throws Exception;

    /**
     * 根据 ID 查找投放单
     */
    AdTicketVo findById(Long id) throws Exception, ValidateException;

    /**
     * 根据关键字模糊查询
     */
    List<AdTicketVo> findBykeywords(AdTicketSearchDto condition);

    /**
     * 根据投放单ID查询修改资产ID
     */
    List<Long> queryModifyAssetsIdByTicketId(Long ticketId)throws Exception;


    /**
     * 根据 ID 删除投放单
     */
    Integer delete(Long id,String userName)throws Exception;

    /**
     * 首页列表查询
     */
    PaginationTemp<AdTicketAllVo> findAll(AdTicketSearchDto condition, User user)throws Exception;


    /**
     * 获取资产包评测单列表
     * @param condition
     * @param user
     * @return
     * @throws Exception
     */
    PaginationTemp<AdAdxTicketPackageVo> findAdxTicketPackage(AdTicketSearchDto condition, User user) throws Exception;

    /**
     * Overloaded with updateStatus(Long). A bare null argument will not compile because neither
     * parameter type is more specific, so cast it. The Object result must be cast by the caller.
     */
    Object updateStatus(AdTicket adTicket) throws Exception;



    /**
     * Takes only the ticket id and gives a Boolean, unlike the overload above that takes the whole
     * ticket.
     */
    Boolean updateStatus(Long id)throws Exception;

    /**
     * 返回投放单创建人的AE系统登录人
     * @param id
     * @return
     * @throws Exception
     */
    String getAeCodeByTicketId(Long id) throws Exception;

    /**
     * Takes the whole ticket like updateStatus(AdTicket), but the result is typed as Integer
     * instead of Object.
     */
    Integer facadeUpdateStatus(AdTicket adTicket)throws Exception;

    /**
     * 通过id列表获取投放单列表
     * @param id
     * @return
     */
    List<AdTicket> findByIds(String id);

    /**
     * 获取投放单
     * @param id
     * @return
     */
    AdTicket find(Long id);

    /**
     * 修改投放单预算
     */
    Integer updateDailyBudget(Long id, Double dailyBudget) throws Exception;

    /**
     *广告主修改投放单状态
     * @param adTicket
     * @return
     */
    Integer advertiserUpdateStatus(AdTicket adTicket) throws Exception;


    /**
     * 根据广告主ID返回投放单的描述
     * @param advertiserId
     * @param ticketId
     * @param ae
     * @return
     * queryAdTicketCopyRespList
     */
    List<AdTicketCopyVo> getTicketByAdvertiser(Integer advertiserId,Integer ticketId,String ae) throws Exception;

    /**
     * 条件查询列表
     */
    PageInfo<AdTicketWeightVo> queryTicketsByCondition(AdTicketSearchDto adTicketSearchDto)throws Exception;

    /**
     * 通过广告主查询投放单
     * @return
     */
    List<AdTicketWeightVo> queryAdvertiserByCondition(String ae,Integer advertiserId) throws Exception;

    /**
     * 干预因子设置
     */
    Boolean updateInterventionFactor(Integer ticketId, Double interventionFactor, String userName) throws Exception;

    /**
     * 获取所有AE人员 账号
     */
    public List<AdTicketWeightVo> getAllAe() throws Exception;

    /**
     * Unlike queryTicketsByCondition, this gives a plain list with no PageInfo wrapper and
     * declares no checked exception.
     */
    public List<AdTicket> queryTicketListByCondition(AdTicketSearchDto search);

    /**
     * The only input is the check flag string.
     */
    Boolean isCheck(String isCheck);

    /**
     * 查询增改创资产
     * @return
     */
    String getIsCheck();

    /**
     * 查询投放单或者URL测试单
     * @param keyWord
     * @param sale
     * @param ae
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    Map<String,Object> getList(String keyWord,String sale,String ae,Integer pageNum,Integer pageSize)throws Exception;

    /**
     * 根据advertiserId、status和keyWord查询列表详情
     * @param advertiserId
     * @param status
     * @param keyWord
     * @param pageNum
     * @param pageSize
     * @return
     * @throws Exception
     */
    Map<String,Object> getCheckList(Integer advertiserId,Integer status,String keyWord,Integer pageNum,Integer pageSize)throws Exception;

    /**
     * ATE定向添加
     * @param advertiser
     * @param keyWord
     * @param pageNum
     * @param pageSize
     * @return
     */
    PageInfo<AdTicketCheckDto> getWaitCheckList(String advertiser, String keyWord, String sale, String ae, String createUser, Integer pageNum, Integer pageSize)throws Exception;

    /**
     * 修改定向新增的资产是否检测
     * @param list
     * @param deleteIds
     * @return
     * @throws Exception
     */
    Boolean updateQualify(List<TblAdQualify> list, String deleteIds, Integer advertiserId)throws Exception;

    /**
     * ATE定向修改方法
     * @param advertiserId
     * @return
     */
    List<TblAdQualify> findQualifyList(Integer advertiserId);

    /**
     * 获取投放单详情
     * @param ticketId
     * @return
     */
    AdTicketCheckInfokDto getTicketInfo(Long ticketId);

    /**
     * 资产修改详情
     * @return
     */
    AdTicketCheckInfokDto getTicketInfoAndAssetsModify(Long ticketId)throws Exception;

    /**
     * Takes both the incoming dto and the stored ticket, plus the acting user. No checked
     * exception is declared, so failures can only be unchecked.
     */
    Boolean checkTicketAssets(AdTicketDto adTicketDto,AdTicket adTicket, User user);

    /**
     * 主键id修改的投放单log详情
     * @param ticketId
     * @return
     */
    TblAdTicketModify getTicketLog(Long ticketId);

    /**
     * 投放单id修改的投放单log详情
     * @param ticketId
     * @return
     */
    List<TblAdTicketModify> getTicketLogListByTicketId(Long ticketId);

    /**
     * status is numeric while domainCode and tags are strings. auditUser is the user name, as in
     * add and update.
     */
    Boolean ticketCheck(Long ticketId, Integer status, String refuseReason, String tags,String domainCode,String auditUser)throws Exception;

    /**
     * Returns the raw PaginationTemp type, so the element type is not checked where it is used.
     */
    PaginationTemp findUrlTestList(AdTicketSearchDto condition)throws Exception;

    Integer addTicketUrlTest(AdTicketUrlTest adTicketUrlTest);

    AdTicketUrlTest findTicketUrlTest(Long ticketId);

    Integer updateTicketUrlTest(AdTicketUrlTest adTicketUrlTest);

    Integer advertiserReUpdateStatus(AdTicket adTicket) throws Exception;

    /**
     *根据日期获取投放单消耗
     * @param startDate
     * @param ticketId
     * @return
     */
    public int getAdxCountConsume(String startDate, String endDate, Long ticketId);

    /**
     * 批量添加流量包
     */
    Boolean addBatchFlowPackage(List<AdTicketFlowPackageAddBatchDto> flowPackageAddBatchDtos,String username) throws Exception;

    /**
     * 批量添加广告位
     */
    Boolean addBatchPosition(List<AdTicketPositionAddBatchDto> positionAddBatchDtos,String username) throws Exception;

    /**
     * ticketId is Integer here and in the next two methods, while most methods in this interface
     * use Long. Long ids must be narrowed, and values above Integer.MAX_VALUE do not fit.
     */
    Boolean checkTagModifyOrNeedAudit(Integer ticketId, String tags);

    Boolean checkTagModify(Integer ticketId, String tags);

    Boolean checkTagNeedAudit(Integer ticketId);

    /**
     * 批量添加流量包
     */
    String addBatchFlowPackagesByTickets(String ticketIds, String flowPackages, String type, String username) throws Exception;

    /**
     * Paged through PageInfo, unlike the PaginationTemp results of findAll.
     */
    PageInfo<AdTicketAppEntranceVo> queryTicketsByParams(AdTicketSearchDto adTicketSearchDto)throws Exception;

    /**
     * adticketId is a single ticket id given as a string. No checked
     * exception is declared.
     */
    void addLogs(String userName, String content, String adticketId);

    /**
     * Takes no arguments and gives no result.
     */
    void closeOneClickRecovery();
}
