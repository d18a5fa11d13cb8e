-- Tables and columns that the jobs' statements use, created at each program's start when missing.

-- icon / scroll-bar exposures and clicks of an ad position on a day, edited by hand (TblAdIconClickPvUpdateMapperExt)
CREATE TABLE IF NOT EXISTS tbl_ad_icon_click_pv_update (
    id INT AUTO_INCREMENT PRIMARY KEY,
    app_key VARCHAR(64) NOT NULL,
    business VARCHAR(64) NOT NULL,
    datetime VARCHAR(10) NOT NULL,
    icon_pv INT,
    icon_click_pv INT,
    create_time DATETIME,
    update_time DATETIME
);

-- assets (creatives) of tickets (AdAssetsMapper)
CREATE TABLE IF NOT EXISTS ad_assets (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    title VARCHAR(255),
    intro VARCHAR(255),
    content VARCHAR(255),
    icon VARCHAR(255),
    image VARCHAR(255),
    button_txt VARCHAR(255),
    is_popup VARCHAR(255),
    asset_popup_id BIGINT,
    dynamic_popup_param VARCHAR(255),
    asset_type SMALLINT,
    vars SMALLINT,
    click_threshold INT,
    flow_rate DOUBLE,
    direct INT,
    status SMALLINT,
    audit_status INT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255),
    modify_time DATETIME,
    subtitle VARCHAR(255),
    asset_size VARCHAR(255)
);

-- asset templates (AdAssetsTemplateMapperExt)
CREATE TABLE IF NOT EXISTS ad_assets_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    ext VARCHAR(255),
    associations_num INT,
    status SMALLINT,
    create_time DATETIME,
    modify_user VARCHAR(255),
    modify_time DATETIME
);

-- contents of an asset template (AdAssetsTemplateContentMapper)
CREATE TABLE IF NOT EXISTS ad_assets_template_content (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    template_id BIGINT,
    element_type SMALLINT,
    element_name SMALLINT,
    text_len_range VARCHAR(255),
    picture_constraints VARCHAR(255),
    picture_formats VARCHAR(255),
    video_constraints VARCHAR(255),
    video_duration VARCHAR(255),
    video_formats VARCHAR(255),
    required SMALLINT,
    sort SMALLINT
);

-- landing pages of a landing-page plan (AdLandingPageConfigMapper)
CREATE TABLE IF NOT EXISTS ad_landing_page_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    plan_id BIGINT,
    url VARCHAR(255),
    flow_rate DOUBLE,
    enable_kylin SMALLINT
);

-- landing-page plans of a ticket (AdLandingPagePlanMapper)
CREATE TABLE IF NOT EXISTS ad_landing_page_plan (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    status SMALLINT,
    audit_status SMALLINT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255),
    ticket_name VARCHAR(255),
    start_date VARCHAR(255),
    end_date VARCHAR(255),
    start_time VARCHAR(255),
    end_time VARCHAR(255)
);

-- the direct tickets of a position, comma separated (MediaPositionDirectTicketMapper)
CREATE TABLE IF NOT EXISTS ad_position_direct_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    position_id VARCHAR(255),
    ticket_ids VARCHAR(1024)
);

-- profit of a position on a day (AdProfitPositionMapperExt)
CREATE TABLE IF NOT EXISTS ad_profit_position (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(255),
    position_id VARCHAR(255),
    datetime VARCHAR(255),
    profit_predict INT,
    profit_actual INT,
    profit_cheat INT,
    is_import SMALLINT,
    is_upload SMALLINT,
    yester_predict_arpu DECIMAL(20,4),
    yester_actual_arpu DECIMAL(20,4),
    safe_rate1 DECIMAL(20,4),
    safe_rate2 DECIMAL(20,4),
    create_user VARCHAR(255),
    modify_user VARCHAR(255),
    modify_time DATETIME,
    profit_deduct INT,
    remark VARCHAR(255)
);

-- targeting rules of tickets and other targets (AdRulesMapper)
CREATE TABLE IF NOT EXISTS ad_rules (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    target INT,
    target_id BIGINT,
    target_id_supplement VARCHAR(255),
    rule_type INT,
    rule_value VARCHAR(255)
);

-- ticket tags: code, type and the full name of its path (AdTicketTagConfMapper.findTicketBelongCodeName)
CREATE TABLE IF NOT EXISTS ad_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    tag_type INT,
    full_name_str VARCHAR(255),
    full_code_path VARCHAR(255)
);

-- ad tickets (AdTicketMapper, AdTicketMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    type SMALLINT,
    status SMALLINT,
    last_status SMALLINT,
    pause_reason INT,
    refuse_reason VARCHAR(255),
    advertiser BIGINT,
    ae VARCHAR(255),
    url VARCHAR(255),
    domain_code VARCHAR(255),
    group_id BIGINT,
    rights_id BIGINT,
    ticket_activity_match_tag INT,
    flow_package_offer_conf_id BIGINT,
    settle_type SMALLINT,
    price INT,
    budget_daily BIGINT,
    standalone_cost INT,
    valid_start_date DATETIME,
    valid_end_date DATETIME,
    asset_size VARCHAR(255),
    assets_select_type SMALLINT,
    apps VARCHAR(255),
    position_scene_config VARCHAR(255),
    rtb_app_key VARCHAR(255),
    target_conv_type SMALLINT,
    algo_target SMALLINT,
    deduplicate_valid_click SMALLINT,
    is_support_wechat SMALLINT,
    is_effect_monitor SMALLINT,
    user_grade_pass_score INT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255),
    modify_time DATETIME,
    ticket_id BIGINT
);

-- app-download settings of a ticket (AdTicketAppExtendMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_app_extend (
    ticket_id BIGINT,
    page_type SMALLINT,
    package_name VARCHAR(255),
    jump_url VARCHAR(255),
    view_url VARCHAR(255),
    click_url VARCHAR(255),
    video_play_start_url VARCHAR(255),
    video_play_end_url VARCHAR(255),
    deeplink_fail_url VARCHAR(255),
    deeplink_start_url VARCHAR(255),
    deeplink_success_url VARCHAR(255),
    device_orientation VARCHAR(255),
    os_version_orientation VARCHAR(255),
    app_package_rule VARCHAR(255),
    app_package_rate INT,
    media_app_package_rule VARCHAR(255),
    media_app_package_rate INT,
    bd_tags VARCHAR(255),
    bd_tags_orientation VARCHAR(255),
    bes_tags_orientation VARCHAR(255),
    crowd_package_orientation VARCHAR(255),
    adx_app_id_rate INT,
    adx_tag_id_rate INT,
    adx_id INT,
    adx_price_type SMALLINT,
    adx_price INT,
    adx_budget_daily INT,
    adx_target_cpa INT,
    adx_app_rv_cover INT,
    landing_page_end_jump_url VARCHAR(255),
    download_landing_page_id BIGINT,
    risk_control SMALLINT,
    first_call_optimization SMALLINT,
    participation_rate INT,
    tb_wares_detail_rate INT,
    tb_first_call_and_wares_detail_rate INT,
    one_click_recovery SMALLINT,
    roi_coefficient INT,
    support_ocpr SMALLINT,
    rta SMALLINT,
    rta_param VARCHAR(255)
);

-- the assets of a ticket (AdAssetsMapper.findAllAssetsByIdAndStatus)
CREATE TABLE IF NOT EXISTS ad_ticket_assets_ref (
    ticket_id BIGINT,
    assets_id BIGINT
);

-- logs of reached ticket cost warnings (AdTicketCostLogMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_cost_log (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    asset_ids VARCHAR(255),
    need VARCHAR(255),
    put_id VARCHAR(255),
    create_time DATETIME,
    delete_time DATETIME,
    cos_warn VARCHAR(255),
    ticket_status VARCHAR(255),
    outside_url VARCHAR(255)
);

-- coupon codes of a ticket (AdTicketCouponsCodeMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_coupons_code (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    coupons_code VARCHAR(255),
    status SMALLINT,
    bind_device_no VARCHAR(255),
    use_position_id VARCHAR(255),
    first_show_time DATETIME,
    use_time DATETIME,
    create_time DATETIME,
    modify_user VARCHAR(255),
    modify_time DATETIME
);

-- coupon settings of a ticket (AdTicketCouponsInfoMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_coupons_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    use_type SMALLINT,
    create_user VARCHAR(255),
    create_time DATETIME,
    modify_user VARCHAR(255),
    modify_time DATETIME
);

-- the ad sizes a direct ticket is placed in, with the asset last chosen for each (AdTicketMapper.findLastDirectTicket, insertDirectTicket)
CREATE TABLE IF NOT EXISTS ad_ticket_direct_size (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    position_size VARCHAR(64),
    assets_id BIGINT
);

-- flow packages of a ticket with price and quota (AdTicketFlowPackageMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_flow_package_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    flow_package_id BIGINT,
    package_name VARCHAR(255),
    position_id VARCHAR(255),
    count VARCHAR(255),
    price BIGINT,
    cpa_price BIGINT,
    deep_cpa_price BIGINT,
    quota VARCHAR(255),
    type INT,
    create_user VARCHAR(255),
    create_time DATETIME,
    modify_user VARCHAR(255)
);

-- flow-package offer settings of a ticket (AdTicketFlowPackageOfferConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_flow_package_offer_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    config_name VARCHAR(255),
    config_type SMALLINT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255)
);

-- Getui crowd tags of a ticket (AdTicketGetuiTagRefMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_getui_tag_ref (
    ticket_id BIGINT,
    tag_group_code VARCHAR(255),
    tag_group_value VARCHAR(255)
);

-- income of a ticket on a position and day (AdTicketIncomePositionMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_income_position (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    app_id VARCHAR(255),
    position_id VARCHAR(255),
    datetime VARCHAR(255),
    consume INT,
    product VARCHAR(255),
    remark VARCHAR(255)
);

-- OCPC settings of a ticket (AdTicketOcpcMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_ocpc_conf (
    ticket_id BIGINT,
    is_support_ocpc SMALLINT,
    cpa_expect_price INT,
    cpa_deep_expect_price INT,
    expect_action_type SMALLINT,
    deep_expect_action_type SMALLINT,
    close_threshold INT
);

-- on/off switches of a ticket by type (AdTicketOnoffMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_onoff (
    ticket_id BIGINT,
    type INT,
    onoff SMALLINT,
    value VARCHAR(255)
);

-- operating systems a ticket supports (AdTicketOsConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_os_conf (
    ticket_id BIGINT,
    support_os SMALLINT
);

-- crowd grade settings of a ticket (AdTicketPersonsGradeConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_persons_grade_conf (
    ticket_id BIGINT,
    label_id VARCHAR(255),
    score INT,
    is_veto SMALLINT
);

-- hourly position limits of a ticket (AdTicketPositionTimesLimitConfigMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_position_times_limit_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    start_hour BIGINT,
    end_hour BIGINT,
    create_time DATETIME,
    modify_time DATETIME,
    config_name VARCHAR(255)
);

-- price float of a ticket (AdTicketPriceConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_price_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    before_price INT,
    after_price INT,
    float_percent DOUBLE,
    create_user VARCHAR(255),
    modify_user VARCHAR(255)
);

-- tags of a ticket (AdTicketTagConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_tag_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    tag_code VARCHAR(255)
);

-- third-party crowd packages (AdTicketThirdPartyCrowdPackageMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_third_party_crowd_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    project_type SMALLINT,
    package_source SMALLINT
);

-- manual weight factor of a ticket (AdTicketWeightManualConfMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_weight_manual_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    intervention_factor DOUBLE,
    create_user VARCHAR(255)
);

-- dictionary entries of a group (DictionariesMapper)
CREATE TABLE IF NOT EXISTS dictionaries (
    typeid VARCHAR(64) PRIMARY KEY,
    typegroupid VARCHAR(64),
    typecode VARCHAR(255),
    typename VARCHAR(255)
);

-- dictionary groups (DictionariesMapper.findDictionaryNoPage reads them by code)
CREATE TABLE IF NOT EXISTS dictionary_group (
    id VARCHAR(64) PRIMARY KEY,
    typegroupcode VARCHAR(255)
);

-- Pangu creatives (PanguCreativeMapperExt)
CREATE TABLE IF NOT EXISTS pangu_creative (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    md5 VARCHAR(255),
    picture VARCHAR(255),
    tags VARCHAR(255),
    status SMALLINT,
    create_time DATETIME,
    modify_time DATETIME,
    create_user VARCHAR(255),
    modify_user VARCHAR(255)
);

-- sensitive words (RiskWordMapper)
CREATE TABLE IF NOT EXISTS risk_word (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tag_name VARCHAR(255),
    keyword VARCHAR(255),
    status SMALLINT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255)
);

-- prizes taken by phone (TblAdPrizeMapper, TblAdPrizeMapperExt)
CREATE TABLE IF NOT EXISTS tbl_ad_prize (
    id INT AUTO_INCREMENT PRIMARY KEY,
    activity_id VARCHAR(255),
    activity_name VARCHAR(255),
    prize_name VARCHAR(255),
    telephone VARCHAR(64),
    create_time DATETIME
);

-- change history of tickets (TblAdTicketModifyMapperExt)
CREATE TABLE IF NOT EXISTS tbl_ad_ticket_modify (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    log VARCHAR(255),
    create_user VARCHAR(255),
    create_time DATETIME
);

-- weight plans of an advertiser's in-station tickets (TblStationUserWeightMapperExt)
CREATE TABLE IF NOT EXISTS tbl_station_user_weight (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    advertiser_id BIGINT,
    ticket_tag_code INT,
    ticket_count INT,
    flow_package_count INT,
    flow_package_ids_str VARCHAR(255),
    limit_flow_package_flag TINYINT(1),
    weight_coefficient DOUBLE,
    weight_plan_consume DECIMAL(20,4),
    status TINYINT,
    complete_time DATETIME,
    creator VARCHAR(255),
    create_time DATETIME,
    modifier VARCHAR(255),
    modify_time DATETIME,
    sale VARCHAR(255)
);
