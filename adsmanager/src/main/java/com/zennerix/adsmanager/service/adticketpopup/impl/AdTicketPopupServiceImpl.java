/*
 * Manages which tickets are bound to a position. Bindings are stored through AdTicketPopupMapper
 * and pushed onward through ProdPusherIntegration. add replaces a position's whole ticket set
 * inside a transaction and then sends the new set as a JSON body. findAll pages the bindings and
 * adds app and business names from AdPositionService, matching keys built as "appKey-bussinessId"
 * against each row's position id. findByPositionId joins a position's bindings with ticket names
 * from AdTicketService.
 */
package com.zennerix.adsmanager.service.adticketpopup.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zennerix.adsmanager.dal.mapper.adticketpopup.AdTicketPopupMapper;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.AdTicketPopup.AdTicketPopup;
import com.zennerix.adsmanager.model.dao.AdTicketPopup.ProvideAppDto;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dto.AdTicketNameDto;
import com.zennerix.adsmanager.model.dto.AdTicketPopupDto;
import com.zennerix.adsmanager.model.enums.ProdServiceNameEnum;
import com.zennerix.adsmanager.model.vo.AdTicketPopupVo;
import com.zennerix.adsmanager.model.vo.Pagination;
import com.zennerix.adsmanager.service.adkeeper.AdPositionService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adticketpopup.AdTicketPopupService;
import com.zennerix.adsmanager.service.prod.impl.ProdServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jodd.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketPopupServiceImpl implements AdTicketPopupService {

    /**
     * Reads and writes the binding rows and supplies both the page rows and the total count.
     */
    @Autowired
    private AdTicketPopupMapper adTicketPopupMapper;

    @Autowired
    private ProdPusherIntegration prodPusher;

    /**
     * Source of the app and business names that findAll attaches to rows.
     */
    @Autowired
    private AdPositionService adPositionServiceImpl;

    @Autowired
    private AdTicketService adTicketServiceImpl;

    @Autowired
    ProdServiceImpl prodServiceImpl;

    /**
     * @Description 新增渠道入口管理
     */
    @Override
    @Transactional
    public void add(AdTicketPopupDto adTicketPopupDto,String userName) throws Exception {

        // ticketIds is comma-separated "ticketId-sequence" pairs; for example, "12-1,15-2" yields
        // ticket 12 at sequence 1 and ticket 15 at sequence 2.
        String ticketIds = adTicketPopupDto.getTicketIds();
        List<Map<String, String>> pushList = new ArrayList<>();
        List<AdTicketPopup> list = new ArrayList<>();

        // A blank ticketIds still clears the position, so sending nothing removes all its tickets
        // and pushes an empty array.
        if (StringUtil.isNotBlank(ticketIds)) {
            String[] ticketId = ticketIds.split(",");
            // Every entry is parsed before the old rows are deleted. An entry without a dash
            // (ArrayIndexOutOfBoundsException) or with a non-numeric sequence
            // (NumberFormatException) therefore throws before anything is written.
            for (String ticIdAndseq : ticketId) {
                Map<String, String> pushMap = new HashMap<>();
                String[] sequces = ticIdAndseq.split("-");
                AdTicketPopup adTicketPopup = new AdTicketPopup();
                adTicketPopup.setCreateTime(new Date());
                adTicketPopup.setTicketId(sequces[0]);
                adTicketPopup.setPositionId(adTicketPopupDto.getPositionId());
                adTicketPopup.setScene(adTicketPopupDto.getScene());
                adTicketPopup.setCreateUser(userName);
                adTicketPopup.setSequence(Integer.parseInt(sequces[1]));
                list.add(adTicketPopup);
                // The push payload keeps the sequence as the raw string, while the row stores it
                // parsed as an int.
                pushMap.put("ticketid", sequces[0]);
                pushMap.put("sequence", sequces[1]);
                pushList.add(pushMap);
            }
            //删除该入口已有数据
            adTicketPopupMapper.deleteByPositionId(adTicketPopupDto.getPositionId());
            //插入数据库
            adTicketPopupMapper.insert(list);
        }else {
            //删除所有优惠券
            adTicketPopupMapper.deleteByPositionId(adTicketPopupDto.getPositionId());
        }

        // 推送接口
        Map<String, Object> map = new HashMap<>();
        // The push runs on both branches, after the delete or insert, with the position and scene
        // as parameters and one {ticketid, sequence} object per entry in the body.
        map.put("positionid", adTicketPopupDto.getPositionId());
        map.put("scenetype", adTicketPopupDto.getScene());
        prodPusher.pushToProd(ProdServiceNameEnum.TICKET_SCENE.getServiceName(), map,
                JSONArray.toJSONBytes(JSONArray.toJSON(pushList), new SerializerFeature[0]));
    }

    /**
     * @param adTicketPopupDto
     * @Description 条件分页查询
     */
    @Override
    public Pagination findAll(AdTicketPopupDto adTicketPopupDto) {
        String appName = adTicketPopupDto.getAppName();
        String ticketId = adTicketPopupDto.getTicketId();
        String positionId = adTicketPopupDto.getPositionId();
        //每个对象存储appkey,bussineID
        List<ProvideAppDto> prolist = new ArrayList<>();
        //存储appkey-bussineID
        List<String> list = new ArrayList<>();
        // key:appkey - bussineID
        Map<String, ProvideAppDto> provideMap = new HashMap<>();

        Map<String, Object> paramsMap = new HashMap<>();
        //封装结果列表
        List<AdTicketPopupVo> atpvlist = new ArrayList<>();
        //总数
        Integer totalCount = 0;
        // The literal string "null" counts as no app filter, the same as blank.
        if (StringUtil.isNotBlank(appName) && !StringUtil.equals("null", appName)) {

            prolist = adPositionServiceImpl.findAllByAppName(appName);


            // When no app has that name, the method returns null rather than an empty page.
            if (CollectionUtils.isEmpty(prolist)) {
                return null;
            }

            StringBuffer appkeyAndbussineId = new StringBuffer("");
            for (ProvideAppDto pro : prolist) {
                // Keys have the form "appKey-bussinessId"; for example, appKey a1 with bussinessId
                // 7 gives "a1-7". The same strings go into list for the mapper.
                provideMap.put(pro.getAppKey() + "-" + pro.getBussinessId(), pro);
                list.add(pro.getAppKey() + "-" + pro.getBussinessId());

            }
            paramsMap.put("list", list);
            paramsMap.put("ticketId", ticketId);
            paramsMap.put("positionId", positionId);
            paramsMap.put("pageStart", adTicketPopupDto.getPageStart());
            paramsMap.put("pageSize", adTicketPopupDto.getPageSize());

            // The count and the page rows are read with the same parameter map.
            totalCount = adTicketPopupMapper.totalcount(paramsMap);

            List<AdTicketPopupVo> adTicketPopupList = adTicketPopupMapper.findAll(paramsMap);

            if (adTicketPopupList != null && adTicketPopupList.size() > 0) {
                for (AdTicketPopupVo atpv : adTicketPopupList) {
                    // Only rows whose position id equals one of the keys get names and reach the
                    // page. Other rows are dropped, while totalCount keeps the value the mapper
                    // returned.
                    if (provideMap.containsKey(atpv.getPositionId())) {
                        AdTicketPopupVo adTicketPopupVo = new AdTicketPopupVo();
                        adTicketPopupVo = atpv;
                        adTicketPopupVo.setProvideName(provideMap.get(atpv.getPositionId()).getAppName());
                        adTicketPopupVo.setBusinessName(provideMap.get(atpv.getPositionId()).getBusinessName());
                        atpvlist.add(adTicketPopupVo);
                    }
                }
            } else {
                // An empty page under an app filter also returns null.
                return null;
            }

        } else {
            //无渠道筛选条件
            paramsMap.put("ticketId", ticketId);
            // paramsMap carries no "list" entry here, only the ticket, position and paging values.
            paramsMap.put("positionId", positionId);
            paramsMap.put("pageStart", adTicketPopupDto.getPageStart());
            paramsMap.put("pageSize", adTicketPopupDto.getPageSize());

            totalCount = adTicketPopupMapper.totalcount(paramsMap);

            List<AdTicketPopupVo> adTicketPopupList = adTicketPopupMapper.findAll(paramsMap);

            // Position ids are joined with a comma after each, for example "a1-7,b2-3,", so only
            // this page's apps are looked up.
            StringBuilder sb = new StringBuilder("");
            for(AdTicketPopupVo v : adTicketPopupList){
                sb.append(v.getPositionId()).append(",");
            }

            prolist = adPositionServiceImpl.findAllByPositionId(sb.toString());

            // Uses the same key form as the app-filter branch, so rows are matched to names the
            // same way.
            for (ProvideAppDto pro : prolist) {
                provideMap.put(pro.getAppKey() + "-" + pro.getBussinessId(), pro);
            }


            for (AdTicketPopupVo atpv : adTicketPopupList) {
                if (provideMap.containsKey(atpv.getPositionId())) {
                    AdTicketPopupVo adTicketPopupVo = new AdTicketPopupVo();
                    adTicketPopupVo = atpv;
                    adTicketPopupVo.setProvideName(provideMap.get(atpv.getPositionId()).getAppName());
                    adTicketPopupVo.setBusinessName(provideMap.get(atpv.getPositionId()).getBusinessName());
                    atpvlist.add(adTicketPopupVo);
                }
            }
        }

        // pageNo is taken from pageNum, while the mapper was given pageStart.
        Pagination pagination = new Pagination();
        pagination.setList(atpvlist);
        pagination.setPageSize(adTicketPopupDto.getPageSize());
        pagination.setPageNo(adTicketPopupDto.getPageNum());
        pagination.setTotalCount(totalCount);

        return pagination;
    }

    /**
     * @Description 获取指定入口下的所有优惠券信息
     */
    @Override
    public List<AdTicketNameDto> findByPositionId(String positionId) throws Exception {
        // A blank id is rejected with a checked Exception before any query runs.
        if(StringUtil.isBlank(positionId)){
            throw new Exception("入口id不能为空");
        }
        List<AdTicketPopup> list = adTicketPopupMapper.findByPositionId(positionId);

        Map<String,AdTicketPopup> map = new HashMap<>();

        // Ticket ids are joined with a comma after each. The map lets each returned ticket find
        // its binding; if a ticket id is duplicated, the last row wins.
        StringBuilder sb = new StringBuilder("");
        for(AdTicketPopup ap : list){
            sb.append(ap.getTicketId()).append(",");
            map.put(ap.getTicketId(),ap);
        }

        List<AdTicket> adTicketsList = adTicketServiceImpl.findByIds(sb.toString());

        List<AdTicketNameDto> adntList = new ArrayList<>();
        // Results follow the order that findByIds returns. The numeric id is turned into a string
        // to match the stored ticketId, and tickets not bound to this position are skipped.
        for(AdTicket at : adTicketsList){
            if(map.containsKey(at.getId()+"")){
                AdTicketNameDto apnd = new AdTicketNameDto();
                apnd.setTicketId(at.getId()+"");
                apnd.setTicketName(at.getName());
                // The sequence comes from the binding row, not from the ticket.
                apnd.setSequence(map.get(at.getId()+"").getSequence());
                apnd.setPositionId(positionId);
                adntList.add(apnd);
            }
        }
        return adntList;
    }


}
