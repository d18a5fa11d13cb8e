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
