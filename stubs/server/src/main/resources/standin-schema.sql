-- Stand-in server's tables: the data its routes answer from, and what the programs sent to it.
CREATE TABLE IF NOT EXISTS received_request (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    route VARCHAR(255) NOT NULL,
    query TEXT,
    body LONGTEXT,
    created DATETIME(3) NOT NULL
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
