-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
);

-- advertisers of the advertiser service (model Advertiser; AdvertiserFeignServiceStandin)
CREATE TABLE IF NOT EXISTS advertiser (
    id INT PRIMARY KEY,
    company VARCHAR(255),
    accountType TINYINT,
    ae VARCHAR(255),
    sale VARCHAR(255),
    areaType INT,
    status TINYINT,
    assetAuditWhiteStatus TINYINT,
    specialApproval TINYINT,
    balance DECIMAL(20,3),
    rebateMoney DECIMAL(20,3),
    creditMoney DECIMAL(20,3),
    businessLicenseNo VARCHAR(255),
    businessLicenseImg VARCHAR(255),
    created DATETIME,
    updated DATETIME
);
