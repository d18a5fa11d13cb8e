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
