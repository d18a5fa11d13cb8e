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

-- ad tickets (AdTicketMapper)
CREATE TABLE IF NOT EXISTS ad_ticket (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(255),
    type SMALLINT,
    status SMALLINT,
    last_status SMALLINT,
    pause_reason INT,
    refuse_reason VARCHAR(255),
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
    apps VARCHAR(1024),
    position_scene_config VARCHAR(255),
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
