-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
);

-- adsmedia's ad positions (AppEntranceAdRO)
CREATE TABLE IF NOT EXISTS app_entrance_ad_ro (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    positionId VARCHAR(64),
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
    entrancePicUrl VARCHAR(1024),
    closedFlag INT,
    wechatMiniAppPutFlag BOOLEAN,
    couponsPutinFlag INT,
    couponsIconSize VARCHAR(64),
    couponsCreativeSize VARCHAR(64),
    putinType INT,
    videoDirection SMALLINT,
    reportUrl VARCHAR(1024),
    appEntranceAdxId BIGINT,
    adType INT,
    positionType INT,
    positionTypeDesc VARCHAR(255),
    normalRequestsRatio INT,
    settleType INT,
    adxChannel INT,
    channelTagId VARCHAR(64),
    assetsTemplateId VARCHAR(255),
    profitMargin DECIMAL(10, 4),
    onlineTime DATETIME,
    createdTime DATETIME,
    modifiedTime DATETIME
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
