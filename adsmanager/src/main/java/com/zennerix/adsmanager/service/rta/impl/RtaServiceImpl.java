/*
 * Manages RTA configuration rows through RtaConfigMapper. After each create, update or status
 * change, it reads the affected rows back by id and pushes them under "RTA-CONFIG" through
 * ProdPusherIntegration. The nested OpenAccountRtaMedia enum decides whether the caller must
 * supply the rtaId or whether one is generated. create can insert several rows from one
 * comma-separated rtaId and is the only method marked transactional. A failed push is only logged,
 * so a saved row can differ from the pushed copy.
 */
package com.zennerix.adsmanager.service.rta.impl;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.adsmanager.dal.mapper.rta.RtaConfigMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.adsprod.service.ProdPusherIntegration;
import com.zennerix.adsmanager.model.dao.rta.RtaConfig;
import com.zennerix.adsmanager.model.dto.rta.RtaDto;
import com.zennerix.adsmanager.model.dto.rta.RtaSearchDto;
import com.zennerix.adsmanager.model.vo.rta.RtaVo;
import com.zennerix.adsmanager.service.rta.RtaService;
import com.zennerix.adsmanager.utils.RequestUtils;
import com.zennerix.util.dto.ValidateException;
import com.zennerix.warcar.integration.pushable.CachePushableService;
import com.zennerix.warcar.utils.UUIDHelper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class RtaServiceImpl implements RtaService {
    private final static Logger log = LoggerFactory.getLogger(RtaServiceImpl.class);

    @Autowired
    private RtaConfigMapper rtaConfigMapper;
    @Autowired
    private CachePushableService cachePushableService;
    @Autowired
    private ProdPusherIntegration prodPusherIntegration;

    @Override
    public PageInfo<RtaVo> page(RtaSearchDto rtaSearchDto) {
        // startPage applies paging to the next mapper query on this thread, so it must come
        // directly before rtaConfigMapper.page.
        Page<RtaVo> page = PageHelper.startPage(rtaSearchDto.getPageNum(), rtaSearchDto.getPageSize());

        // The return value is not needed: PageHelper fills the Page started above with this
        // query's rows and total.
        rtaConfigMapper.page(rtaSearchDto);

        return page.toPageInfo();
    }

    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 30)
    public void create(RtaDto rtaDto) {
        // Only media listed in OpenAccountRtaMedia (code "iqiyi") need a caller-supplied rtaId,
        // and for them a blank one is rejected.
        if (!OpenAccountRtaMedia.isAutoCreateRtaId(rtaDto.getRtaMedia()) && StringUtils.isBlank(rtaDto.getRtaId())) {
            throw new BusinessException("rtaId cannot be empty");
        }

        String finalRtaId = rtaDto.getRtaId();
        // For any other media, including a null one, the supplied rtaId is ignored and replaced by
        // a generated id.
        if (OpenAccountRtaMedia.isAutoCreateRtaId(rtaDto.getRtaMedia())) {
            finalRtaId = UUIDHelper.generate();
        }

        // Each comma-separated part becomes its own row, e.g. "a,b" creates rows a and b; parts
        // are not trimmed, so "a, b" stores " b".
        String[] rtaIds = finalRtaId.split(",");
        List<Integer> pushIds = new ArrayList<>();
        for (String rtaId : rtaIds) {
            RtaSearchDto rtaSearchDto = new RtaSearchDto();
            rtaSearchDto.setRtaId(rtaId);
            // Each part is checked before its insert; an exception here rolls back rows already
            // inserted in this call, since rollbackFor covers every Exception.
            int count = rtaConfigMapper.count(rtaSearchDto);
            if (count > 0) {
                throw new ValidateException(rtaId + " 该rtaId已经存在");
            }

            RtaConfig rtaConfig = new RtaConfig();
            BeanUtils.copyProperties(rtaDto, rtaConfig);
            // The DTO's id is cleared so that it is not inserted as the key; pushIds then depends
            // on insertSelective setting the new id on rtaConfig.
            rtaConfig.setId(null);
            rtaConfig.setRtaId(rtaId);
            // New rows always start with status 1.
            rtaConfig.setStatus((byte) 1);
            rtaConfig.setCreateUser(RequestUtils.getCurrentRealName());
            rtaConfig.setCreateTime(new Date());

            rtaConfigMapper.insertSelective(rtaConfig);
            pushIds.add(rtaConfig.getId());
        }
        // Runs after all parts are inserted; a push error cannot roll back the inserts because
        // push catches it.
        push(pushIds);
    }

    @Override
    public void update(RtaDto rtaDto) {
        String rtaId = rtaDto.getRtaId();
        // Same rule as in create: only listed media must supply a non-blank rtaId.
        if (!OpenAccountRtaMedia.isAutoCreateRtaId(rtaDto.getRtaMedia()) && StringUtils.isBlank(rtaId)) {
            throw new BusinessException("rtaId cannot be empty");
        }

        // For generated-id media, a blank rtaId gets a new id and a non-blank one is kept, and
        // unlike create no duplicate check is made.
        if (OpenAccountRtaMedia.isAutoCreateRtaId(rtaDto.getRtaMedia())) {
            if (StringUtils.isBlank(rtaId)) {
                rtaId = UUIDHelper.generate();
            }
        } else {
            RtaSearchDto rtaSearchDto = new RtaSearchDto();
            rtaSearchDto.setRtaId(rtaId);
            rtaSearchDto.setNeId(rtaDto.getId());
            int count = rtaConfigMapper.count(rtaSearchDto);
            if (count > 0) {
                throw new ValidateException("该rtaId已经存在");
            }
        }

        RtaConfig rtaConfig = new RtaConfig();
        // rtaDto must carry the row id. The selective update writes only non-null fields, so
        // fields left null in the DTO keep their stored values.
        BeanUtils.copyProperties(rtaDto, rtaConfig);
        rtaConfig.setRtaId(rtaId);
        rtaConfig.setUpdateUser(RequestUtils.getCurrentRealName());
        rtaConfig.setUpdateTime(new Date());
        rtaConfigMapper.updateByPrimaryKeySelective(rtaConfig);
        // push reads the row back, so the pushed copy holds every stored column, not just the ones
        // changed here.
        push(Collections.singletonList(rtaConfig.getId()));
    }

    @Override
    public void updateStatus(Integer id, Byte status) {
        // Only id and status are set, so the selective update changes only the status column; an
        // unknown id updates nothing.
        RtaConfig rtaConfig = new RtaConfig();
        rtaConfig.setId(id);
        rtaConfig.setStatus(status);
        rtaConfigMapper.updateByPrimaryKeySelective(rtaConfig);
        push(Collections.singletonList(rtaConfig.getId()));
    }

    /**
     * Pushes each id separately: it reads the row, copies matching properties into the facade
     * RtaConfig and sends it as JSON bytes with an empty map. A failure is logged and the loop
     * moves on to the next id.
     */
    public void push(List<Integer> rtaIds) {
        for (Integer rtaId : rtaIds) {
            RtaConfig rtaConfig = rtaConfigMapper.selectByPrimaryKey(rtaId);
            com.zennerix.adsprod.facade.rta.RtaConfig rtaConfigCache = new com.zennerix.adsprod.facade.rta.RtaConfig();
            BeanUtils.copyProperties(rtaConfig, rtaConfigCache);
            try {
                prodPusherIntegration.pushToProd("RTA-CONFIG",
                        Maps.newHashMap(), JSONArray.toJSONBytes(rtaConfigCache));
            } catch (Exception e) {
                log.error("occur ex in push :", e);
            }
        }
    }

    /**
     * Lists media whose rtaId the caller must supply; media not listed get generated ids.
     */
    enum OpenAccountRtaMedia {
        IQIYI("iqiyi", "爱奇艺");

        public String code;
        public String name;

        /**
         * Returns false only when rtaMedia equals a listed code exactly, e.g. "iqiyi" gives false,
         * while "IQIYI", null or an unknown media gives true.
         */
        public static boolean isAutoCreateRtaId(String rtaMedia) {
            boolean result = true;
            for (OpenAccountRtaMedia media : OpenAccountRtaMedia.values()) {
                if (media.getCode().equals(rtaMedia)) {
                    result = false;
                    break;
                }
            }
            return result;
        }

        @ConstructorProperties({"code", "name"})
        OpenAccountRtaMedia(final String code, final String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
