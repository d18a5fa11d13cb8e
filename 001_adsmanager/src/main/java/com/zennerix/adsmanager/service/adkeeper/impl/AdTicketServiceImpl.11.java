package com.zennerix.adsmanager.service.adkeeper.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.AdTicketMapper;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketMapperExt;
import com.zennerix.adsmanager.dal.mapper.adkeeper.ext.AdTicketWeightManualConfMapperExt;
import com.zennerix.adsmanager.dal.mapper.advertiser.ext.TblAdQualifyMapperExt;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.integration.acl.AclUserIntegration;
import com.zennerix.adsmanager.integration.advertiser.model.AdvertiserDto;
import com.zennerix.adsmanager.integration.advertiser.service.AdShopIntegration;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdTicket;
import com.zennerix.adsmanager.model.dao.advertiser.TblAdQualify;
import com.zennerix.adsmanager.model.dto.AdTicketCheckDto;
import com.zennerix.adsmanager.model.dto.AdTicketCheckInfokDto;
import com.zennerix.adsmanager.model.dto.AdTicketSearchDto;
import com.zennerix.adsmanager.model.dto.AdvertiserCheckDto;
import com.zennerix.adsmanager.model.vo.AdTicketWeightVo;
import com.zennerix.adsmanager.redis.RedisClient;
import com.zennerix.adsmanager.redis.RedisNewClient;
import com.zennerix.adsmanager.service.adkeeper.AdTicketAssetsRefService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketService;
import com.zennerix.adsmanager.service.adkeeper.AdTicketTagConfService;
import com.zennerix.adsmanager.utils.ListUtil;
import com.zennerix.util.StringUtil;
import com.zennerix.util.dto.ValidateException;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AdTicketServiceImpl implements AdTicketService{

	private final static Logger LOGGER = LoggerFactory.getLogger(AdTicketServiceImpl.class);

	@Autowired
	private AdTicketMapper adTicketMapper;

	@Autowired
	private AdAssetsMapper adAssetsMapper;

	@Autowired
	private AdTicketTagConfService adTicketTagConfService;

	@Autowired
	private AdTicketAssetsRefService adTicketAssetsRefService;

	@Autowired
	private AdShopIntegration adShopIntegration;

	@Autowired
	private RedisClient redisClient;

	@Autowired
	private AdTicketMapperExt adTicketMapperExt;

	@Autowired
	private AdTicketWeightManualConfMapperExt adTicketWeightManualConfMapperExt;

	@Autowired
	private TblAdQualifyMapperExt tblAdQualifyMapperExt;


	@Autowired
	private RedisNewClient redisNewClient;

	@Resource
	private AclUserIntegration aclUserIntegration;

    /**
     * 根据广告主信息和ae，处理广告主信息
     */
    private void dealAdvertiserInfo(AdTicketSearchDto adTicketSearchDto, List<Long> advertiserIds, String ae,
                                    Map<String, AdvertiserDto> advertiserDtoMap, Map<String, String> aeMaps, List<AdTicketWeightVo> adTicketWeightVos) throws IOException {
        // Advertiser data is filled in only when there is no ae filter, no single-advertiser
        // filter, and at least one id.
        if (StringUtils.isEmpty(ae) && adTicketSearchDto.getAdvertiserId() == null && CollectionUtils.isNotEmpty(advertiserIds)) {
            StringBuffer adshops = new StringBuffer();
            advertiserIds.forEach(advertiserId -> {
                // Ids are sent as one comma-separated string with a trailing comma, for example
                // [3, 7] becomes "3,7,".
                adshops.append(advertiserId + ",");
            });
            //ae信息填充
            List<AdvertiserDto> list = adShopIntegration.findAdShopMsgs(adshops.toString());
            if (CollectionUtils.isNotEmpty(list)) {
                list.forEach(advertiserDto -> {
                    if (advertiserDto.getId() != null) {
                        advertiserDtoMap.put(advertiserDto.getId().toString(), advertiserDto);
                    }
                });
            }
            //广告主信息填充
            adTicketWeightVos.forEach(adTicketWeightVo -> {
                //设置ae英文名称
                String aeCode = advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(),new AdvertiserDto()).getAe();
                adTicketWeightVo.setAeCode(aeCode);
                //通过ae英文查找ae中文
                adTicketWeightVo.setAe(
                        aeMaps.get(aeCode)
                );
                if(adTicketWeightVo.getAdvertiser()!=null){
                    adTicketWeightVo.setCompany(advertiserDtoMap.getOrDefault(adTicketWeightVo.getAdvertiser().toString(),new AdvertiserDto()).getCompany());
                }
            });
        }
    }

    /**
     * <p>
     * 根据广告主ID或AE查询广告主
     *
     * @param ae
     * @param advertiserId
     * @return
     * @throws Exception
     */
    @Override
    public List<AdTicketWeightVo> queryAdvertiserByCondition(String ae, Integer advertiserId) throws Exception {

        AdvertiserDto search = new AdvertiserDto();
        search.setAe(ae);
        search.setId(advertiserId);
        //获取商户信息
        List<AdvertiserDto> adShopList = adShopIntegration.getAdShopList(search);
        List<AdTicketWeightVo> adTicketWeightVos = Lists.newArrayList();
        //加载ae信息
        Map<String, String> aeMaps = aclUserIntegration.queryUserByRoleCode("ae", false);
        if (CollectionUtils.isNotEmpty(adShopList)) {
            adShopList.forEach(advertiserDto -> {
                AdTicketWeightVo adTicketWeightVo = new AdTicketWeightVo();
                // After copying, ae holds the English code. It is moved to aeCode first and then
                // replaced with the display name from aeMaps, so these two lines must stay in this
                // order.
                BeanUtils.copyProperties(advertiserDto,adTicketWeightVo);
                //设置广告主ID
                if(advertiserDto.getId() != null){
                    adTicketWeightVo.setAdvertiser(advertiserDto.getId().longValue());
                }
                adTicketWeightVo.setAeCode(adTicketWeightVo.getAe());
                adTicketWeightVo.setAe(aeMaps.get(adTicketWeightVo.getAe()));
                adTicketWeightVos.add(adTicketWeightVo);
            });
            return adTicketWeightVos;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 修改券的手动干预系数
     */
    @Override
    public Boolean updateInterventionFactor(Integer ticketId, Double interventionFactor, String userName) throws Exception {
        Map<String, Object> paramMap = Maps.newHashMap();
        //ticketId为空抛出异常
        if (ticketId == null) throw new ValidateException("id不能为空");
        paramMap.put("ticketId", ticketId);
        //干预系数为空抛出异常
        if (interventionFactor == null) throw new ValidateException("干预系数不能为空");
        paramMap.put("interventionFactor", interventionFactor);
        if (StringUtils.isEmpty(userName)) throw new ValidateException("修改人不能为空");
        paramMap.put("userName", userName);
        paramMap.put("modifyTime", new Date());
        if (adTicketWeightManualConfMapperExt.updateInterventionFactor(paramMap) < 1) {
            throw new BusinessException("修改本地库的手动干预系数失败");
        }
        // The stored value is the percentage divided by 100, so a factor of 150 is cached as
        // "1.5". The database row is updated first, and a failed update throws before Redis is
        // touched.
        Double value = NumberUtils.toDouble(interventionFactor.toString(),100)/100;
        //写入redis缓存
        redisNewClient.hset("AD:WEIGHT:GLOBAL_TICKET", ticketId.toString(), value.toString(), 0, null);
        return true;
    }

    /**
     * <p>
     * 获取所有的ae中英文名称
     *
     * @return 返回所有ae，使用ae英文名称
     */
    @Override
    public List<AdTicketWeightVo> getAllAe() throws Exception {
        List<AdTicketWeightVo> adTicketWeightVos = Lists.newArrayList();
        Map<String, String> aes = aclUserIntegration.queryUserByRoleCode("ae", false);
        if (aes.isEmpty()) {
            return new ArrayList<>();
        }
        // Each entry maps the ae English code to its display name.
        for (String key : aes.keySet()) {
            AdTicketWeightVo adTicketWeightVo = new AdTicketWeightVo();
            adTicketWeightVo.setAeCode(key);
            adTicketWeightVo.setAe(aes.get(key));
            adTicketWeightVos.add(adTicketWeightVo);
        }
        return adTicketWeightVos;
    }

	/**
	 * 查询已创建的广告券
	 */
	@Override
	public List<AdTicket> queryTicketListByCondition(AdTicketSearchDto search) {
		return adTicketMapperExt.findTicketListByCondition(search);
	}

    @Override
    public Boolean isCheck(String isCheck) {
        try {
            // The global check flag lives in Redis database 13. A failure is logged and reported
            // as false instead of being thrown.
            redisClient.set(13, "AD:IS_CHECK", isCheck);
        } catch (Exception e) {
            LOGGER.error("全局券审核操作失败"+e.getMessage(),e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

	@Override
	public String getIsCheck() {
		try {
			return redisClient.get(13, "AD:IS_CHECK");
		} catch (Exception e) {
			LOGGER.error("全局券审核字段值获取失败"+e.getMessage(),e);
			e.printStackTrace();
		}
		// On a read failure the result is a random number between 10000000 and 100000000, in
		// double form, instead of the stored flag.
		return Math.random() *9 * 10000000 + 10000000 +"";
	}

	@Override
	public Map<String, Object> getList(String keyWord,String sale,String ae,Integer pageNum,Integer pageSize) throws Exception{
		List<AdvertiserCheckDto> pageList = Lists.newArrayList();

		AdTicketSearchDto search = new AdTicketSearchDto();
		if(keyWord != "" && !StringUtil.isEmpty(keyWord)){
			search.setAdvertiseIdOrName(keyWord);
		}
		if(sale != "" && !StringUtil.isEmpty(sale)){
			search.setSale(sale);
		}
		if(ae != "" && !StringUtil.isEmpty(ae)){
			search.setAe(ae);
		}

		List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(search);

		Map<String,Object> resultMap = Maps.newHashMap();

		resultMap.put("totalNum",0);
		resultMap.put("pageList",pageList);

		if(CollectionUtils.isEmpty(advertiserDtoList)){
			return resultMap;
		}
		// toMap throws on a repeated advertiser id, so the advertiser lookup must return each id
		// once.
		Map<Integer, AdvertiserDto> map = advertiserDtoList.stream().collect(Collectors.toMap(AdvertiserDto::getId, advertiserDto -> advertiserDto));
		List<Integer> advtiserIds= Lists.newArrayList();
		advertiserDtoList.forEach(advertiserDto->{advtiserIds.add(advertiserDto.getId());});

		List<AdvertiserCheckDto> list = adTicketMapperExt.findStatusNum(advtiserIds);

		if(CollectionUtils.isEmpty(list)){
			return resultMap;
		}
		list.forEach(advertiserCheckDto->{
			// Status rows are fetched only for ids taken from this map, so each row is expected to
			// find its advertiser here.
			advertiserCheckDto.setCompany(map.get(advertiserCheckDto.getAdvertiser()).getCompany());
			advertiserCheckDto.setSale(map.get(advertiserCheckDto.getAdvertiser()).getSale());
			advertiserCheckDto.setAe(map.get(advertiserCheckDto.getAdvertiser()).getAe());
			advertiserCheckDto.setCreated(map.get(advertiserCheckDto.getAdvertiser()).getCreated());
		});
		//列表时间处理
		Collections.sort(list, new Comparator<AdvertiserCheckDto>(){
			@Override
			public int compare(AdvertiserCheckDto o1, AdvertiserCheckDto o2) {
				if(o1.getCheckingNum().equals(o2.getCheckingNum()) && o1.getCreated().after(o2.getCreated())){
					return -1;
				}
				if(o1.getCheckingNum().equals(o2.getCheckingNum()) && o1.getCreated().before(o2.getCreated())){
					return 1;
				}
				return 0;
			}
		});

		// Paging is done in memory over the full sorted list. totalNum is the size before paging.
		pageList = ListUtil.getTotalPage(list,list.size(),pageNum,pageSize);

		resultMap.put("totalNum",list.size());
		resultMap.put("pageList",pageList);


		return resultMap;
	}

	@Override
	public Map<String,Object> getCheckList(Integer advertiserId, Integer status,String keyWord,Integer pageNum,Integer pageSize) throws Exception {

		// findAdShopMsgs takes a comma-separated id string, and here it gets a single id.
		List<AdvertiserDto> advertiserList = adShopIntegration.findAdShopMsgs(advertiserId+"");
		Map<Integer, String> map = advertiserList.stream().collect(Collectors.toMap(AdvertiserDto::getId, AdvertiserDto::getCompany));
		List<Integer> ids = Lists.newArrayList();
		advertiserList.forEach(advertiserDto -> {ids.add(advertiserDto.getId());});
		//查出券列表,后续查图片路径
		List<AdTicketCheckDto> list= adTicketMapperExt.findCheckTicket(ids, status, keyWord);
		list.forEach(adTicketCheckDto -> {
			adTicketCheckDto.setAdvertiser(adTicketCheckDto.getAdvertiser());
			// The display text is "(id)company". When the company is empty it falls back to a
			// fixed "not found" text.
			adTicketCheckDto.setAdvertiserShow("("+adTicketCheckDto.getAdvertiser()+")"+(StringUtil.isEmpty(map.get(Integer.parseInt(adTicketCheckDto.getAdvertiser())))?"名称查不到":map.get(Integer.parseInt(adTicketCheckDto.getAdvertiser()))));
			List<Long> assetsLists = null;
			try {
				assetsLists = queryModifyAssetsIdByTicketId(adTicketCheckDto.getId());
				if(!CollectionUtils.isEmpty(assetsLists)){
					//取最小的素材ID
					Long min = Collections.min(assetsLists);
					AdAssets record = adAssetsMapper.selectByPrimaryKey(min);
					if(record!=null) {
						adTicketCheckDto.setAssetsImg(record.getImage());
					}
				}
			} catch (Exception e) {
				try {
					throw e;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// A ticket that was never modified shows its creation time.
			adTicketCheckDto.setModifyTime(adTicketCheckDto.getModifyTime() == null ? adTicketCheckDto.getCreateTime():adTicketCheckDto.getModifyTime());
		});
		//返回List列表
		Integer totalNum = list.size();

		// Paging is done in memory, and totalNum counts all matching tickets.
		List<AdTicketCheckDto> pageList = ListUtil.getTotalPage(list,list.size(),pageNum,pageSize);
        Map<String,Object> resultMap = Maps.newHashMap();
        resultMap.put("totalNum",totalNum);
        resultMap.put("pageList",pageList);
		return resultMap;
	}


	/**
	 * 待审核列表
	 */
	@Override
	public PageInfo<AdTicketCheckDto> getWaitCheckList(String advertiser,String keyWord,String sale,String ae,String createUser,Integer pageNum,Integer pageSize) throws Exception{
		//先查询待审核券数量，不存在时返回空列表
		long count = adTicketMapperExt.findTicketByStatus((short) -2);
		// This stays empty when no ticket has status -2, so the page comes back with no rows.
		List<AdTicketCheckDto> list = Lists.newArrayList();
		if(count>0) {
			//先通过商务、ae、id查询对应主体
			AdTicketSearchDto search = new AdTicketSearchDto();
			// "1" tells the ticket query that an advertiser, sale or ae filter was supplied, so it
			// must respect the id list even when that list is empty.
			String queryFlag = "0";
			if (StringUtils.isNotBlank(advertiser)) {
				queryFlag = "1";//存在主体查询条件，标记为1
				search.setAdvertiseIdOrName(advertiser);
			}
			if (StringUtils.isNotBlank(sale)) {
				queryFlag = "1";//存在商务条件，标记为1
				search.setSale(sale);
			}
			if (StringUtils.isNotBlank(ae)) {
				queryFlag = "1";//存在ae条件，标记为1
				search.setAe(ae);
			}
			String aeNew = ae;
			// The ae filter is taken out of the advertiser lookup and passed to the ticket query
			// as aeNew. queryFlag still records that a filter was given.
			search.setAe(null);
			List<AdvertiserDto> advertiserDtoList = getAllAdvertiser(search);

			Map<Integer, Object> advertiserMap = null;
			if (!CollectionUtils.isEmpty(advertiserDtoList)) {
				advertiserMap = advertiserDtoList.stream().collect(Collectors.toMap(AdvertiserDto::getId, AdvertiserDto::getCompany));
			}
			List<Integer> ids = new ArrayList<>();
			if (!CollectionUtils.isEmpty(advertiserDtoList)) {
				advertiserDtoList.forEach(advertiserDto -> {
					ids.add(advertiserDto.getId());
				});
			} else {
				// This keeps advertiserMap non-null for the name lookup below when no advertiser
				// matched.
				advertiserMap = new HashMap<>();
			}
			//处理分页逻辑
			PageHelper.startPage(pageNum, pageSize);
			//查出券列表,后续查图片路径
			list = adTicketMapperExt.findWaitCheckTicket(ids, -2, keyWord,createUser, queryFlag,aeNew);

			//获取重审核缓存
			String reCheckIds = redisNewClient.getRedis("AD:TICKET:REUPDATETICKET");
			List<Long> reCheckList = Lists.newArrayList();
			if (StringUtils.isNotEmpty(reCheckIds) && !reCheckIds.equals("[]")) {
				reCheckList = JSON.parseArray(reCheckIds, Long.class);
			}
			if (!CollectionUtils.isEmpty(list)) {
				for (AdTicketCheckDto record : list) {
					List<Long> assetsLists = null;
					try {
						assetsLists = queryModifyAssetsIdByTicketId(record.getId());
						if (CollectionUtils.isNotEmpty(assetsLists)) {
							//取最小的素材ID
							Long min = Collections.min(assetsLists);
							AdAssets assets = adAssetsMapper.selectByPrimaryKey(min);
							if (assets != null) {
								record.setAssetsImg(assets.getImage());
							}
						}
					} catch (Exception e) {
						try {
							throw e;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					//用名字替换掉id
					if (StringUtils.isNotBlank(record.getAdvertiser())) {
						// The advertiser field holds a numeric id as text, and parseInt throws if
						// it is not a number.
						Object object = advertiserMap.get(Integer.parseInt(record.getAdvertiser()));
						if (object != null) {
							record.setAdvertiserShow("(" + record.getAdvertiser() + ")" + object.toString());
						} else {
							record.setAdvertiserShow("名称查不到");
						}
					}
					//重审核标志
					if (CollectionUtils.isNotEmpty(reCheckList) && reCheckList.contains(record.getId())) {
						record.setIsReCheck((short) 1);
					}
				}

			}
		}

		// The list is a PageHelper page when the query ran, so PageInfo takes its totals from it.
		// When no ticket waits it is an empty list.
		PageInfo<AdTicketCheckDto> pageInfo = new PageInfo<>(list);

		return pageInfo;
	}

	/**
	 * Any exception rolls back every insert, update and delete done in this call.
	 */
	@Transactional(rollbackFor = Exception.class)
	@Override
	public Boolean updateQualify(List<TblAdQualify> list,String deleteIds,Integer advertiserId) throws Exception {
		// An empty list returns before deleteIds is read, so deletions are not applied in that
		// case.
		if(CollectionUtils.isEmpty(list)){
			return false;
		}
		for(TblAdQualify tblAdQualify:list){

			if(tblAdQualify.getId()==null){
				// Both new and existing rows are bound to the given advertiser and set to audit
				// status 1.
				tblAdQualify.setAdvertiserId(advertiserId.longValue());
				tblAdQualify.setAuditStatus(1);
				tblAdQualifyMapperExt.insertSelective(tblAdQualify);
			}else{
				tblAdQualify.setAdvertiserId(advertiserId.longValue());
				tblAdQualify.setAuditStatus(1);
				tblAdQualifyMapperExt.updateByPrimaryKeySelective(tblAdQualify);

			}
		}

		// deleteIds is a JSON array of ids, and "[]" means nothing to delete.
		if(!"[]".equals(deleteIds)){
			List<String> deleteList = JSON.parseArray(deleteIds,String.class);
			tblAdQualifyMapperExt.deleteQualify(deleteList,new Date());
		}

		return  true;
	}

	@Override
	public List<TblAdQualify> findQualifyList(Integer advertiserId) {

		return tblAdQualifyMapperExt.findQualifyList(advertiserId);
	}


	/**
	 * 待审核组详情
	 */
	@Override
	public AdTicketCheckInfokDto getTicketInfo(Long ticketId){
		AdTicketCheckInfokDto adTicketCheckInfokDto = new AdTicketCheckInfokDto();
		// The ticket must exist, because its fields are read without a null check.
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		adTicketCheckInfokDto.setTicketName(adTicket.getName());;
		adTicketCheckInfokDto.setUrl(adTicket.getUrl());
		String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setTags(adTags);
		String assetsids = adTicketAssetsRefService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setAssets(assetsids);
		//待审核详情业务域
		adTicketCheckInfokDto.setDomainCode(adTicket.getDomainCode());
		//查询出券拒绝的原因
		adTicketCheckInfokDto.setRefuseReason(adTicket.getRefuseReason());
		return adTicketCheckInfokDto;
	}

	/**
	 * 待审核组详情，素材取修改后的素材ID
	 */
	@Override
	public AdTicketCheckInfokDto getTicketInfoAndAssetsModify(Long ticketId) throws Exception{
		AdTicketCheckInfokDto adTicketCheckInfokDto = new AdTicketCheckInfokDto();
		AdTicket adTicket = adTicketMapper.selectByPrimaryKey(ticketId);
		adTicketCheckInfokDto.setTicketName(adTicket.getName());
		//查询出券类型
		adTicketCheckInfokDto.setTicketType(adTicket.getType());
		adTicketCheckInfokDto.setUrl(adTicket.getUrl());
		String adTags = adTicketTagConfService.findByTicketId(adTicket.getId());
		adTicketCheckInfokDto.setTags(adTags);
		// Unlike getTicketInfo, the assets here are the modified asset ids joined by commas, for
		// example [4, 9] gives "4,9". The field is left unset when there are none.
		List<Long> assetsIdList = queryModifyAssetsIdByTicketId(ticketId);
		if(!CollectionUtils.isEmpty(assetsIdList)) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < assetsIdList.size(); i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(assetsIdList.get(i));
			}
			adTicketCheckInfokDto.setAssets(sb.toString());
		}
		//待审核详情业务域
		adTicketCheckInfokDto.setDomainCode(adTicket.getDomainCode());
		//查询出券拒绝的原因
		adTicketCheckInfokDto.setRefuseReason(adTicket.getRefuseReason());
		return adTicketCheckInfokDto;
	}

}
