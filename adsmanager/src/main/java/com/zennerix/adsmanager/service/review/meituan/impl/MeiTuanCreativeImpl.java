/*
 * Sends advertisers and ad creatives to a remote review service and polls that service for
 * creative review results, all as signed JSON POSTs. submitAdv and submitCreative first turn a
 * ReviewRequest into request objects; the creative builder also reads picture size limits and the
 * advertiser's remote id from two database mappers. Each call appends a freshly built signature to
 * its configured URL, serializes the body with JsonHelper and reads the reply with ObjectMapper,
 * where a "code" of 0 means success and the "data" array is turned into id maps or status sets.
 * Creative submission throws unless exactly one advertiser record of remote type 2 is already
 * stored.
 */
package com.zennerix.adsmanager.service.review.meituan.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.AdAssetsTemplateContentMapper;
import com.zennerix.adsmanager.dal.mapper.bes.BesAdvertiserInfoMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContent;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateContentExample;
import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfo;
import com.zennerix.adsmanager.model.dao.bes.BesAdvertiserInfoExample;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsJsonConfig;
import com.zennerix.adsmanager.service.review.QueryRequest;
import com.zennerix.adsmanager.service.review.QueryResult;
import com.zennerix.adsmanager.service.review.ReviewRequest;
import com.zennerix.adsmanager.service.review.ReviewResult;
import com.zennerix.adsmanager.service.review.meituan.MeiTuanCreative;
import com.zennerix.adsmanager.service.review.meituan.conf.MeiTuanProperties;
import com.zennerix.adsmanager.service.review.meituan.entity.AdvertiserQualification;
import com.zennerix.adsmanager.service.review.meituan.entity.Material;
import com.zennerix.adsmanager.service.review.meituan.entity.MeiTuanAdvRequest;
import com.zennerix.adsmanager.service.review.meituan.entity.MeiTuanCreativeRequest;
import com.zennerix.adsmanager.service.review.meituan.entity.Sign;
import com.zennerix.warcar.utils.JsonHelper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class MeiTuanCreativeImpl implements MeiTuanCreative {

    private static final Logger log = LoggerFactory.getLogger(MeiTuanCreativeImpl.class);

    private static final Integer STATUS_REVIEWING = 0;

    /**
     * queryCreative reads reviewStatus against these values: 1 puts a creative in the success set,
     * 2 or 3 in the fail map, and any other value, including 0, leaves it in neither.
     */
    private static final Integer STATUS_REVIEW_SUCCESS = 1;

    private static final Integer STATUS_REVIEW_FAIL = 2;
    private static final Integer STATUS_DOWN = 3;

    /**
     * Used both as the creative's adType and as each material's type.
     */
    private static final Integer ADTYPE = 1;

    private static final Long POSITIONID = 116L;

    private static final String BACK_COLOR = "#FFFFFF";

    private final AdAssetsTemplateContentMapper adAssetsTemplateContentMapper;

    private final MeiTuanProperties meiTuanProperties;

    /**
     * Carries every outbound call; request bodies are built as JSON strings by JsonHelper, while
     * objectMapper parses the replies as trees.
     */
    private final RestTemplate restTemplate;

    private final ObjectMapper objectMapper;

    private final BesAdvertiserInfoMapper besAdvertiserInfoMapper;

    public MeiTuanCreativeImpl(AdAssetsTemplateContentMapper adAssetsTemplateContentMapper,
                               MeiTuanProperties meiTuanProperties, RestTemplate restTemplate, ObjectMapper objectMapper, BesAdvertiserInfoMapper besAdvertiserInfoMapper) {
        this.adAssetsTemplateContentMapper = adAssetsTemplateContentMapper;
        this.meiTuanProperties = meiTuanProperties;
        this.restTemplate = restTemplate;
        this.objectMapper = objectMapper;
        this.besAdvertiserInfoMapper = besAdvertiserInfoMapper;
    }

    @Override
    public ReviewResult submitCreative(ReviewRequest reviewRequest) {
        List<MeiTuanCreativeRequest> requests = buildCreativeRequest(reviewRequest);
        // An empty list arises when every asset was skipped for lacking a template or a readable
        // size, so nothing would be sent.
        if (CollectionUtils.isEmpty(requests)){
            throw new BusinessException("提交素材失败 empty");
        }

        // getSign is called per request, so every POST gets its own nonce, timestamp and hash.
        String url = meiTuanProperties.getCreativeAddUrl() + getSign().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("creatives", requests);
        HttpEntity<String> httpEntity = new HttpEntity<>(JsonHelper.convert(params), headers());
        ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, httpEntity, String.class);
        ReviewResult.ReviewResultBuilder resultBuilder = ReviewResult.builder();
        // If parsing fails, the error is logged and returned as errMsg, with an empty result.
        try {
            JsonNode bodyJson = objectMapper.readTree(responseEntity.getBody());
            Integer code = bodyJson.has("code") ? bodyJson.get("code").asInt() : null;
            // A missing "code" leaves code null and falls to the else branch, which reads "msg" as
            // the error text and sets no result map.
            if (code != null && code == 0) {
                JsonNode data = bodyJson.get("data");
                Map<String, Long> result = Maps.newHashMap();
                String errMsg = "";
                // Entries are split per item: one with a non-empty errMsg is only added to the
                // joined message, the rest map our asset id (dspCreativeId) to the remote
                // creativeId. For example, two failures "a" and "b" give errMsg "a/b/" with a
                // trailing slash, while on full success errMsg stays the empty string.
                for (JsonNode d : data) {
                    if (d.has("errMsg") && StringUtils.isNotEmpty(d.get("errMsg").asText())) {
                        errMsg += d.get("errMsg").asText() + "/";
                    } else {
                        result.put(d.get("dspCreativeId").asText(), d.get("creativeId").asLong());
                    }
                }
                resultBuilder.errMsg(errMsg);
                resultBuilder.result(result);
            } else {
                resultBuilder.errMsg(bodyJson.get("msg").asText());
            }
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("meituan", e);
            }
            resultBuilder.result(Maps.newHashMap());
            resultBuilder.errMsg("解析响应失败");
        }
        return resultBuilder.build();
    }

    @Override
    public QueryResult queryCreative(QueryRequest request) {
        // 批量查询素材审核情况
        if (log.isDebugEnabled()){
            log.debug("meituan query request = {}", JsonHelper.convert(request));
        }
        // The body is {"creativeIds": [...]} with the caller's ids passed through as given.
        Map<String, List<Long>> requestParam = new HashMap<>();
        requestParam.put("creativeIds", request.getList());
        HttpEntity<String> httpEntity = new HttpEntity<>(JsonHelper.convert(requestParam), headers());
        ResponseEntity<String> responseEntityStr = restTemplate.postForEntity(
                meiTuanProperties.getCreativeQueryUrl() + getSign().toString(), httpEntity, String.class);
        // 查询结果
        Set<Long> success = Sets.newHashSet();
        Map<Long, String> fail = Maps.newHashMap();
        // Unlike submitCreative, a non-zero code or a parse failure is only logged, so the caller
        // gets empty success and fail collections rather than an error message.
        try {
            JsonNode bodyJson = objectMapper.readTree(responseEntityStr.getBody());
            Integer code = bodyJson.has("code") ? bodyJson.get("code").asInt() : null;
            if (code != null && code == 0) {
                JsonNode data = bodyJson.get("data");
                for (JsonNode d : data) {
                    Integer reviewStatus = d.get("reviewStatus").asInt();
                    String reviewMsg = d.get("reviewMsg").asText();
                    Long creativeId = d.get("creativeId").asLong();
                    if (Objects.isNull(reviewStatus)) {
                        continue;
                    }
                    // Success and failure are tested separately, so a status outside 1, 2 and 3 is
                    // silently dropped and the creative simply stays unresolved for a later query.
                    if (reviewStatus == STATUS_REVIEW_SUCCESS) {
                        success.add(creativeId);
                    }
                    if (reviewStatus == STATUS_REVIEW_FAIL || reviewStatus == STATUS_DOWN) {
                        // The key is the remote creativeId, so a duplicate id in the reply keeps
                        // the last reviewMsg.
                        fail.put(creativeId, reviewMsg);
                    }
                }
            } else {
                if (log.isErrorEnabled()) {
                    log.error("meituan msg = {}", bodyJson.get("msg"));
                }
            }
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("meituan", e);
            }
        }
        return QueryResult.builder().success(success).fail(fail).build();
    }

    @Override
    public ReviewResult submitAdv(ReviewRequest reviewRequest) {
        List<MeiTuanAdvRequest> requests = buildAdvRequest(reviewRequest);
        // buildAdvRequest always returns one element, so this check only guards against a changed
        // builder.
        if ( CollectionUtils.isEmpty(requests)){
            throw new BusinessException("提交广告主失败 empty");
        }
        String url = meiTuanProperties.getAdvAddUrl() + getSign().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("advertisers", requests);
        HttpEntity<String> httpEntity = new HttpEntity<>(JsonHelper.convert(params), headers());
        ResponseEntity<String> responseEntity = restTemplate.postForEntity(url, httpEntity, String.class);
        ReviewResult.ReviewResultBuilder resultBuilder = ReviewResult.builder();
        try {
            JsonNode bodyJson = objectMapper.readTree(responseEntity.getBody());
            Integer code = bodyJson.has("code") ? bodyJson.get("code").asInt() : null;
            // On success only the result map is set, mapping our advertiser id (dspAdvertiserId)
            // to the remote advertiserId; errMsg stays unset, unlike submitCreative which always
            // sets it on code 0.
            if (code != null && code == 0) {
                JsonNode data = bodyJson.get("data");
                Map<String, Long> result = Maps.newHashMap();
                for (JsonNode d : data) {
                    result.put(d.get("dspAdvertiserId").asText(), d.get("advertiserId").asLong());
                }
                resultBuilder.result(result);
            } else {
                resultBuilder.errMsg(bodyJson.get("msg").asText());
            }
        } catch (IOException e) {
            if (log.isErrorEnabled()) {
                log.error("meituan", e);
            }
            resultBuilder.result(Maps.newHashMap());
            resultBuilder.errMsg("解析响应失败");
        }
        return resultBuilder.build();
    }

    /**
     * Builds exactly one advertiser entry from the request's advertiser DTO and audit DTO, using
     * our advertiser id as the dsp id and the business licence image as its single qualification.
     */
    private List<MeiTuanAdvRequest> buildAdvRequest(ReviewRequest reviewRequest) {
        MeiTuanAdvRequest request = MeiTuanAdvRequest.builder()
                .dspAdvertiserId(reviewRequest.getAdvertiserDto().getId().toString())
                .name(reviewRequest.getAdvertiserDto().getCompany())
                .primaryIndustryId(reviewRequest.getMeiTuanAdvertiserAuditDTO().getPrimaryIndustryId())
                .secondaryIndustryId(reviewRequest.getMeiTuanAdvertiserAuditDTO().getSecondaryIndustryId())
                .qualifications(Lists.newArrayList(AdvertiserQualification
                        .builder().name(new String("营业执照".getBytes(StandardCharsets.UTF_8),
                                StandardCharsets.UTF_8))
                        .url(reviewRequest.getAdvertiserDto().getBusinessLicenseImg())
                        .build()))
                .build();
        return Lists.newArrayList(request);
    }

    /**
     * Builds one creative entry per asset whose template and size can be resolved; assets failing
     * those checks are skipped, while a missing or ambiguous advertiser record throws and aborts
     * the whole batch, so no partial list is returned.
     */
    private List<MeiTuanCreativeRequest> buildCreativeRequest(ReviewRequest reviewRequest) {
        List<MeiTuanCreativeRequest> meiTuanCreativeRequests = new ArrayList<>();
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : reviewRequest.getAdAssetsTemplateAssetsList()) {
            // 素材信息在config字段
            String config = adAssetsTemplateAssets.getConfig();
            AdAssetsTemplateAssetsJsonConfig adAssetsTemplateAssetsJsonConfig = JsonHelper.convert(config,
                    AdAssetsTemplateAssetsJsonConfig.class);
            // 获取对应模板信息
            AdAssetsTemplate template = reviewRequest.getAdAssetsTemplates().stream().filter(adAssetsTemplate
                    -> adAssetsTemplate.getId().toString().equals(adAssetsTemplateAssetsJsonConfig.getTemplateId()))
                    .findFirst().orElse(null);
            if (Objects.isNull(template)) {
                continue;
            }
            // 根据id获取对应模板的规格尺寸
            AdAssetsTemplateContentExample adAssetsTemplateContentExample = new AdAssetsTemplateContentExample();
            adAssetsTemplateContentExample.createCriteria().andTemplateIdEqualTo(template.getId());
            List<AdAssetsTemplateContent> adAssetsTemplateContents = adAssetsTemplateContentMapper
                    .selectByExample(adAssetsTemplateContentExample);
            Integer w = null;
            Integer h = null;
            // 存在素材尺寸限制
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(adAssetsTemplateContents)) {
                // Only the first content row's constraint is read. A value such as "640-360"
                // splits into w=640 and h=360; "640x360" gives one part and a non-numeric part
                // such as "640-abc" throws NumberFormatException, and both leave a size null so
                // the asset is skipped.
                String sizeInfo = adAssetsTemplateContents.iterator().next().getPictureConstraints();
                String[] infos = sizeInfo.split("-");
                if (infos.length >= 2) {
                    try {
                        w = Integer.valueOf(infos[0]);
                        h = Integer.valueOf(infos[1]);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // 规格尺寸不符合要求
                if (Objects.isNull(w) || Objects.isNull(h)) {
                    continue;
                }
            }
            // 获取广告主ID
            Long advId = reviewRequest.getAdTicketVo().getAdvertiser();
            BesAdvertiserInfoExample example = new BesAdvertiserInfoExample();
            // Type 2 selects the advertiser's record for this review service; its adxAdvertiserId
            // is the remote id the creative must reference.
            example.createCriteria().andAdvertiserIdEqualTo(advId.intValue()).andAdxAdvertiserTypeEqualTo(2);
            List<BesAdvertiserInfo> advertiserInfos = besAdvertiserInfoMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(advertiserInfos)){
                throw new BusinessException("广告主未提审");
            }else if (advertiserInfos.size() != 1){
                throw new BusinessException("找不到对应的广告主");
            }
            meiTuanCreativeRequests.add(MeiTuanCreativeRequest.builder()
                    .dspCreativeId(adAssetsTemplateAssets.getId().toString())
                            .advertiserId(Long.valueOf(advertiserInfos.get(0).getAdxAdvertiserId()))
                    .adType(ADTYPE)
                    .positionId(POSITIONID)
                    .landingPageType(1)
                    .landingPage(reviewRequest.getAdTicketVo().getUrl())
                    .startTime(System.currentTimeMillis() / 1000)
                    .endTime(System.currentTimeMillis() / 1000 + 7776000)
                    .materialList(Lists.newArrayList(Material.builder().type(ADTYPE)
                            .imageUrl(adAssetsTemplateAssetsJsonConfig.getImage())
                            .imageWidth(w)
                            .imageHeight(h)
                            .build()))
                    .build());
        }
        return meiTuanCreativeRequests;
    }

    /**
     * Signs one request: a 6-letter random nonce and the millisecond timestamp are combined with
     * the dsp id and the configured secret key, in the order dspId + key + timestamp + nonce, and
     * hashed with SHA-1 to lowercase hex. The key itself is only inside the hash; the Sign
     * object's toString() is what gets appended to the URL.
     */
    private Sign getSign() {
        Sign signDTO = new Sign();
        signDTO.setNonce(RandomStringUtils.randomAlphabetic(6));
        signDTO.setTimestamp(System.currentTimeMillis() + "");
        signDTO.setDspId(meiTuanProperties.getDspId());
        signDTO.setSign(DigestUtils.sha1Hex(signDTO.getDspId()
                + meiTuanProperties.getKey() + signDTO.getTimestamp() + signDTO.getNonce()));
        return signDTO;
    }

    private MultiValueMap<String, String> headers() {
        //设定header
        MultiValueMap<String, String> header = new LinkedMultiValueMap<>();
        // The body is already a JSON string, so this header tells the server to read it as UTF-8
        // JSON rather than plain text.
        header.add("Content-Type", "application/json;charset=UTF-8");
        return header;
    }
}
