-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
);

-- advertisers of the advertiser service (AdvertiserFeignServiceStandin), a column per field of Advertiser;
-- balance in yuan, moved by the finance records
CREATE TABLE IF NOT EXISTS advertiser (
    id INT PRIMARY KEY,
    company VARCHAR(255),
    accountType TINYINT,
    ae VARCHAR(64),
    sale VARCHAR(64),
    areaType INT,
    status TINYINT,
    assetAuditWhiteStatus TINYINT,
    specialApproval TINYINT,
    balance DECIMAL(18,3),
    rebateMoney DECIMAL(18,3),
    creditMoney DECIMAL(18,3),
    businessLicenseNo VARCHAR(64),
    businessLicenseImg VARCHAR(512),
    created DATETIME,
    updated DATETIME
);
-- datapark: activity statistics per day (ActivityCount), of an activity (activity_count), of an app in
-- it (activity_app_count) and of a position of that app (activity_business_count)
CREATE TABLE IF NOT EXISTS activity_count (
    datetime VARCHAR(10) NOT NULL,
    activityId BIGINT,
    activityName VARCHAR(255),
    appKey VARCHAR(64),
    business VARCHAR(64),
    indexPv INT,
    indexUv INT,
    joinPv INT,
    joinUv INT,
    clickPv INT,
    joinRate DOUBLE,
    income DOUBLE
);
CREATE TABLE IF NOT EXISTS activity_app_count LIKE activity_count;
CREATE TABLE IF NOT EXISTS activity_business_count LIKE activity_count;

-- datapark: daily statistics of an app (app_count) and of one of its positions (app_business_count)
-- (AppCount); positionId "<appKey>-<n>" of business "ad-<n>" is what the positionIds filter names
CREATE TABLE IF NOT EXISTS app_count (
    datetime VARCHAR(10) NOT NULL,
    appKey VARCHAR(64) NOT NULL,
    business VARCHAR(64),
    openPv INT,
    openUv INT,
    indexPv INT,
    indexUv INT,
    clickPv INT,
    clickUv INT,
    joinPv INT,
    joinUv INT,
    iconPv INT,
    iconClickPv INT,
    clickRate DOUBLE,
    joinRate DOUBLE,
    income DOUBLE
);
CREATE TABLE IF NOT EXISTS app_business_count LIKE app_count;
ALTER TABLE app_business_count ADD COLUMN IF NOT EXISTS
    positionId VARCHAR(128) AS (CONCAT(appKey, '-', REPLACE(business, 'ad-', ''))) VIRTUAL;

-- datapark: ticket (certificate) statistics per day (TicketCountCommon) of the whole ticket (ticket_count),
-- of an app (ticket_app_count) and of a position of that app (ticket_app_business_count); scene is the
-- ticket's scene that the requests filter on
CREATE TABLE IF NOT EXISTS ticket_count (
    datetime VARCHAR(10) NOT NULL,
    certificateid BIGINT NOT NULL,
    appKey VARCHAR(64),
    business VARCHAR(64),
    positionId VARCHAR(128),
    scene INT,
    number INT,
    sendPv INT,
    openPv INT,
    clickPv INT,
    validClick INT,
    validClickRate DOUBLE,
    clickAurp DOUBLE,
    openPvAurp DOUBLE,
    consume BIGINT
);
CREATE TABLE IF NOT EXISTS ticket_app_count LIKE ticket_count;
CREATE TABLE IF NOT EXISTS ticket_app_business_count LIKE ticket_count;

-- datapark: the same per hour of the day (ticket_count_hour, ticket_app_count_hour, ticket_app_business_count_hour)
CREATE TABLE IF NOT EXISTS ticket_count_hour LIKE ticket_count;
ALTER TABLE ticket_count_hour ADD COLUMN IF NOT EXISTS hour INT AFTER datetime;
CREATE TABLE IF NOT EXISTS ticket_app_count_hour LIKE ticket_count_hour;
CREATE TABLE IF NOT EXISTS ticket_app_business_count_hour LIKE ticket_count_hour;

-- adsmedia: ad positions (AppEntranceAdRO)
CREATE TABLE IF NOT EXISTS app_entrance_ad_ro (
    id BIGINT PRIMARY KEY,
    positionId VARCHAR(128),
    appKey VARCHAR(64),
    code BIGINT,
    appEntranceId BIGINT,
    appEntranceName VARCHAR(255),
    alias VARCHAR(255),
    providerAlias VARCHAR(255),
    mjCode VARCHAR(64),
    imageSize VARCHAR(64),
    cooperationType TINYINT,
    advanceTypeFlag INT,
    positionScene INT,
    country VARCHAR(64),
    areaType INT,
    mediaClassId BIGINT,
    mediaClassName VARCHAR(255),
    mediaChildClassId BIGINT,
    mediaChildClassName VARCHAR(255),
    mediaSysType INT,
    dockingMethod INT,
    dspFlag INT,
    entranceScene INT,
    entrancePicUrl VARCHAR(512),
    closedFlag INT,
    wechatMiniAppPutFlag BOOLEAN,
    couponsPutinFlag INT,
    couponsIconSize VARCHAR(64),
    couponsCreativeSize VARCHAR(64),
    putinType INT,
    videoDirection SMALLINT,
    reportUrl VARCHAR(512),
    appEntranceAdxId BIGINT,
    adType INT,
    positionType INT,
    positionTypeDesc VARCHAR(255),
    normalRequestsRatio INT,
    settleType INT,
    adxChannel INT,
    channelTagId VARCHAR(64),
    assetsTemplateId VARCHAR(64),
    profitMargin DECIMAL(10, 4),
    onlineTime DATETIME,
    createdTime DATETIME,
    modifiedTime DATETIME
);

-- datapark: position test statistics (PositionTest), grouped by searchtype (1 ticket, 2 ticket type,
-- 3 area, 4 system, 5 payment) and, for areas, areatype
CREATE TABLE IF NOT EXISTS position_test (
    searchtype VARCHAR(8) NOT NULL,
    areatype VARCHAR(8),
    number VARCHAR(64),
    certificateId BIGINT,
    shopsname VARCHAR(255),
    shopstype VARCHAR(64),
    positionid VARCHAR(128),
    clickPv INT,
    openPv INT,
    validClick INT,
    validClickRate DOUBLE,
    conversion DOUBLE,
    openPvArpu DOUBLE,
    clickArpu DOUBLE,
    consume DOUBLE,
    province VARCHAR(64),
    appos VARCHAR(64),
    paymentScene VARCHAR(64)
);

-- adsmedia: developers' apps (ProviderAppAdRO)
CREATE TABLE IF NOT EXISTS provider_app_ad_ro (
    appKey VARCHAR(64) PRIMARY KEY,
    code BIGINT,
    appName VARCHAR(255),
    alias VARCHAR(255),
    medium VARCHAR(64),
    bd VARCHAR(64),
    accountType INT,
    advanceType INT,
    areaType INT,
    remark VARCHAR(255),
    lastLoginIp VARCHAR(64)
);

-- openlog's log records for the subscribers of the log SDK: production, type (mt) and the line's fields as a JSON object
CREATE TABLE IF NOT EXISTS openlog_record (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    production VARCHAR(32) NOT NULL,
    mt VARCHAR(32) NOT NULL,
    fields TEXT NOT NULL
);

-- the openlog records handed to each subscriber id, so each goes to it once
CREATE TABLE IF NOT EXISTS openlog_delivery (
    subscriber_id VARCHAR(64) NOT NULL,
    record_id BIGINT NOT NULL,
    PRIMARY KEY (subscriber_id, record_id)
);

-- BES licences of the advertisers' sub-accounts (APIAdvertiserLicenceInfo, with the sub-account's
-- advertiserId; imgUrls a JSON array); types 1, 10, 11, 12 and 15-19 are main licences
CREATE TABLE IF NOT EXISTS api_advertiser_licence_info (
    `advertiserId` BIGINT NOT NULL,
    `licenceStatus` INT,
    `type` INT,
    `name` VARCHAR(255),
    `number` VARCHAR(255),
    `validDate` VARCHAR(64),
    `imgUrls` TEXT
);

-- Kuaishou app tokens: the refresh token of an app (app_id, secret) and the tokens it was given
CREATE TABLE IF NOT EXISTS kuaishou_token (
    `app_id` VARCHAR(64) NOT NULL,
    `secret` VARCHAR(255),
    `refresh_token` VARCHAR(255),
    `refresh_token_expires_in` BIGINT,
    `access_token` VARCHAR(255),
    `access_token_expires_in` BIGINT
);

-- Meituan review state of the creatives (the keys the review query answers with)
CREATE TABLE IF NOT EXISTS meituan_creative (
    `creativeId` BIGINT NOT NULL,
    `reviewStatus` INT,
    `reviewMsg` VARCHAR(255)
);

-- Youmi offline offers (Offer; list, map and object fields as JSON)
CREATE TABLE IF NOT EXISTS offer (
    `id` VARCHAR(64) NOT NULL,
    `name` VARCHAR(255),
    `package` VARCHAR(255),
    `kpi` TEXT,
    `adtxt` TEXT,
    `payout` VARCHAR(32),
    `cap` INT,
    `trackinglink` TEXT,
    `country` TEXT,
    `os` TEXT,
    `traffic` VARCHAR(64),
    `os_version` VARCHAR(64),
    `carrier` TEXT,
    `preview_url` TEXT,
    `icon_url` TEXT,
    `creative` TEXT,
    `video` TEXT,
    `store_label` TEXT,
    `store_rating` VARCHAR(32),
    `size` VARCHAR(32),
    `conversion_flow_description` TEXT,
    `payout_type` VARCHAR(32),
    `mandatory_device` TEXT,
    `stream_type` VARCHAR(64),
    `category` VARCHAR(255),
    `task_description_for_user` TEXT
);

-- OPPO review state of the creatives (OppoData)
CREATE TABLE IF NOT EXISTS oppo_data (
    `externalId` VARCHAR(64),
    `crId` BIGINT NOT NULL,
    `msg` VARCHAR(255),
    `status` INT,
    `remark` VARCHAR(255)
);

-- Weibo app tokens (WBToken, with the app's client_id)
CREATE TABLE IF NOT EXISTS wb_token (
    `client_id` VARCHAR(64) NOT NULL,
    `access_token` VARCHAR(255),
    `expires_in` VARCHAR(32),
    `refresh_token` VARCHAR(255),
    `refresh_expires_in` VARCHAR(32),
    `token_type` VARCHAR(32),
    `exDate` VARCHAR(32),
    `refreshExDate` VARCHAR(32)
);

-- operation logs of the log service (LogModel), in the collection collectionName
CREATE TABLE IF NOT EXISTS log_model (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    collectionName VARCHAR(64),
    userName VARCHAR(64),
    userAccount VARCHAR(64),
    parentAccount VARCHAR(64),
    content TEXT,
    adticketId VARCHAR(32),
    ip VARCHAR(64),
    dateTime DATETIME(3)
);

-- tickets in delivery held by adsprod (Ticket); oss, tags and onoffs hold JSON arrays
CREATE TABLE IF NOT EXISTS ticket (
    id BIGINT PRIMARY KEY,
    type TINYINT,
    status TINYINT,
    pauseReason INT,
    isSupportWechat TINYINT,
    userGradePassScore INT,
    domainCode VARCHAR(64),
    oss TEXT,
    tags TEXT,
    onoffs TEXT,
    cpaPrice INT,
    floorPrice BIGINT,
    ocpc TINYINT,
    closeThreshold INT,
    groupId BIGINT
);

-- adsprod: a ticket's spending (li) in one hour of a day (TicketStatisticsServiceStandin)
CREATE TABLE IF NOT EXISTS ticket_budget_hour (
    ticketId BIGINT NOT NULL,
    datetime DATE NOT NULL,
    hour INT NOT NULL,
    budget BIGINT NOT NULL
);

-- adsprod: a ticket's spending (li) in one of its position groups on a day (PositionGroupServiceStandin)
CREATE TABLE IF NOT EXISTS position_group_budget (
    ticketId BIGINT NOT NULL,
    groupId VARCHAR(64) NOT NULL,
    datetime DATE NOT NULL,
    budget BIGINT NOT NULL
);
