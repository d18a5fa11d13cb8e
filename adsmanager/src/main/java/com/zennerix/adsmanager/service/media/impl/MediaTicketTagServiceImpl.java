/*
 * Searches media traffic tickets page by page: findTicketByParam turns the text filters into one
 * parameter map, runs a paged mapper query, then fills display fields on each row. A ticket-ID
 * list comes either from the explicit ids or from the tickets available to a position, and tag
 * codes come from a parent or child tag. After the query, the rows are enriched from the tag list,
 * the user map for role "ae" and the "adstatus" dictionary, which getDictionaries turns into a
 * code-to-name map.
 */
package com.zennerix.adsmanager.service.media.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.common.DictionariesMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaMapper;
import com.zennerix.adsmanager.dal.mapper.media.MediaPositionWhiteTicketMapper;
import com.zennerix.adsmanager.dal.mapper.tbltag.ext.TblAdPostionTagMapperExt;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.common.Dictionaries;
import com.zennerix.adsmanager.model.dto.common.CommonSearchDto;
import com.zennerix.adsmanager.model.vo.media.MediaTicketVo;
import com.zennerix.adsmanager.model.vo.tbltag.TblAdTagVo;
import com.zennerix.adsmanager.service.media.MediaTicketTagService;
import com.zennerix.adsmanager.service.tbltag.TblAdTagService;
import com.zennerix.util.StringUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 流量券接口服务
 */
@Service
public class MediaTicketTagServiceImpl implements MediaTicketTagService {

    /**
     * Offset used with substring, which skips the two-character "2-" prefix of a pause status
     * code.
     */
    private static final int TWO=2;

    private static final String S_TWO="2";

    private static final String STR_TWO="2-";

    @Autowired
    private MediaMapper mediaMapper;

    @Autowired
    private TblAdTagService tblAdTagService;
    @Autowired
    private DictionariesMapper dictionariesMapper;

    @Autowired
    private TblAdPostionTagMapperExt tblAdPostionTagMapperExt;
    @Autowired
    private MediaPositionWhiteTicketMapper mediaPositionWhiteTicketMapper;
    @Autowired
    private AdTicketMapper adTicketMapper;
    @Autowired
    private AclUserIntegration aclUserIntegration;

    @Override
    public PageInfo<MediaTicketVo> findTicketByParam(String keywords, Integer pageNum, Integer pageSize, String ids,
                                                     String type, String parentId, String statusCode, String positionId, String childId) throws Exception {
        Map<String, Object> map =new HashMap<>();
        if (StringUtil.isNotBlank(statusCode)){
            //表示暂停状态
            if (statusCode.contains(STR_TWO)){
                // For example, statusCode "2-3" matches the prefix and stores pauseReason 3; any
                // other value, such as "1", goes to Short.valueOf, which throws if it is not
                // numeric.
                map.put("pauseReason",Integer.parseInt(statusCode.substring(TWO)));
            }else {
                map.put("status",Short.valueOf(statusCode));
            }
        }
        map.put("keywords", keywords);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (StringUtils.isNotBlank(ids)) {
            List<BigInteger> list = new ArrayList<>();
            String[] s = ids.split(",");
            try {
                // Every element must parse as a long: "1,2," works because split drops trailing
                // empty strings, but "1,a" or "1,,2" fails and becomes the format exception below.
                for (int i = 0; i < s.length; i++) {
                    list.add(BigInteger.valueOf(Long.parseLong(s[i])));
                }
            } catch (Exception e) {
                throw new Exception("格式不正确");
            }
            map.put("list",list);
        }else if (StringUtils.isNotBlank(positionId)){
            CommonSearchDto dto=new CommonSearchDto();
            dto.setPositionId(positionId);
            dto.setPageNum(1);
            dto.setPageSize(Integer.MAX_VALUE);
            List<AdTicket> avalibaleTicketList = adTicketMapper.findAvalibaleTicketList(dto);
            if (CollectionUtils.isNotEmpty(avalibaleTicketList)){
                List<Long> listids = avalibaleTicketList.stream().map(AdTicket::getId).collect(Collectors.toList());
                map.put("list",listids);
            }
        }

        //仅字符串类型为2的话，并且查询的ids还不能为空，不然会进行最下面查询全部结果
        if (StringUtils.equals(S_TWO,type) && StringUtils.isBlank(ids)){
            return new PageInfo<>();
        }

        List<String> codeList =new ArrayList<>();
        // The parent tag is used only when no childId is given. When both are given, codeList ends
        // up holding just childId.
        if (StringUtils.isNotBlank(parentId) && StringUtils.isBlank(childId)) {
            List<TblAdTagVo> tbl = tblAdTagService.findTblAdTagListByType(Integer.parseInt(parentId), 2);
            if (tbl.size() == 0) {
                //如果没有字标签，则设置为父标签条件
                TblAdTagVo byPrimaryId = tblAdPostionTagMapperExt.findByPrimaryId(Integer.parseInt(parentId));

                codeList.add(byPrimaryId.getCode() + "");
                map.put("codelist",codeList);
            } else {
                // Each child tag of the parent contributes its sub-children's codes if it has any,
                // otherwise its own code, so the filter holds the lowest tag level found.
                for (TblAdTagVo tt : tbl) {
                    if (tt.getChildList().size() > 0) {
                        for (TblAdTagVo child : tt.getChildList()) {
                            codeList.add(child.getCode() + "");
                        }
                    } else {
                        codeList.add(tt.getCode() + "");
                    }
                }
            }
            if (codeList.size()<0) {
                return new PageInfo<>();
            }
            map.put("codelist",codeList);
        }
        if (StringUtils.isNotBlank(childId)) {
            codeList.add(childId);
            map.put("codelist",codeList);
        }
        // PageHelper pages the next query run on this thread, so this call must come directly
        // before mediaMapper.findTicketByParam; any query placed in between would be paged
        // instead.
        PageHelper.startPage(pageNum, pageSize);
        List<MediaTicketVo> adMediaTestList = mediaMapper.findTicketByParam(map);
        if(adMediaTestList!=null && adMediaTestList.size()>0) {
            List<TblAdTagVo> tblList = tblAdTagService.findAll(1, 1000, null).getList();
            Map<String, TblAdTagVo> mapTblAdTagVo = new HashMap<>();
            for (TblAdTagVo tt : tblList) {
                // Tags are keyed by the string form of their code so they can be matched against
                // each row's tagCode.
                mapTblAdTagVo.put(tt.getCode().toString(), tt);
            }
            Map<String, String> ae = aclUserIntegration.queryUserByRoleCode("ae", false);
            for (MediaTicketVo mediaTicketVo : adMediaTestList) {
                if (StringUtils.isNotBlank(mediaTicketVo.getAe())) {
                    // The stored AE value is used as a key into the role "ae" map, and the
                    // looked-up value replaces it in the row.
                    mediaTicketVo.setAe(ae.get(mediaTicketVo.getAe()));
                }
                if (StringUtils.isNotBlank(mediaTicketVo.getTagCode())) {
                    // An unknown tag code falls back to an empty TblAdTagVo rather than a null
                    // lookup result.
                    mediaTicketVo.setParentFirstName(mapTblAdTagVo.getOrDefault(mediaTicketVo.getTagCode().toString(),new TblAdTagVo()).getFullNameStr());
                }
                Map<String, String> dictionariesMap = getDictionaries("adstatus");
                //暂停状态按暂停原因取展示文案
                if (mediaTicketVo.getPauseReason()!=null && mediaTicketVo.getStatus().equals("2")){
                    // Paused rows look up a key built from the prefix and the reason, for example
                    // status "2" with reason 3 gives "2-3". Every other row is looked up by its
                    // plain status code.
                    mediaTicketVo.setPauseReasonShow(dictionariesMap.get(STR_TWO+mediaTicketVo.getPauseReason()));
                    continue;
                }
                mediaTicketVo.setPauseReasonShow(dictionariesMap.get(mediaTicketVo.getStatus()));
            }

        }
        // PageInfo is built from the list the paged query returned, so its paging totals come from
        // that query.
        PageInfo<MediaTicketVo> pageInfo = new PageInfo<>(adMediaTestList);
        return pageInfo;
    }

    /**
     * Loads one dictionary group and maps each typecode to its typename. An empty group gives an
     * empty map, and a repeated typecode keeps the last name read.
     */
    public Map<String,String> getDictionaries(String typegroupid){
        List<Dictionaries> list = dictionariesMapper.findAll(typegroupid);
        Map<String,String> map = new HashMap<>(list.size());

        for(Dictionaries dictionaries:list){
            map.put(dictionaries.getTypecode(),dictionaries.getTypename());
        }
        return map;
    }
}
