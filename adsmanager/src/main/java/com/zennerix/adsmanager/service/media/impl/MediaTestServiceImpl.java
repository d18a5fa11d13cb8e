/*
 * Manages ad-position test records: it creates, edits, switches the state of and deletes them
 * through MediaTestMapper, adjusts the position's ticket weights via PositionTicketWeightService,
 * and pushes each change to prod under the POSITION_TEST service name, keyed by "positionid". The
 * write methods share one order: validate, persist, reload the stored row, set its deleted flag
 * and parsed ticket ids, then push it as JSON. The read methods join mapper queries with the
 * app-entrance facade and the prod puller's per-ticket counts to build paged views. Ticket ids are
 * stored as comma-separated strings, and the two static helpers at the end parse them.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.media.MediaTestMapper;
import com.zennerix.adsmanager.integration.adsmedia.appentrance.NewAppEntranceFacadeIntegration;
import com.zennerix.adsmanager.integration.adsmedia.provider.ProviderFacadeIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPullerIntegration;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.integration.datapark.service.DataparkMediaPositionTestPullerIntegration;
import com.zennerix.adsmanager.integration.utils.DataParkUtils;
import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.media.AdMediaTest;
import com.zennerix.adsmanager.model.dto.mediamanager.MediaTestDto;
import com.zennerix.adsmanager.model.dto.mediamanager.PositionWeightDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.media.AdMediaTestVo;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.zennerix.adsmanager.service.adkeeper.AdPositionService;
import com.zennerix.adsmanager.service.media.MediaTestService;
import com.zennerix.adsmanager.service.mediamanager.PositionTicketWeightService;
import com.zennerix.adsmanager.utils.CollectionDataCopyUtil;
import com.zennerix.adsmanager.utils.DoubleUtil;
import com.zennerix.adsmedia.facade.model.appentrance.AppEntranceAdRO;
import com.zennerix.adsmedia.facade.model.appentrance.QueryAppEntranceParamDTO;
import com.zennerix.adsmedia.facade.model.provider.ProviderAppAdRO;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.util.DateUtil;
import com.zennerix.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MediaTestServiceImpl implements MediaTestService {

    private static final boolean String = false;

    @Autowired
    private MediaTestMapper mediaTestMapper;

    @Autowired
    private AdPositionService adPositionServiceImpl;

    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Autowired
    private ProdPullerIntegration pullerIntegration;

    @Autowired
    private PositionTicketWeightService positionTicketWeightService;

    @Autowired
    private DataparkMediaPositionTestPullerIntegration dataparkMediaPositionTestPullerIntegration;

    @Autowired
    private ProdPullerIntegration prodPullerIntegration;

    @Autowired
    private ProviderFacadeIntegration providerFacadeIntegration;

    @Autowired
    private NewAppEntranceFacadeIntegration newAppEntranceFacadeIntegration;

    /**
     *	添加测试
     * @param mediaTestDto
     * @param userName
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class,timeout=30)
    public void add(MediaTestDto mediaTestDto,String userName) throws Exception {
        // At most one test may exist per position id, so any existing row for this position
        // rejects the add.
        Integer count = mediaTestMapper.getCountByPositionId(mediaTestDto.getPositionId());
        if(count > 0){
            throw new Exception("该广告位已经添加入口，");
        }
        // The exposure count must be positive. Zero and negative values are rejected before
        // anything is written.
        if(mediaTestDto.getCount()<=0){
            throw new Exception("曝光量级必须大于0");
        }
        // The app key is the part of the position id before the first '-'. For example, "abc-12"
        // gives "abc". An id with no '-' yields a single piece, so the whole id is used as the app
        // key.
        String[] temp = mediaTestDto.getPositionId().split("-");
        String appKey = temp[0];
        // The provider's medium is stored as mjCode, which is the only filter
        // findAllByAppKyeOrKeywords passes to the mapper.
        ProviderAppAdRO providerAppInfo = providerFacadeIntegration.getProviderAppInfoByAppKey(appKey);
        AdMediaTest adMediaTest = new AdMediaTest();
        adMediaTest.setCount(mediaTestDto.getCount().longValue());
        adMediaTest.setCreateTime(new Date());
        adMediaTest.setCreateUser(userName);
        adMediaTest.setPositionId(mediaTestDto.getPositionId());
        adMediaTest.setStartTime(DateUtil.convertStr3Date(mediaTestDto.getMediaStartTime()));
        adMediaTest.setTicketId(mediaTestDto.getTicketId());
        // New tests start in state 0 and not using weight. updateStatus later moves a test to
        // state 1 or 3, and delete refuses a row in state 1.
        adMediaTest.setState((short)0);
        adMediaTest.setTestName(mediaTestDto.getTestName());
        adMediaTest.setIsUseByWeight((short)0);
        adMediaTest.setMjCode(providerAppInfo.getMedium());
        mediaTestMapper.insert(adMediaTest);
        // The row is reloaded by position id so that the pushed payload is the stored row. The
        // uniqueness check above ensures this lookup matches a single test.
        adMediaTest = mediaTestMapper.findAdMediaTestByPositionId(mediaTestDto.getPositionId());
        // Every push uses this one-entry map, and the "positionid" key tells prod which position's
        // test changed.
        Map<String, Object> propMap = Maps.newHashMap();
        propMap.put("positionid", mediaTestDto.getPositionId());
        adMediaTest.setDeleted(false);
        // The stored ticket string is turned into numeric ids for the payload. For example,
        // "12,,34" splits into "12", "" and "34", the blank piece is dropped, and the result is
        // [12, 34]. A non-numeric piece throws, and rollbackFor = Exception then undoes the insert
        // before the push.
        adMediaTest.setTicketIds(getTicketIdList(adMediaTest.getTicketId().split(",")));
        // 推送变更
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_TEST.getServiceName(), propMap, JSONArray.toJSONBytes(adMediaTest,SerializerFeature.EMPTY));
    }

    /**
     * 	更改
     * @param mediaTestDto
     * @param userName
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class,timeout=30)
    public void update(MediaTestDto mediaTestDto,String userName) throws Exception {
        // Unlike add, update needs a row to already exist for the position id.
        Integer count = mediaTestMapper.getCountByPositionId(mediaTestDto.getPositionId());
        if(count <= 0){
            throw new Exception("改id不存在");
        }
        if(mediaTestDto.getCount()<=0){
            throw new Exception("曝光量级必须大于0");
        }
        mediaTestMapper.findAdMediaTestById(mediaTestDto.getId().longValue());
        // 修改关闭计划
        updateWeight(mediaTestDto.getId().longValue(), mediaTestDto.getTicketId(),mediaTestDto.getPositionId());
        // updateWeight has already run against the row as it was before this update, which lets it
        // see the old ticketId before mapper.update overwrites it.
        String[] temp = mediaTestDto.getPositionId().split("-");
        String appKey = temp[0];
        ProviderAppAdRO providerAppInfo = providerFacadeIntegration.getProviderAppInfoByAppKey(appKey);
        AdMediaTest adMediaTest = new AdMediaTest();
        // The id from the DTO selects the row to update. createTime is reset to now, and state is
        // copied from the DTO unchanged instead of being forced to 0 as in add.
        adMediaTest.setId(mediaTestDto.getId().longValue());
        adMediaTest.setCount(mediaTestDto.getCount().longValue());
        adMediaTest.setCreateTime(new Date());
        adMediaTest.setPositionId(mediaTestDto.getPositionId());
        adMediaTest.setStartTime(DateUtil.convertStr3Date(mediaTestDto.getMediaStartTime()));
        adMediaTest.setTicketId(mediaTestDto.getTicketId());
        adMediaTest.setState(mediaTestDto.getState());
        adMediaTest.setModifyUser(userName);
        adMediaTest.setTestName(mediaTestDto.getTestName());
        adMediaTest.setModifyTime(new Date());
        adMediaTest.setMjCode(providerAppInfo.getMedium());
        mediaTestMapper.update(adMediaTest);
        // The row is reloaded by id after the write, so the push carries the stored values.
        adMediaTest = mediaTestMapper.findAdMediaTestById(mediaTestDto.getId().longValue());
        Map<String, Object> propMap = Maps.newHashMap();
        propMap.put("positionid", mediaTestDto.getPositionId());
        adMediaTest.setDeleted(false);
        adMediaTest.setTicketIds(getTicketIdList(adMediaTest.getTicketId().split(",")));
        // 推送变更
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_TEST.getServiceName(), propMap, JSONArray.toJSONBytes(adMediaTest,SerializerFeature.EMPTY));
    }

    /**
     *	改变，降低计划
     * @param id
     * @param newTicket
     * @param positionId
     * @throws IOException
     */
    @Transactional(rollbackFor = Exception.class,timeout=30)
    public void updateWeight(Long id, String newTicket,String positionId) throws IOException {
        // The stored row is read to compare its ticket ids with the new comma string. Each old id
        // missing from the new list is removed from the prod puller's map for this position and
        // added to sb. For example, old "1,2,3" and new "2,4" remove 1 and 3 and leave sb as
        // "1,3,".
        AdMediaTest beforUpdateadMediaTest = mediaTestMapper.findAdMediaTestById(id);
        List<String> oldTickeId = getTicketIdListString(beforUpdateadMediaTest.getTicketId().split(","));
        List<String> newTickeId = getTicketIdListString(newTicket.split(","));
        // This map serves only as a set of the new ids, used to look up each old id.
        Map<String, String> map = new HashMap<>();
        for(String strNew:newTickeId){
            map.put(strNew, strNew);
        }
        StringBuffer sb = new StringBuffer();
        for (String strOld:oldTickeId){
            if (map.get(strOld)==null){
                sb.append(strOld+",");
                // 移除不再使用的计划
                prodPullerIntegration.updateHashMap(positionId, strOld);
            }
        }
        // Work happens only when at least one ticket was dropped. The trailing comma is cut, so
        // "1,3," becomes "1,3". Those tickets get factor 100, and then the datapark test cache is
        // cleared.
        if (StringUtils.isNotBlank(sb.toString())) {
            PositionWeightDto record = new PositionWeightDto();
            // Factor 100.0 is written whenever tickets leave a test, which happens here, in delete
            // and on type 4. Any other status change writes 1000.0.
            record.setInterventionFactor(100.0);
            record.setPositionId(beforUpdateadMediaTest.getPositionId());
            record.setTicketIdChar(sb.toString().substring(0, sb.toString().length()-1));
            positionTicketWeightService.updatePositionWeight(record);
            // 关闭计划后清除缓存
            dataparkMediaPositionTestPullerIntegration.removeAll();
        }
    }

    /**
     *	更改状态
     * @param id
     * @param type
     */
    @Override
    @Transactional(rollbackFor = Exception.class,timeout=30)
    public void updateStatus(Long id, Integer type) throws Exception{
        // The type decides the outcome. Type 4 ends the test with state 3 and factor 100 for all
        // its tickets. Any other type sets state 1 and factor 1000. Type 2 also sets the start
        // time to now and pushes the row with deleted=true.
        AdMediaTest adMediaTest = new AdMediaTest();
        adMediaTest.setId(id);
        adMediaTest.setState((short)1);
        adMediaTest.setIsUseByWeight((short)0);
        if(type==2){
            adMediaTest.setStartTime(new Date());
        }
        if(type==4){
            // For type 4, the sparse object built above is replaced by the full stored row, so its
            // isUseByWeight value is not written. Only the state changes to 3 before updateStatus.
            adMediaTest = mediaTestMapper.findAdMediaTestById(id);
            adMediaTest.setState((short)3);
            // 结束时恢复计划权重
            PositionWeightDto record = new PositionWeightDto();
            record.setInterventionFactor(100.0);
            record.setPositionId(adMediaTest.getPositionId());
            record.setTicketIdChar(adMediaTest.getTicketId());
            positionTicketWeightService.updatePositionWeight(record);
        }
        else{
            // 修改状态为暂停或启动
            AdMediaTest current = mediaTestMapper.findAdMediaTestById(id);
            PositionWeightDto record = new PositionWeightDto();
            // Both type 2 and any other type other than 4 reach this branch. It reads the current
            // row only to get its position and tickets for the 1000.0 weight.
            record.setInterventionFactor(1000.0);
            record.setPositionId(current.getPositionId());
            record.setTicketIdChar(current.getTicketId());
            positionTicketWeightService.updatePositionWeight(record);
        }
        // This writes either a sparse object holding id, state, isUseByWeight and, for type 2,
        // startTime, or the full reloaded row for type 4.
        mediaTestMapper.updateStatus(adMediaTest);
        adMediaTest = mediaTestMapper.findAdMediaTestById(id);
        // Only type 2 marks the pushed payload as deleted. Every other type pushes deleted=false.
        if(type==2){
            adMediaTest.setDeleted(true);
        }else{
            adMediaTest.setDeleted(false);
        }
        // 推送变更
        Map<String, Object> propMap = Maps.newHashMap();
        propMap.put("positionid", adMediaTest.getPositionId());
        adMediaTest.setTicketIds(getTicketIdList(adMediaTest.getTicketId().split(",")));
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_TEST.getServiceName(), propMap, JSONArray.toJSONBytes(adMediaTest,SerializerFeature.EMPTY));
    }


    @Override
    @Transactional(rollbackFor = Exception.class,timeout=30)
    public void delete(Long id) throws Exception{
        // A test in state 1 cannot be deleted, while tests in state 0 or 3 can.
        AdMediaTest adMediaTest = mediaTestMapper.findAdMediaTestById(id);
        if(adMediaTest.getState()==1){
            throw new Exception("广告位测试已经开始不能删除");
        }
        // The tickets' weights are restored to 100 before the row is removed.
        PositionWeightDto record = new PositionWeightDto();
        record.setInterventionFactor(100.0);
        record.setPositionId(adMediaTest.getPositionId());
        record.setTicketIdChar(adMediaTest.getTicketId());
        positionTicketWeightService.updatePositionWeight(record);
        mediaTestMapper.delete(id);
        // 推送删除
        Map<String, Object> propMap = Maps.newHashMap();
        propMap.put("positionid", adMediaTest.getPositionId());
        // A null payload is pushed for the position, in place of a JSON body, once the row is
        // gone.
        prodPusherIntegration.pushToProd(ProdServiceNameEnum.POSITION_TEST.getServiceName(), propMap, null);
    }

    @Override
    public PageInfo<AdMediaTestVo> findAllByAppKyeOrKeywords(String appKey, String keywords, String mjCode, Integer pageNum, Integer pageSize) {
        // Only mjCode filters the mapper query. appKey, keywords and paging go to the app-entrance
        // facade, so the returned page follows the facade's entrances rather than the test list.
        Map<String,Object> map= Maps.newHashMap();
        map.put("mjCode",mjCode);
        List<AdMediaTestVo> adMediaTestVos = mediaTestMapper.findAllByAppKyeOrKeywords(map);
        if (CollectionUtils.isEmpty(adMediaTestVos)) {
            return new PageInfo();
        }
        List<String> positionIds = adMediaTestVos.stream().map(AdMediaTestVo::getPositionId).collect(Collectors.toList());
        QueryAppEntranceParamDTO paramDTO=new QueryAppEntranceParamDTO();
        paramDTO.setAppKey(appKey);
        paramDTO.setKeywords(keywords);
        paramDTO.setPositionIds(positionIds);
        paramDTO.setPageNum(pageNum);
        paramDTO.setPageSize(pageSize);
        //分页查询
        PageInfo<AppEntranceAdRO> appEntranceAdRoPageInfo = newAppEntranceFacadeIntegration.getPage(paramDTO);

        List<AppEntranceAdRO> appEntranceAdRos = appEntranceAdRoPageInfo.getList();
        if (CollectionUtils.isEmpty(appEntranceAdRos)) {
            return new PageInfo();
        }
        // Entrances are indexed by position id. If two entrances share an id, the later one
        // replaces the earlier.
        Map<String, AppEntranceAdRO> appEntranceAdRoMap = appEntranceAdRos.stream().collect(HashMap::new, (k, v) -> k.put(v.getPositionId(), v), HashMap::putAll);

        /*计算通过率*/
        Double rtion=0.0;
        Map<String, Long> mapCount = Maps.newHashMap();
        // The result keeps the mapper's order but contains only tests whose position is on the
        // current facade page.
        List<AdMediaTestVo> resultList = Lists.newArrayListWithCapacity(appEntranceAdRos.size());
        for (AdMediaTestVo adMediaTestVo : adMediaTestVos) {
            if (!appEntranceAdRoMap.containsKey(adMediaTestVo.getPositionId())) {
                continue;
            }
            AppEntranceAdRO appEntranceAdRo = appEntranceAdRoMap.get(adMediaTestVo.getPositionId());
            if (null != appEntranceAdRo) {
                adMediaTestVo.setMediaName(appEntranceAdRo.getProviderAlias());
                adMediaTestVo.setPositionName(appEntranceAdRo.getAppEntranceName());
            }
            // For each test, the puller returns a count per ticket id. Each ticket's value comes
            // from DoubleUtil.formatDouble with that count and the ticket's close threshold, and a
            // null result adds 0.
            mapCount = pullerIntegration.fetchPositionTestClickPvCount(adMediaTestVo.getPositionId());
            if (mapCount != null && !mapCount.isEmpty()) {
                for (String ticketId : mapCount.keySet()) {
                    Ticket ticket = pullerIntegration.fetchTicket(ticketId);
                    mapCount.putIfAbsent(ticketId, 0L);
                    Double d = DoubleUtil.formatDouble(mapCount.get(ticketId) + "", ticket.getCloseThreshold() + "");
                    rtion = rtion + (null==d?0:d);
                }
                // The summed value and the number of comma pieces in the test's ticketId go to
                // formatDouble, and the result is divided by 100 and shown with "%". For example,
                // "1,2" gives 2 pieces, while "1,,2" gives 3 because split keeps inner blanks.
                adMediaTestVo.setRtion(DataParkUtils.formatDouble((DoubleUtil.formatDouble(rtion + "", adMediaTestVo.getTicketId().split(",").length + "") / 100)) + "%");
                mapCount.clear();
            }else{
                // A test with no counts from the puller shows "0%".
                adMediaTestVo.setRtion("0%");
            }
            // rtion is reset so each test's rate starts from zero, because it is declared outside
            // the loop.
            rtion=0.0;
            resultList.add(adMediaTestVo);
        }
        // Paging metadata such as totals comes from the facade page, and then the list is replaced
        // by the built results. This means the totals count entrances, not the results in the
        // list.
        PageInfo<AdMediaTestVo> adMediaTestVoPageInfo = CollectionDataCopyUtil.copyPageInfo(appEntranceAdRoPageInfo);
        adMediaTestVoPageInfo.setList(resultList);
        return adMediaTestVoPageInfo;
    }

    @Override
    public AdMediaTestVo findAdMediaTestVoById(Long id) throws Exception{

        // If no row exists, an empty VO is returned. Otherwise the names come from the first
        // provider-app entry for the position, so at least one entry must exist there.
        AdMediaTest adMediaTest = mediaTestMapper.findAdMediaTestById(id);
        AdMediaTestVo adMediaTestVo = new AdMediaTestVo();
        if(adMediaTest!=null){
            BeanUtils.copyProperties(adMediaTest, adMediaTestVo);
            List<ProvideAppDto> prolist = adPositionServiceImpl.findAllByPositionId(adMediaTest.getPositionId());
            adMediaTestVo.setMediaName(prolist.get(0).getAppName());
            adMediaTestVo.setPositionName(prolist.get(0).getBusinessName());
        }
        return adMediaTestVo;
    }

    @Override
    public PageInfo<MediaTicketVo> findTicketByParam(String keywords, Integer pageNum,
                                                     Integer pageSize,String ids) throws Exception {
        // 把keywords，ids，等拼接map进去）
        Map<String,Object> map = new HashMap<>();
        // The ids arrive as a comma string, for example "5,7", which becomes [5, 7]. Unlike
        // getTicketIdList, blanks are not skipped, so "5,,7" throws NumberFormatException.
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if(StringUtils.isNotBlank(ids)){
            List<BigInteger> list = new ArrayList<>();
            String[] s = ids.split(",");
            for(int i=0;i<s.length;i++){
                list.add(BigInteger.valueOf(Long.parseLong(s[i])));
            }
            map.put("list", list);
        }
        // PageHelper paginates the next query run on this thread, so startPage must sit right
        // before the mapper call.
        PageHelper.startPage(pageNum, pageSize);
        List<MediaTicketVo> adMediaTestList = mediaTestMapper.findTicketByParam(map);
        // Wrapping the paged list in PageInfo provides the total and page counts.
        PageInfo<MediaTicketVo> pageInfo = new PageInfo<>(adMediaTestList);
        return pageInfo;
    }

    @Override
    public PageInfo<MediaTicketVo> findTicketByParamAndIds(String keywords, Integer pageNum, Integer pageSize,
                                                           String ids) throws Exception {
        // 把keywords，ids，等拼接map进去）
        Map<String,Object> map = new HashMap();
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Unlike findTicketByParam, this method queries only when ids are given. Without ids it
        // returns an empty page instead of every ticket.
        if(StringUtils.isNotBlank(ids)){
            List<BigInteger> list = new ArrayList<>();
            String[] s = ids.split(",");
            for(int i=0;i<s.length;i++){
                list.add(BigInteger.valueOf(Long.parseLong(s[i])));
            }
            map.put("list", list);
            PageHelper.startPage(pageNum, pageSize);
            List<MediaTicketVo> adMediaTestList = mediaTestMapper.findTicketByParam(map);
            PageInfo<MediaTicketVo> pageInfo = new PageInfo<>(adMediaTestList);
            return pageInfo;
        }
        return new PageInfo<>(new ArrayList<>());
    }

    @Override
    public PageInfo<MediaTicketVo> findOcpcTicketByParam(String keywords,
            Integer pageNum, Integer pageSize, String ids) throws Exception {
        Map<String,Object> map = new HashMap();
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Same shape as findTicketByParamAndIds but runs the OCPC query. Blank ids give an empty
        // PageInfo.
        if(StringUtils.isNotBlank(ids)){
            List<BigInteger> list = new ArrayList<>();
            String[] s = ids.split(",");
            for(int i=0;i<s.length;i++){
                list.add(BigInteger.valueOf(Long.parseLong(s[i])));
            }
            map.put("list", list);
            PageHelper.startPage(pageNum, pageSize);
            List<MediaTicketVo> adMediaTestList = mediaTestMapper.findOcpcTicketByParam(map);
            PageInfo<MediaTicketVo> pageInfo = new PageInfo<>(adMediaTestList);
            return pageInfo;
        }else{
            return new PageInfo<>();
        }
    }

    @Override
    public List<Integer> findOcpcTicketId() {
        List<Integer> list = mediaTestMapper.findOcpcTicketIds();
        // A null or empty mapper result becomes a new empty list, so callers never receive null.
        if(list==null||list.isEmpty()){
            return Lists.newArrayList();
        }
        return list;
    }


    /**
     * Converts comma pieces to BigInteger by way of long. Pieces that StringUtil.isNotBlank
     * rejects are skipped, while any other non-numeric piece or value outside the long range
     * throws.
     */
    public static List<BigInteger> getTicketIdList(String[] str){
        List<BigInteger> list = new ArrayList<>();
        for(int i=0;i<str.length;i++){
            if(StringUtil.isNotBlank(str[i])) {
                list.add(BigInteger.valueOf(Long.parseLong(str[i])));
            }
        }
        return list;
    }

    // 过滤掉空白的计划id
    public static List<String> getTicketIdListString(String[] str){
        // Applies the same blank filter but keeps the pieces as strings. updateWeight compares
        // ticket ids in this form.
        List<String> list = new ArrayList<>();
        for(int i=0;i<str.length;i++){
            if(StringUtil.isNotBlank(str[i])) {
                list.add(str[i]);
            }
        }
        return list;
    }
}
