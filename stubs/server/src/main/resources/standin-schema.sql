-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
);

-- advertisers of the advertiser service (Advertiser); balance in yuan, moved by finance records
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

-- datapark: statistics of an app on a day (AppCount)
CREATE TABLE IF NOT EXISTS app_count (
    datetime VARCHAR(10),
    appKey VARCHAR(64),
    business VARCHAR(64),
    indexUv INT,
    clickPv INT,
    clickRate DOUBLE,
    joinRate DOUBLE,
    income DOUBLE
);

-- datapark: statistics of a position (appKey + business) on a day (AppCount)
CREATE TABLE IF NOT EXISTS app_business_count (
    datetime VARCHAR(10),
    appKey VARCHAR(64),
    business VARCHAR(64),
    indexUv INT,
    clickPv INT,
    clickRate DOUBLE,
    joinRate DOUBLE,
    income DOUBLE
);

-- datapark: statistics of a ticket on a day per position (TicketCountCommon)
CREATE TABLE IF NOT EXISTS ticket_app_business_count (
    datetime VARCHAR(10),
    certificateid BIGINT,
    appkey VARCHAR(64),
    business VARCHAR(64),
    positionId VARCHAR(128),
    number INT,
    sendPv INT,
    clickPv INT,
    validClick INT,
    validClickRate DOUBLE,
    clickAurp DOUBLE,
    openPvAurp DOUBLE,
    consume BIGINT
);

-- datapark: statistics of a ticket on a day (TicketCountCommon)
CREATE TABLE IF NOT EXISTS ticket_count (
    datetime VARCHAR(10),
    certificateid BIGINT,
    appkey VARCHAR(64),
    business VARCHAR(64),
    positionId VARCHAR(128),
    number INT,
    sendPv INT,
    clickPv INT,
    validClick INT,
    validClickRate DOUBLE,
    clickAurp DOUBLE,
    openPvAurp DOUBLE,
    consume BIGINT
);
