/*
 * Builds creative review submissions for a remote ad review API and reads back their review
 * status. submitCreative turns each template asset into one request entry through
 * buildOppoRequestBody and fillInfo, posts the list as JSON and maps the returned creative ids by
 * external id. queryCreative posts the query list and splits the results into approved and
 * rejected creatives. Both calls get fresh headers from headers(), whose bearer token is built
 * from the configured dspId and key plus the current time. Both throw BusinessException when the
 * body cannot be parsed or ret equals 1.
 */
package com.zennerix.adsmanager.service.review.oppo.impl;

import com.zennerix.adsmanager.dal.mapper.adkeeper.DownloadLandingPageMapper;
import com.zennerix.adsmanager.ecxeption.BusinessException;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplate;
import com.zennerix.adsmanager.model.dao.adkeeper.AdAssetsTemplateAssets;
import com.zennerix.adsmanager.model.dao.adkeeper.DownloadLandingPage;
import com.zennerix.adsmanager.model.dto.AdAssetsTemplateAssetsJsonConfig;
import com.zennerix.adsmanager.model.enums.PageTypeEnum;
import com.zennerix.adsmanager.model.vo.AdTicketVo;
import com.zennerix.adsmanager.service.review.QueryRequest;
import com.zennerix.adsmanager.service.review.QueryResult;
import com.zennerix.adsmanager.service.review.ReviewRequest;
import com.zennerix.adsmanager.service.review.ReviewResult;
import com.zennerix.adsmanager.service.review.oppo.OppoCreativeService;
import com.zennerix.adsmanager.service.review.oppo.conf.OppoProperties;
import com.zennerix.adsmanager.service.review.oppo.entity.OppoData;
import com.zennerix.adsmanager.service.review.oppo.entity.OppoResponse;
import com.zennerix.adsmanager.service.review.oppo.entity.OppoReviewRequest;
import com.zennerix.warcar.utils.JsonHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public class OppoCreativeServiceImpl implements OppoCreativeService {

    private static final Logger log = LoggerFactory.getLogger(OppoCreativeServiceImpl.class);

    /**
     * Supplies the review and query URLs and the dspId and key used to build the bearer token.
     */
    private final OppoProperties oppoProperties;

    private final RestTemplate restTemplate;

    private final ObjectMapper objectMapper;

    private final DownloadLandingPageMapper downloadLandingPageMapper;

    public OppoCreativeServiceImpl(OppoProperties oppoProperties, RestTemplate restTemplate, ObjectMapper objectMapper, DownloadLandingPageMapper downloadLandingPageMapper) {
        this.oppoProperties = oppoProperties;
        this.restTemplate = restTemplate;
        this.objectMapper = objectMapper;
        this.downloadLandingPageMapper = downloadLandingPageMapper;
    }

    @Override
    public ReviewResult submitCreative(ReviewRequest reviewRequest) {
        // One request entry is built per template asset, in the order of
        // getAdAssetsTemplateAssetsList.
        List<OppoReviewRequest> request = buildOppoRequestBody(reviewRequest);
        if (log.isDebugEnabled()) {
            log.debug("review request = {}", JsonHelper.convert(request));
        }
        // Headers are built per call, so the token's timestamp matches the moment of sending.
        HttpEntity<String> httpEntity = new HttpEntity<>(JsonHelper.convert(request), headers());
        ResponseEntity<String> responseEntityStr = restTemplate.postForEntity(oppoProperties.getReviewUrl(), httpEntity, String.class);

        OppoResponse response = null;
        try {
            // A body that fails to parse becomes a BusinessException that does not carry the
            // IOException.
            response = objectMapper.readValue(responseEntityStr.getBody(), OppoResponse.class);
        } catch (IOException e) {
            throw new BusinessException("oppo提审异常");
        }
        if (log.isDebugEnabled()) {
            log.debug("review resp = {}", JsonHelper.convert(response));
        }

        // Keys are the external ids, which fillInfo sets to the asset ids; values are the creative
        // ids the API assigned.
        Map<String, Long> result = Maps.newHashMap();
        // Only ret == 1 rejects the whole batch. A null ret or any other value falls through to
        // handling each entry.
        if (Objects.nonNull(response.getRet()) && response.getRet() == 1) {
            throw new BusinessException(response.getMsg());
        }

        List<OppoData> data = response.getData();
        StringBuilder errMsg = new StringBuilder();
        // An entry without crId adds one line to errMsg. For example, external id 42 with msg "bad
        // size" adds "(id = 42, reason = bad size)\n". A mixed batch therefore returns a partial
        // map plus the error text.
        for (OppoData d : data) {
            if (Objects.nonNull(d.getCrId())) {
                result.put(d.getExternalId(), d.getCrId());
            } else {
                errMsg.append("(id = " + d.getExternalId() + ", reason = " + d.getMsg() + ")\n");
            }
        }
        // errMsg is an empty string when every entry got a creative id.
        return ReviewResult.builder().result(result).errMsg(errMsg.toString()).build();
    }

    @Override
    public QueryResult queryCreative(QueryRequest request) {
        if (log.isDebugEnabled()) {
            log.debug("query request = {}", JsonHelper.convert(request));
        }
        // Only request.getList() becomes the body; the rest of the request object is only logged.
        HttpEntity<String> httpEntity = new HttpEntity<>(JsonHelper.convert(request.getList()), headers());
        ResponseEntity<String> responseEntityStr = restTemplate.postForEntity(oppoProperties.getQueryUrl(), httpEntity, String.class);

        OppoResponse response = null;
        try {
            response = objectMapper.readValue(responseEntityStr.getBody(), OppoResponse.class);
        } catch (IOException e) {
            throw new BusinessException("oppo查询异常");
        }
        if (log.isDebugEnabled()) {
            log.debug("query resp = {}", JsonHelper.convert(response));
        }
        if (Objects.nonNull(response.getRet()) && response.getRet() == 1) {
            throw new BusinessException(response.getMsg());
        }

        List<OppoData> data = response.getData();
        Set<Long> success = Sets.newHashSet();
        Map<Long, String> fail = Maps.newHashMap();
        // An entry with a null status, or a status other than the two constants, lands in neither
        // result, so the caller treats it as still pending.
        for (OppoData d : data) {
            Integer status = d.getStatus();
            if (Objects.nonNull(status)) {
                if (OppoData.SUCCESS_STATUS == status) {
                    success.add(d.getCrId());
                } else if (OppoData.FAIL_STATUS == status) {
                    fail.put(d.getCrId(), d.getRemark());
                }
            }
        }
        return QueryResult.builder().success(success).fail(fail).build();
    }

    /**
     * Called once per request, so each call signs a new timestamp.
     */
    private MultiValueMap<String, String> headers() {
        MultiValueMap<String, String> header = new LinkedMultiValueMap<>();
        header.add("Content-Type", "application/json");
        header.add("Authorization", "Bearer " + token(oppoProperties));
        return header;
    }

    /**
     * The SHA-1 input joins dspId, key and timestamp with no separator. The digest is rendered as
     * 40 lowercase hex characters.
     */
    private String sign(String dspId, String key, String timestamp) {
        String text = dspId + key + timestamp;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            if (log.isErrorEnabled()) {
                log.error("oppo sign err", e);
            }
        }
        byte[] bytes = messageDigest.digest(text.getBytes());
        return Hex.encodeHexString(bytes);
    }

    private String token(OppoProperties oppoProperties) {
        String dspId = oppoProperties.getDspId();
        String key = oppoProperties.getKey();
        // Epoch seconds, so a clock reading of 1700000000123 ms gives "1700000000".
        String timestamp=System.currentTimeMillis() / 1000 + "";
        String sign = sign(dspId, key, timestamp);
        // The token is Base64 of "dspId,timestamp,sign". The key travels only inside the hash,
        // never in plain text.
        String text = dspId + "," + timestamp + "," + sign;
        String token = Base64.encodeBase64String(text.getBytes(StandardCharsets.UTF_8));
        return token;
    }

    private List<OppoReviewRequest> buildOppoRequestBody(ReviewRequest reviewRequest) {
        List<OppoReviewRequest> oppoReviewRequests = new ArrayList<>();
        // Maps template id to its ext string. Templates with a null ext are dropped, so their
        // later lookup yields null and fillInfo rejects them as blank. toMap throws on duplicate
        // template ids.
        Map<Long, String> adAssetsTemplateExtMap = reviewRequest.getAdAssetsTemplates()
                .stream().filter(t -> t.getExt() != null).collect(Collectors.toMap(AdAssetsTemplate::getId, AdAssetsTemplate::getExt));
        for (AdAssetsTemplateAssets adAssetsTemplateAssets : reviewRequest.getAdAssetsTemplateAssetsList()) {
            OppoReviewRequest oppoReviewRequest = new OppoReviewRequest();
            fillInfo(oppoReviewRequest, reviewRequest.getAdTicketVo(), adAssetsTemplateAssets, adAssetsTemplateExtMap);
            oppoReviewRequests.add(oppoReviewRequest);
        }
        return oppoReviewRequests;
    }


    private void fillInfo(OppoReviewRequest reviewRequest, AdTicketVo adTicketVo, AdAssetsTemplateAssets adAssetsTemplateAssets, Map<Long, String> adAssetsTemplateExtMap) {
        String config = adAssetsTemplateAssets.getConfig();
        AdAssetsTemplateAssetsJsonConfig adAssetsTemplateAssetsJsonConfig = JsonHelper.convert(config, AdAssetsTemplateAssetsJsonConfig.class);
        // templateId can arrive as a number or a string; toString then Long.valueOf turns both 12
        // and "12" into 12L for the map lookup.
        Object templateId = adAssetsTemplateAssetsJsonConfig.getTemplateId();
        if (Objects.nonNull(templateId)) {
            String ext = adAssetsTemplateExtMap.get(Long.valueOf(templateId.toString()));
            if (StringUtils.isBlank(ext)) {
                throw new BusinessException("素材模板上的扩展信息配置为空");
            }
            try {
                // ext must parse as an integer: "3" sets fmtSpec 3, while "abc" ends in the
                // BusinessException below.
                reviewRequest.setFmtSpec(Integer.valueOf(ext));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw new BusinessException("素材模板上的扩展信息配置错误，请输入数字");
            }
        }
        // 处理投放类型
        Integer contentType = 1; // 默认表单类型
        AdTicketVo.TicketAppExtendVo ticketAppExtendVo = adTicketVo.getTicketAppExtendVo();
        PageTypeEnum pageTypeEnum = PageTypeEnum.getByType(ticketAppExtendVo.getPageType());
        // Download and incentive-browse tickets map to 2, deeplink maps to 4, and form and every
        // other type map to 1.
        switch (pageTypeEnum) {
            case DOWNLOAD:
                contentType = 2;
                break;
            case FORM:
                contentType = 1;
                break;
            case DEEPLINK:
                contentType = 4;
                break;
            case INSPIRE_BROWSE:
                // 激励浏览类型投放的类型和下载类型一致 2
                contentType = 2;
                break;
            default:
                contentType = 1;
        }

        // 落地页地址
        String banners = adTicketVo.getControlVo().getBanners();
        // Only banners starting with "1-" fill the landing page. For "1-abc-home,2-x", bannerInfo
        // is "1-abc-home" and posId is "abc-home". The key is "abc" and the entrance is "home";
        // they replace the __APPKEY__ and __APPENTRANCE__ placeholders in the ticket url.
        if (StringUtils.isNotEmpty(banners) && banners.startsWith("1-")) {
            String bannerInfo = banners.split(",")[0];
            String posId = banners.substring(2, bannerInfo.length());
            String[] posInfos = posId.split("-");
            String key = posInfos[0];
            String enter = posInfos[1];
            reviewRequest.setLandingPage(adTicketVo.getUrl().replace("__APPKEY__", key).replace("__APPENTRANCE__", enter));
        }

        // 还是为空就直接从 url 读取
        if (StringUtils.isEmpty(reviewRequest.getLandingPage())) {
            reviewRequest.setLandingPage(adTicketVo.getUrl());
        }
        // contentType is set only after the landing page, but it depends only on the page type
        // chosen above.
        reviewRequest.setContentType(contentType);
        reviewRequest.setDeepLink(ticketAppExtendVo.getJumpUrl());

        // 应用包名
        if (StringUtils.isNotEmpty(ticketAppExtendVo.getPackageName())) {
            reviewRequest.setAppPkg(ticketAppExtendVo.getPackageName());
        } else {
            Long id = ticketAppExtendVo.getDownloadLandingPageId();
            if (Objects.nonNull(id)) {
                DownloadLandingPage downloadLandingPage = downloadLandingPageMapper.selectByPrimaryKey(id);
                if (Objects.nonNull(downloadLandingPage)) {
                    reviewRequest.setAppPkg(downloadLandingPage.getAppPackageName());
                }
            }
        }

        // 标题
        reviewRequest.setTitle(adAssetsTemplateAssetsJsonConfig.getTitle());
        // 创意名称
        reviewRequest.setBdName(adAssetsTemplateAssetsJsonConfig.getOriginName());
        // 广告描述
        reviewRequest.setDesc(adAssetsTemplateAssetsJsonConfig.getContent());
        // The validity window is in epoch seconds. The end time adds 3 * 30 days = 7,776,000
        // seconds, so a begin of 1700000000 gives an end of 1707776000.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        reviewRequest.setBeginTime(String.valueOf(currentTimeMillis));
        // 过三个月
        reviewRequest.setEndTime(String.valueOf(currentTimeMillis + 3 * 30 * 24 * 60 * 60));
        // 外部 id：素材配置表 id
        reviewRequest.setExternalId(String.valueOf(adAssetsTemplateAssets.getId()));
        // A video url is listed before an image url. fileUrls stays unset when both are blank.
        ArrayList<String> fileUrls = new ArrayList<>();
        if (StringUtils.isNotBlank(adAssetsTemplateAssetsJsonConfig.getVideo())) {
            fileUrls.add(adAssetsTemplateAssetsJsonConfig.getVideo());
        }
        if (StringUtils.isNotBlank(adAssetsTemplateAssetsJsonConfig.getImage())) {
            fileUrls.add(adAssetsTemplateAssetsJsonConfig.getImage());
        }
        if (CollectionUtils.isNotEmpty(fileUrls)) {
            reviewRequest.setFileUrls(fileUrls);
        }

        // 按钮文字
        reviewRequest.setBtnText(adAssetsTemplateAssetsJsonConfig.getButtonText());
        // appLogo
        reviewRequest.setBdLogo(adAssetsTemplateAssetsJsonConfig.getIcon());
        // 视频封面图
        reviewRequest.setVideoCoverImg(adAssetsTemplateAssetsJsonConfig.getCoverOrEndImage());
    }
}
