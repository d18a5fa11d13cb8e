-- Tables and columns that the jobs' statements use, created at each program's start when missing.

-- activities: their names and types, which the activity reports filter on (ActivityMapper)
CREATE TABLE IF NOT EXISTS activity (
    id BIGINT PRIMARY KEY,
    activityname VARCHAR(255),
    activitytype VARCHAR(32)
);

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

-- ad ticket (campaign) of an advertiser: settle type, price, budget, positions (AdTicket)
CREATE TABLE IF NOT EXISTS ad_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    type SMALLINT,
    status SMALLINT,
    last_status SMALLINT,
    pause_reason INT,
    refuse_reason VARCHAR(512),
    advertiser BIGINT,
    ae VARCHAR(64),
    url VARCHAR(1024),
    domain_code VARCHAR(64),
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
    apps TEXT,
    position_scene_config TEXT,
    rtb_app_key VARCHAR(64),
    target_conv_type SMALLINT,
    algo_target SMALLINT,
    deduplicate_valid_click SMALLINT,
    is_support_wechat SMALLINT,
    is_effect_monitor SMALLINT,
    user_grade_pass_score INT,
    create_user VARCHAR(64),
    modify_user VARCHAR(64),
    modify_time DATETIME,
    ticket_id BIGINT
);

-- income of a ticket on a day: clicks, unit price, consume and the settled amounts (AdTicketIncome)
CREATE TABLE IF NOT EXISTS ad_ticket_income (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    datetime VARCHAR(10),
    unit_price INT,
    number INT,
    total_income INT,
    actual_income INT,
    status SMALLINT,
    divide_income INT,
    divide_remark VARCHAR(255),
    fix_cost INT,
    create_user VARCHAR(64),
    modify_user VARCHAR(64),
    KEY idx_ad_ticket_income_datetime (datetime, ticket_id)
);

-- a ticket's consume of a day split over the positions that showed it (AdTicketIncomePosition)
CREATE TABLE IF NOT EXISTS ad_ticket_income_position (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    app_id VARCHAR(64),
    position_id VARCHAR(128),
    datetime VARCHAR(10),
    consume INT,
    product VARCHAR(64),
    remark VARCHAR(255),
    KEY idx_ad_ticket_income_position_datetime (datetime, ticket_id)
);

-- hand-set weight factor of a ticket on a position (AdTicketPositionWeight)
CREATE TABLE IF NOT EXISTS ad_ticket_position_weight (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    position_id VARCHAR(128),
    intervention_factor DOUBLE,
    weight DECIMAL(16,4)
);

-- an advertiser's frozen, thawed and consumed amounts per ticket and day, in li (AdvertiserFundsHistory)
CREATE TABLE IF NOT EXISTS advertiser_funds_history (
    aid BIGINT AUTO_INCREMENT PRIMARY KEY,
    datetime VARCHAR(10),
    ticket_id BIGINT,
    advertiser_id BIGINT,
    value BIGINT,
    stream_type INT,
    is_upload SMALLINT,
    upload_msg VARCHAR(255),
    KEY idx_advertiser_funds_history_datetime (datetime)
);

-- AB test (cheat) statistics of a position on a day (OdpsAppBusinessAbStatDto)
CREATE TABLE IF NOT EXISTS odps_app_business_ab_stat (
    id INT AUTO_INCREMENT PRIMARY KEY,
    app_key VARCHAR(64),
    business VARCHAR(64),
    index_uv INT,
    index_ab_uv INT,
    index_ab_rate DECIMAL(10,4),
    open_ab_uv1 INT,
    open_ab_rate1 DECIMAL(10,4),
    open_ab_uv2 INT,
    open_ab_rate2 DECIMAL(10,4),
    click_ab_uv1 INT,
    click_ab_rate1 DECIMAL(10,4),
    click_ab_uv2 INT,
    click_ab_rate2 DECIMAL(10,4),
    join_ab_uv INT,
    join_ab_rate DECIMAL(10,4),
    day_time DATE
);

-- consume of tickets that kept showing on a position after they were stopped, per day (RptAppInvalidCertificateDStat)
CREATE TABLE IF NOT EXISTS rpt_app_invalid_certificate_d_stat (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    datetime VARCHAR(10),
    app_key VARCHAR(64),
    business VARCHAR(64),
    certificate_id BIGINT,
    click_pv BIGINT,
    valid_click_pv BIGINT,
    consume INT
);

-- system parameters by name (SystemParameter)
CREATE TABLE IF NOT EXISTS system_parameter (
    id INT AUTO_INCREMENT PRIMARY KEY,
    paramname VARCHAR(128),
    param TEXT
);

-- cash, unit price and clicks of a ticket on a day (InfoActivityCertificateDaycash)
CREATE TABLE IF NOT EXISTS t_info_activity_certificate_daycash (
    datetime VARCHAR(10) NOT NULL,
    certificateid BIGINT NOT NULL,
    unitprice DOUBLE,
    cash DOUBLE,
    clickpv INT,
    created DATETIME,
    PRIMARY KEY (datetime, certificateid)
);

-- the tickets (comma separated ids) whose positions are paid by valid clicks on a day (InfoActivityCertificateValid)
CREATE TABLE IF NOT EXISTS t_info_activity_certificate_valid (
    id INT AUTO_INCREMENT PRIMARY KEY,
    datetime VARCHAR(10),
    certificateids TEXT
);

-- profit summary of a day and the state of its media / position imports (AdProfitAll)
CREATE TABLE IF NOT EXISTS tbl_ad_profit_all (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    datetime VARCHAR(10),
    status SMALLINT,
    media_status SMALLINT,
    position_status SMALLINT,
    modify_user VARCHAR(64)
);

-- profit of a media (app) on a day (AdProfitMedia)
CREATE TABLE IF NOT EXISTS tbl_ad_profit_media (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64),
    datetime VARCHAR(10),
    profit_predict INT,
    profit_actual INT,
    yester_predict_arpu DECIMAL(16,2),
    yester_actual_arpu DECIMAL(16,2),
    is_upload SMALLINT,
    create_user VARCHAR(64),
    modify_user VARCHAR(64),
    remark VARCHAR(255)
);

-- profit of an ad position on a day (AdProfitPosition)
CREATE TABLE IF NOT EXISTS tbl_ad_profit_position (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_id VARCHAR(64),
    position_id VARCHAR(128),
    datetime VARCHAR(10),
    profit_predict INT,
    profit_actual INT,
    profit_cheat INT,
    is_import SMALLINT,
    is_upload SMALLINT,
    yester_predict_arpu DECIMAL(16,2),
    yester_actual_arpu DECIMAL(16,2),
    safe_rate1 DECIMAL(10,4),
    safe_rate2 DECIMAL(10,4),
    create_user VARCHAR(64),
    modify_user VARCHAR(64),
    modify_time DATETIME,
    profit_deduct INT,
    remark VARCHAR(255)
);

-- creatives of template tickets and their audit states (AdAssetsTemplateAssetsMapper)
CREATE TABLE IF NOT EXISTS ad_assets_template_assets (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    template_id BIGINT,
    assets_name VARCHAR(255),
    config TEXT,
    pangu_creative_ids VARCHAR(255),
    status SMALLINT,
    audit_status SMALLINT,
    check_status SMALLINT,
    refuse_reason VARCHAR(255),
    adx_audit_status SMALLINT,
    adx_audit_message VARCHAR(255),
    adx_creative_id VARCHAR(64),
    oppo_audit_status SMALLINT,
    oppo_creative_id VARCHAR(64),
    modify_time DATETIME,
    modify_user VARCHAR(64)
);

-- landing page plans of a ticket (AdLandingPagePlanMapper)
CREATE TABLE IF NOT EXISTS ad_landing_page_plan (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    status SMALLINT,
    audit_status SMALLINT,
    create_user VARCHAR(64),
    modify_user VARCHAR(64),
    ticket_name VARCHAR(255),
    start_date VARCHAR(32),
    end_date VARCHAR(32),
    start_time VARCHAR(32),
    end_time VARCHAR(32)
);

-- today's click data of an ad position and tag, and its warning state (AdPositionTagTodayMapper)
CREATE TABLE IF NOT EXISTS ad_position_tag_today (
    id INT AUTO_INCREMENT PRIMARY KEY,
    position_id VARCHAR(64),
    ticket_tag VARCHAR(64),
    click_pv BIGINT,
    cvr_show VARCHAR(32),
    cvr DOUBLE,
    valid_click_pv BIGINT,
    valid_error_click_pv BIGINT,
    valid_error_click_pv_rate DOUBLE,
    valid_error_click_pv_rate_show VARCHAR(32),
    error_cost DOUBLE,
    status INT,
    cvr_type INT,
    valid_click_error_type INT,
    is_send INT
);

-- today's click data of a ticket on an ad position, and its warning state (AdPositionTicketTagTodayMapper)
CREATE TABLE IF NOT EXISTS ad_position_ticket_tag_today (
    id INT AUTO_INCREMENT PRIMARY KEY,
    position_id VARCHAR(64),
    ticket_id INT,
    click_pv BIGINT,
    valid_click_pv BIGINT,
    consume DOUBLE,
    valid_error_click_pv BIGINT,
    error_cost DOUBLE,
    cvr DOUBLE,
    valid_error_click_pv_rate DOUBLE,
    replace_key VARCHAR(255),
    ticket_tag VARCHAR(64),
    is_send INT,
    cvr_type INT,
    valid_click_error_type INT
);

-- targeting rules of tickets and other targets (AdRulesMapper)
CREATE TABLE IF NOT EXISTS ad_rules (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    target INT,
    target_id BIGINT,
    target_id_supplement VARCHAR(255),
    rule_type INT,
    rule_value TEXT
);

-- app settings of a ticket (AdTicketAppExtendMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_app_extend (
    ticket_id BIGINT,
    page_type SMALLINT,
    package_name VARCHAR(255),
    jump_url VARCHAR(1024),
    view_url VARCHAR(1024),
    click_url VARCHAR(1024),
    video_play_start_url VARCHAR(1024),
    video_play_end_url VARCHAR(1024),
    deeplink_fail_url VARCHAR(1024),
    deeplink_start_url VARCHAR(1024),
    deeplink_success_url VARCHAR(1024),
    device_orientation VARCHAR(255),
    os_version_orientation VARCHAR(255),
    app_package_rule VARCHAR(255),
    app_package_rate INT,
    media_app_package_rule VARCHAR(255),
    media_app_package_rate INT,
    bd_tags VARCHAR(1024),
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
    landing_page_end_jump_url VARCHAR(1024),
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
    rta_param VARCHAR(1024)
);

-- flow packages of a ticket, with their quota and prices (AdTicketFlowPackageMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_flow_package_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    flow_package_id BIGINT,
    package_name VARCHAR(255),
    position_id TEXT,
    count VARCHAR(64),
    price BIGINT,
    cpa_price BIGINT,
    deep_cpa_price BIGINT,
    quota VARCHAR(64),
    type INT,
    create_user VARCHAR(64),
    create_time DATETIME,
    modify_user VARCHAR(64)
);

-- Getui tag groups of a ticket (AdTicketGetuiTagRefMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_getui_tag_ref (
    ticket_id BIGINT,
    tag_group_code VARCHAR(64),
    tag_group_value VARCHAR(1024)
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

-- person-grade labels of a ticket (AdTicketPersonsGradeConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_persons_grade_conf (
    ticket_id BIGINT,
    label_id VARCHAR(64),
    score INT,
    is_veto SMALLINT
);

-- position frequency limits of a ticket by hours (AdTicketPositionTimesLimitConfigMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_position_times_limit_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    start_hour BIGINT,
    end_hour BIGINT,
    create_time DATETIME,
    modify_time DATETIME,
    config_name VARCHAR(255)
);

-- price adjustment of a ticket (AdTicketPriceConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_price_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    before_price INT,
    after_price INT,
    float_percent DOUBLE,
    create_user VARCHAR(64),
    modify_user VARCHAR(64)
);

-- tag codes of a ticket (AdTicketTagConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_tag_conf (
    ticket_id BIGINT,
    tag_code VARCHAR(64)
);

-- manual weight factor of a ticket (AdTicketWeightManualConfMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_weight_manual_conf (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    intervention_factor DOUBLE,
    create_user VARCHAR(64)
);

-- advertiser ids of the exchanges (BES, Meituan) for an advertiser (BesAdvertiserInfoMapper)
CREATE TABLE IF NOT EXISTS bes_advertiser_info (
    id INT AUTO_INCREMENT PRIMARY KEY,
    advertiser_id INT,
    adx_advertiser_id VARCHAR(64),
    adx_advertiser_type INT,
    audit_state INT,
    create_time DATETIME,
    modify_time DATETIME
);

-- the tag tree of ad positions and tickets (TblAdPostionTagMapper)
CREATE TABLE IF NOT EXISTS tbl_ad_position_tag (
    id INT AUTO_INCREMENT PRIMARY KEY,
    code INT,
    name VARCHAR(255),
    type_tag INT,
    parent_id INT,
    full_name_str VARCHAR(1024),
    full_code_path VARCHAR(255)
);

-- dictionary entries of a group (DictionariesMapper)
CREATE TABLE IF NOT EXISTS dictionaries (
    typeid VARCHAR(64) PRIMARY KEY,
    typegroupid VARCHAR(64),
    typecode VARCHAR(255),
    typename VARCHAR(255)
);

-- ad tickets (certificates) with their advertiser and settlement (InfoActivityCertificateMapperExt)
CREATE TABLE IF NOT EXISTS t_info_activity_certificate (
    certificateid BIGINT AUTO_INCREMENT PRIMARY KEY,
    certificatename VARCHAR(255),
    shopsname VARCHAR(255),
    shopstype INT,
    validitytime DATETIME,
    certificatestate INT,
    createtime DATETIME,
    updatetime DATETIME,
    certicateimg VARCHAR(512),
    certificateintro VARCHAR(1024),
    buttontext VARCHAR(255),
    resourcelink VARCHAR(1024),
    ordernum INT,
    isnewcertificate INT,
    nosupportappos VARCHAR(255),
    limitadclick INT,
    alreadyadclick INT,
    alreadyredict INT,
    limitredict INT,
    nosupportbusiness VARCHAR(1024),
    remark VARCHAR(1024),
    limitmoney DOUBLE,
    isclearclick INT,
    isclearredict INT,
    cercomment VARCHAR(1024),
    settlementtype INT,
    limitstartdate INT,
    limitenddate INT,
    businessname VARCHAR(255),
    uafilter INT,
    adshop VARCHAR(64),
    bd VARCHAR(64),
    adshoptype INT,
    unitprice VARCHAR(32),
    dailybudget DOUBLE,
    independentcost DOUBLE,
    certificatetitle VARCHAR(255),
    starttime DATETIME,
    device INT
);

-- creative of a normal ticket (AdAssetsMapper; the ticket's creatives through ad_ticket_assets_ref)
CREATE TABLE IF NOT EXISTS ad_assets (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    title VARCHAR(255),
    intro TEXT,
    content TEXT,
    icon TEXT,
    image TEXT,
    button_txt VARCHAR(255),
    is_popup VARCHAR(255),
    asset_popup_id BIGINT,
    dynamic_popup_param TEXT,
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

-- creative of an ADX ticket (AdAssetsAdxMapper)
CREATE TABLE IF NOT EXISTS ad_assets_adx (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ad_ticket_id BIGINT,
    ad_ticket_adx_id BIGINT,
    position_id VARCHAR(255),
    position_type SMALLINT,
    position_type_desc VARCHAR(255),
    show_url TEXT,
    click_url TEXT,
    creative_name VARCHAR(255),
    creative_icon TEXT,
    creative_title VARCHAR(255),
    creative_content TEXT,
    creative_picture TEXT,
    creative_cover TEXT,
    creative_video TEXT,
    video_play_start_url TEXT,
    video_play_end_url TEXT,
    status SMALLINT,
    meituan_review_status SMALLINT
);

-- creative of a coupon ticket (AdAssetsCouponsMapper)
CREATE TABLE IF NOT EXISTS ad_assets_coupons (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    position_asset_size_id BIGINT,
    type SMALLINT,
    status SMALLINT
);

-- inspire-video creative of a ticket (AdAssetsInspireVideoMapper)
CREATE TABLE IF NOT EXISTS ad_assets_inspire_video (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    assets_name VARCHAR(255),
    title VARCHAR(255),
    subtitle VARCHAR(255),
    content TEXT,
    icon_url TEXT,
    cover_url TEXT,
    video_url TEXT,
    video_duration DOUBLE,
    video_width INT,
    video_height INT,
    video_direction SMALLINT,
    button_content VARCHAR(255),
    button_url TEXT,
    end_page_flag SMALLINT,
    end_page_pictures TEXT,
    end_page_button_url TEXT,
    end_page_style_type SMALLINT,
    end_page_url TEXT,
    status SMALLINT,
    audit_status SMALLINT,
    modify_time DATETIME,
    video_file_size BIGINT,
    create_user VARCHAR(255),
    modify_user VARCHAR(255)
);

-- landing page of a landing page plan (AdLandingPageConfigMapper)
CREATE TABLE IF NOT EXISTS ad_landing_page_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    plan_id BIGINT,
    flow_rate DOUBLE,
    enable_kylin SMALLINT,
    url VARCHAR(1024)
);

-- ADX settings of a ticket (AdTicketAdxMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_adx (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ad_ticket_id BIGINT,
    adx_ae VARCHAR(255),
    adx_settle_type SMALLINT,
    adx_price INT,
    adx_budget_daily INT,
    adx_putin_type SMALLINT,
    adx_download_type SMALLINT,
    adx_package_name VARCHAR(255),
    deeplink_url TEXT,
    click_maximum INT,
    show_maximum INT,
    speed SMALLINT
);

-- backup of a ticket's app extend, kept while one-click recovery is on (AdTicketAppExtendMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_app_extend_bak (
    ticket_id BIGINT,
    one_click_recovery SMALLINT
);

-- creatives of a normal ticket (AdTicketAssetsRefMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_assets_ref (
    ticket_id BIGINT,
    assets_id BIGINT
);

-- coupon settings of a coupon ticket (AdTicketCouponsInfoMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_coupons_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    use_type SMALLINT,
    create_user VARCHAR(255),
    create_time DATETIME,
    modify_user VARCHAR(255),
    modify_time DATETIME
);

-- click / exposure limit of a ticket on a position in a time range (AdTicketPositionTimesLimitMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_position_times_limit (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    position_times_limit_config_id BIGINT,
    position VARCHAR(255),
    create_time DATETIME,
    modify_time DATETIME,
    cpc_price BIGINT,
    cpa_price BIGINT,
    deep_cpa_price BIGINT,
    limit_price BIGINT,
    one_click_recovery SMALLINT
);

-- Getui crowd tags: groups and their values, dict_value_ext being Getui's own name (GetuiTagDictMapper)
CREATE TABLE IF NOT EXISTS getui_tag_dict (
    dict_value VARCHAR(255),
    dict_value_ext VARCHAR(255),
    parent_dict_value VARCHAR(255),
    is_dict_group SMALLINT,
    is_all SMALLINT
);

-- offline ad offered by an overseas source, e.g. Youmi (OverseasOfflineAdvertMapper)
CREATE TABLE IF NOT EXISTS overseas_offline_advert (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    create_time DATETIME,
    modified_time DATETIME,
    offer_id VARCHAR(255),
    offer_source INT,
    offer_category VARCHAR(255),
    offer_status INT,
    offer_name VARCHAR(255),
    offer_desc TEXT,
    offer_country TEXT,
    app_name VARCHAR(255),
    app_package_name VARCHAR(255),
    app_category VARCHAR(255),
    app_size INT,
    app_rate VARCHAR(255),
    app_label TEXT,
    app_desc TEXT,
    pay_price DECIMAL(20,4),
    pay_type INT,
    tracking_link TEXT,
    tracking_link_parameter TEXT,
    traffic_source TEXT,
    traffic_network VARCHAR(255),
    traffic_exclude VARCHAR(255),
    icon_material TEXT,
    image_material TEXT,
    video_material TEXT,
    target_platform TEXT,
    target_device VARCHAR(255),
    target_carries TEXT,
    preview_url TEXT,
    min_version VARCHAR(255),
    legal_doc VARCHAR(255),
    kpi VARCHAR(255),
    conversion_flow TEXT,
    daily_cap INT,
    link_type INT,
    blacklist TEXT,
    whitelist TEXT,
    task_desc TEXT
);

-- advertiser qualification (TblAdQualifyMapper)
CREATE TABLE IF NOT EXISTS tbl_ad_qualify (
    id INT AUTO_INCREMENT PRIMARY KEY,
    advertiser_id BIGINT,
    audit_status INT,
    qualify_name INT,
    content TEXT,
    qualify_content TEXT,
    image TEXT,
    refuse_reason VARCHAR(255),
    refuse_remark TEXT,
    remark TEXT
);

-- assets of tickets with their click rate of the last 24 hours (AdAssetsStatistics)
CREATE TABLE IF NOT EXISTS ad_assets_statistics (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    assets_id BIGINT,
    actual_click_rate VARCHAR(16),
    create_time DATETIME
);

-- click rate of the last 24 hours of each asset opened more than 1000 times (AdAssetsTmpStatistics)
CREATE TABLE IF NOT EXISTS ad_assets_tmp_statistics (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    assets_id BIGINT,
    actual_click_rate VARCHAR(16)
);

-- flow package: a named set of ad positions (AdFlowPackage)
CREATE TABLE IF NOT EXISTS ad_flow_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    package_name VARCHAR(255),
    position_id TEXT,
    count INT,
    is_share VARCHAR(16),
    create_user VARCHAR(64),
    create_time DATETIME,
    state VARCHAR(16),
    remark VARCHAR(255)
);

-- test of an ad position: its tickets (comma separated), state (0 new, 1 running, 3 ended) and exposures (AdMediaTest)
CREATE TABLE IF NOT EXISTS ad_media_test (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    position_id VARCHAR(128),
    ticket_id TEXT,
    state SMALLINT,
    is_use_by_weight SMALLINT,
    deleted TINYINT(1),
    start_time DATETIME,
    create_user VARCHAR(64),
    create_time DATETIME,
    modify_user VARCHAR(64),
    modify_time DATETIME,
    mj_code VARCHAR(64),
    count BIGINT,
    test_name VARCHAR(255)
);

-- weight of a ticket on an ad position until its stop time; status -1 once expired (AdTicketPositionWeightNew)
CREATE TABLE IF NOT EXISTS ad_ticket_position_weight_new (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    ticket_name VARCHAR(255),
    position_id VARCHAR(128),
    position_code VARCHAR(128),
    list TEXT,
    weight DECIMAL(16,2),
    stop_time DATETIME,
    status INT,
    create_user VARCHAR(64),
    create_time DATETIME,
    update_time DATETIME
);

-- pre-charge account of a media: name, balance and its ad positions (PrechargeConfig)
CREATE TABLE IF NOT EXISTS precharge_config (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    account_name VARCHAR(255),
    balance DECIMAL(16,2),
    positions TEXT
);

-- consume of an ad position of a pre-charge account on a day (PrechargePositionRecord)
CREATE TABLE IF NOT EXISTS precharge_position_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    account_id BIGINT,
    datetime VARCHAR(10),
    position_id VARCHAR(128),
    position_name VARCHAR(255),
    consume DECIMAL(16,2)
);

-- charge or consume record of a pre-charge account on a day, with the balance after it; record type 1 (normal) unless given (PrechargeRecord)
CREATE TABLE IF NOT EXISTS precharge_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    account_id BIGINT,
    account_name VARCHAR(255),
    datetime VARCHAR(10),
    type TINYINT,
    record_type TINYINT DEFAULT 1,
    consume_amount DECIMAL(16,2),
    balance DECIMAL(16,2)
);

-- weight plan of an advertiser on the tickets of one tag, optionally limited to flow packages (TblStationUserWeight)
CREATE TABLE IF NOT EXISTS tbl_station_user_weight (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    advertiser_id BIGINT,
    ticket_tag_code INT,
    ticket_count INT,
    flow_package_count INT,
    flow_package_ids_str VARCHAR(1024),
    limit_flow_package_flag TINYINT(1),
    weight_coefficient DOUBLE,
    weight_plan_consume DECIMAL(16,2),
    status TINYINT,
    complete_time DATETIME,
    creator VARCHAR(64),
    create_time DATETIME,
    modifier VARCHAR(64),
    modify_time DATETIME,
    sale VARCHAR(64)
);

-- window of a day in which a ticket was open (TicketOpeningTime)
CREATE TABLE IF NOT EXISTS ticket_opening_time (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    start_time DATETIME,
    end_time DATETIME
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

-- the direct tickets of a position, comma separated (MediaPositionDirectTicketMapper)
CREATE TABLE IF NOT EXISTS ad_position_direct_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    position_id VARCHAR(255),
    ticket_ids VARCHAR(1024)
);

-- ticket tags: code, type and the full name of its path (AdTicketTagConfMapper.findTicketBelongCodeName)
CREATE TABLE IF NOT EXISTS ad_tag (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    code VARCHAR(255),
    tag_type INT,
    full_name_str VARCHAR(255),
    full_code_path VARCHAR(255)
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

-- the ad sizes a direct ticket is placed in, with the asset last chosen for each (AdTicketMapper.findLastDirectTicket, insertDirectTicket)
CREATE TABLE IF NOT EXISTS ad_ticket_direct_size (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    position_size VARCHAR(64),
    assets_id BIGINT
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

-- the flow packages of an offer setting, with their quota in li (AdTicketFlowPackageOfferRelationMapper)
CREATE TABLE IF NOT EXISTS ad_ticket_flow_package_offer_relation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    ticket_id BIGINT,
    flow_package_id BIGINT,
    flow_package_offer_conf_id BIGINT,
    quota VARCHAR(64)
);

-- third-party crowd packages (AdTicketThirdPartyCrowdPackageMapperExt)
CREATE TABLE IF NOT EXISTS ad_ticket_third_party_crowd_package (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    project_type SMALLINT,
    package_source SMALLINT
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
