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

-- datapark: ticket (certificate) statistics per day (TicketCountCommon) of the whole ticket (ticket_count)
-- and of a position of an app (ticket_app_business_count); scene is the ticket's scene that the requests
-- filter on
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
CREATE TABLE IF NOT EXISTS ticket_app_business_count LIKE ticket_count;
