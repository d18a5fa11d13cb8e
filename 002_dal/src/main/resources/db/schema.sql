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
