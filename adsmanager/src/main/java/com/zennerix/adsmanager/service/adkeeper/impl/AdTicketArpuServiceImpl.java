/*
 * Manages ARPU values attached to pairs of an activity ticket and a normal ticket, keeping each
 * pair both in the database through TicketArpuMapper and in a Redis hash through the jedisUpdater
 * Updater. findAll builds a paged listing: it resolves matching activity and normal tickets
 * through AdTicketMapper, optionally narrows the normal tickets by tag, pages the pair query and
 * then fills in names, status, pause reason and tag name. add, update and delete change the
 * database row first and the hash entry after it. The hash key comes from keyGenerator with the
 * activity ticket id, and the field is the normal ticket id.
 */
package com.zennerix.adsmanager.service.adkeeper.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.TicketArpuMapper;
import com.zennerix.adsmanager.model.dao.adkeeper.TicketArpu;
import com.zennerix.adsmanager.model.dto.TicketArpuDTO;
import com.zennerix.adsmanager.model.vo.AdTicketAppEntranceVo;
import com.zennerix.adsmanager.model.vo.AdTicketArpuVo;
import com.zennerix.adsmanager.service.adkeeper.AdTicketArpuService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.util.StringUtil;
import com.zennerix.warcar.cache.KeyGenerator;
import com.zennerix.warcar.cache.Updater;
import com.zennerix.warcar.utils.KeyBuilder;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * arpu实现
 */
@Service
public class AdTicketArpuServiceImpl implements AdTicketArpuService {

    @Autowired
    TicketArpuMapper ticketArpuMapper;
    @Autowired
    AdTicketMapper adTicketMapper;
    @Autowired
    AdTicketServiceImpl adTicketService;
    @Autowired
    private AdTicketTagConfService adTicketTagConfService;
    @Autowired
    @Qualifier("jedisUpdater")
    private Updater updater;

    /**
     * Prefix for status codes that carry a pause reason, and also the dictionary key prefix for
     * paused tickets. TWO is both the length of this prefix and the status value checked against
     * it.
     */
    private static final String STR_TWO = "2-";
    private static final int TWO = 2;
    @Override
    public PageInfo<AdTicketArpuVo> findAll(TicketArpuDTO ticketArpuDTO) {
        //若有状态查询，则解析对应code
        String code = ticketArpuDTO.getStatusCode();
        // Any code containing "2-" is cut after its first two characters, so "2-5" sets pause
        // reason 5. Any other non-blank code, such as "1", must parse as a Short and sets the
        // status filter.
        if (StringUtil.isNotBlank(code)) {
            if (code.contains(STR_TWO)) {
                ticketArpuDTO.setPauseReason(Integer.parseInt(code.substring(TWO)));
            } else {
                ticketArpuDTO.setStatus(Short.valueOf(code));
            }
        }
        // 活动券
        List<AdTicketAppEntranceVo> activityTicketList = adTicketMapper.getAdTicketAppEntrance(ticketArpuDTO.getActivityTicketIdOrName(), Arrays.asList("12"), null, null, null);

        // 普通券
        List<AdTicketAppEntranceVo> normalsTicketList = adTicketMapper.getAdTicketAppEntrance(ticketArpuDTO.getNormalsTicketIdOrName(), Arrays.asList("1"), ticketArpuDTO.getStatus(), null, ticketArpuDTO.getPauseReason());
        // The activity list uses type code "12" and only the id-or-name filter. The normal list
        // uses type code "1" plus the parsed status and pause reason. If either list is empty the
        // result is an empty page.
        if (CollectionUtils.isEmpty(activityTicketList) || CollectionUtils.isEmpty(normalsTicketList)) {
            return new PageInfo<>();
        }
        List<String> activityTicketIds = new ArrayList<>(activityTicketList.size());
        List<Long> normals = new ArrayList<>(normalsTicketList.size());
        // One map, keyed by ticket id string, serves both name lookups later. An id found in both
        // lists keeps the normal ticket's entry because that entry is written second.
        Map<String, AdTicketAppEntranceVo> map = new HashMap<>();
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : activityTicketList) {
            map.put(adTicketAppEntranceVo.getId(), adTicketAppEntranceVo);
            activityTicketIds.add(adTicketAppEntranceVo.getId());
        }
        // 获取标签券id
        List<Long> ticketIds = new ArrayList<>();
        // The tag filter narrows the normal ticket ids before paging, so pages and totals count
        // only matching rows.
        if (null != ticketArpuDTO.getTagCode()) {
            ticketIds = adTicketTagConfService.findTicketIds(ticketArpuDTO.getTagCode());
        }
        for (AdTicketAppEntranceVo adTicketAppEntranceVo : normalsTicketList) {
            map.put(adTicketAppEntranceVo.getId(), adTicketAppEntranceVo);
            // Every normal ticket goes into the map even when the tag filter drops its id from the
            // query list. Ids are parsed as Long, so a non-numeric id throws
            // NumberFormatException.
            if (null == ticketArpuDTO.getTagCode() || ticketIds.contains(Long.valueOf(adTicketAppEntranceVo.getId()))) {
                normals.add(Long.valueOf(adTicketAppEntranceVo.getId()));
            }
        }
        if (normals.isEmpty()) {
            return new PageInfo<>();
        }
        // PageHelper pages only the next query run on this thread, so nothing may run between
        // startPage and selectByParams. The PageInfo built from that result carries the page
        // totals.
        PageHelper.startPage(ticketArpuDTO.getPageNum(), ticketArpuDTO.getPageSize());
        List<AdTicketArpuVo> list = ticketArpuMapper.selectByParams(activityTicketIds, normals);
        PageInfo<AdTicketArpuVo> adTicketArpuVoPageInfo = new PageInfo<>(list);
        if (CollectionUtils.isEmpty(list)) {
            return adTicketArpuVoPageInfo;
        }
        //组装结果，暂停原因
        Map<String, String> dictionariesMap = adTicketService.getDictionaries("adstatus");
        Map<Long, String> tagNameMap = adTicketTagConfService.findClassifyTagName(normals);
        List<AdTicketArpuVo> finalList = new ArrayList<>();
        for(AdTicketArpuVo adTicketArpuVo:list){
            // Rows whose normal ticket is outside the tag set are skipped again here, so finalList
            // can be shorter than the fetched page.
            if(null != ticketArpuDTO.getTagCode() && !ticketIds.contains(Long.valueOf(adTicketArpuVo.getNormalsTicketId()))){
                continue;
            }
            adTicketArpuVo.setActivityTicketName(map.get(adTicketArpuVo.getActivityTicketId()).getName());
            AdTicketAppEntranceVo adTicketAppEntranceVo = map.get(adTicketArpuVo.getNormalsTicketId());
            adTicketArpuVo.setStatus(adTicketAppEntranceVo.getStatus());
            adTicketArpuVo.setNormalsTicketName(adTicketAppEntranceVo.getName());
            // Paused tickets with a reason look up "2-" plus the reason, and other tickets look up
            // their plain status: status 2 with reason 5 uses key "2-5", while status 1 uses key
            // "1".
            if (adTicketAppEntranceVo.getStatus() == TWO && adTicketAppEntranceVo.getPauseReason() != null) {
                adTicketArpuVo.setPauseReason(dictionariesMap.get(STR_TWO + adTicketAppEntranceVo.getPauseReason()));
            } else {
                adTicketArpuVo.setPauseReason(dictionariesMap.get(adTicketAppEntranceVo.getStatus() + ""));
            }
            adTicketArpuVo.setTagName(tagNameMap.get(Long.valueOf(adTicketAppEntranceVo.getId())));
            adTicketArpuVo.setLastStatus(adTicketAppEntranceVo.getLastStatus());
            finalList.add(adTicketArpuVo);
        }
        // Only the list is replaced; the totals from the paged query stay.
        adTicketArpuVoPageInfo.setList(finalList);
        return adTicketArpuVoPageInfo;
    }

    @Override
    public void add(TicketArpuDTO ticketArpuDTO) throws Exception {
        // 1 校验出入参是否合法
        if (StringUtils.isEmpty(ticketArpuDTO.getActivityTicketId())|| StringUtils.isEmpty(ticketArpuDTO.getNormalsTicketId()) || StringUtils.isEmpty(ticketArpuDTO.getArpu())) {
            throw new Exception("参数不能为空");
        }
        // 1.1 数据库查询 活动券 普通券在表里是否已经存在，若存在，报错
        List<AdTicketArpuVo> list = ticketArpuMapper.selectByParams(Arrays.asList(ticketArpuDTO.getActivityTicketId()), Arrays.asList(Long.valueOf(ticketArpuDTO.getNormalsTicketId())));
        // After the three non-empty checks, an existing row for the same activity and normal
        // ticket pair is rejected, so add never creates a second row for a pair that this query
        // finds.
        if (list.size() > 0) {
            throw new Exception("要添加的值已经存在，请在原有的基础上面修改");
        }
        // 添加到数据库
        // 进行数据库的写入
        TicketArpu ticketArpu = new TicketArpu();
        ticketArpu.setArpu(ticketArpuDTO.getArpu());
        ticketArpu.setActivityTicketId(Long.valueOf(ticketArpuDTO.getActivityTicketId()));
        ticketArpu.setNormalsTicketId(Long.valueOf(ticketArpuDTO.getNormalsTicketId()));
        ticketArpu.setCreated(new Date());
        // The database row is written before the hash entry, so if the insert throws, the Redis
        // hash is left unchanged.
        ticketArpuMapper.insert(ticketArpu);
        // 添加到 redis
        updater.hupdate(keyGenerator(ticketArpuDTO.getActivityTicketId()),ticketArpuDTO.getNormalsTicketId(), ticketArpuDTO.getArpu());
    }

    @Override
    public void update(TicketArpuDTO ticketArpuDTO) throws Exception {
        // 1 校验出入参是否合法
        if (StringUtils.isEmpty(ticketArpuDTO.getActivityTicketId()) || StringUtils.isEmpty(ticketArpuDTO.getNormalsTicketId()) || StringUtils.isEmpty(ticketArpuDTO.getArpu()) || ticketArpuDTO.getId() == null) {
            throw new Exception("参数不能为空");
        }
        // 1.1 数据库查询Id是否存在，若不存在，则报错
        TicketArpu ticketArpu = ticketArpuMapper.selectByPrimaryKey(ticketArpuDTO.getId());
        // The id must name an existing row, because its old pair is needed below to clear the old
        // hash entry.
        if (ticketArpu == null) {
            throw new Exception("修改的数据不存在");
        }
        //2  查询是否已经存在
        List<AdTicketArpuVo> list = ticketArpuMapper.selectByParams(Arrays.asList(ticketArpuDTO.getActivityTicketId()), Arrays.asList(Long.valueOf(ticketArpuDTO.getNormalsTicketId())));
        // Another row already holding the new pair blocks the update. Finding this same row is
        // allowed, so an update that changes only the ARPU value passes. Only the first match is
        // compared.
        if (!CollectionUtils.isEmpty(list)) {
            AdTicketArpuVo adTicketArpuVo = list.get(0);
            if (!Objects.equals(adTicketArpuVo.getId(), ticketArpu.getId())) {
                throw new Exception("修改的数据已经存在");
            }
        }
        // 先删除 redis 中的旧数据，再更新数据库和 redis
        updater.hremove(keyGenerator(ticketArpu.getActivityTicketId().toString()),ticketArpu.getNormalsTicketId().toString());
        ticketArpu.setArpu(ticketArpuDTO.getArpu());
        ticketArpu.setActivityTicketId(Long.valueOf(ticketArpuDTO.getActivityTicketId()));
        ticketArpu.setNormalsTicketId(Long.valueOf(ticketArpuDTO.getNormalsTicketId()));
        ticketArpu.setUpdated(new Date());
        // The selective update writes the non-null fields of the loaded row, which now carries the
        // new pair, the new value and the updated time.
        ticketArpuMapper.updateByPrimaryKeySelective(ticketArpu);
        // 添加到 redis
        updater.hupdate(keyGenerator(ticketArpuDTO.getActivityTicketId()),ticketArpuDTO.getNormalsTicketId(), ticketArpuDTO.getArpu());
    }
    @Override
    public void delete(Integer id) throws Exception {
        // The row is loaded before deletion because its activity and normal ticket ids give the
        // hash key and field to remove.
        TicketArpu ticketArpu = ticketArpuMapper.selectByPrimaryKey(id);
        if (ticketArpu == null) {
            throw new Exception("修改的数据不存在");
        }
        ticketArpuMapper.deleteByPrimaryKey(id);
        updater.hremove(keyGenerator(ticketArpu.getActivityTicketId().toString()),ticketArpu.getNormalsTicketId().toString());
    }

    /**
     * Returns a KeyGenerator lambda that builds the key from fixed parts plus the activity ticket
     * id only when it is called. Every normal ticket of one activity therefore shares a single
     * hash, and add, update and delete all address it through this method.
     */
    public static KeyGenerator keyGenerator(String activityId) {
        return () -> KeyBuilder.build("AD", "ARPU", "ACTIVITY", "TICKET", activityId);
    }
}
