-- 菜单数据库 menu_db.db (shipped as assets/yun_android.zip, made by build/menu_db.py).
-- Tables and columns are those of the greenDAO DAOs in com.bravidor.greendao.gen, plus
-- TREE_FIFTH_BEAN.PINZHONG (品种位掩码, used by GreenDaoHelper.updateTreeFifBean only).
-- user_version must equal DaoMaster.SCHEMA_VERSION, or DevOpenHelper drops every table.
PRAGMA user_version = 1;

CREATE TABLE "TREE_FIRST_BEAN" (
    "ID" TEXT,
    "MCODE" TEXT,
    "SNAME" TEXT,
    "SCODE" TEXT,
    "SOD" TEXT,
    "SDESC" TEXT,
    "HASLEAVES" TEXT NOT NULL,
    "CD" TEXT
);

CREATE TABLE "TREE_SECOND_BEAN" (
    "ID" TEXT,
    "MCODE" TEXT,
    "SCODE" TEXT,
    "SNAME" TEXT,
    "SOD" TEXT,
    "HASNODE" TEXT,
    "HASLEAVES" TEXT NOT NULL
);

CREATE TABLE "TREE_FIFTH_BEAN" (
    "ID" TEXT,
    "SCODE1" TEXT NOT NULL,
    "SCODE2" TEXT NOT NULL,
    "SCODE3" TEXT NOT NULL,
    "SCODE4" TEXT NOT NULL,
    "SCODE5" TEXT NOT NULL,
    "TARGET_FLAG_VAR" TEXT NOT NULL,
    "DTNAME" TEXT,
    "DTOD" TEXT NOT NULL,
    "ISBUY" TEXT NOT NULL,
    "DTYMD" TEXT NOT NULL,
    "DATA1_TYPE" TEXT NOT NULL,
    "DATA_SOURCE" TEXT,
    "IS_DATA2" TEXT NOT NULL,
    "IS_DATA3" TEXT NOT NULL,
    "IS_DATA4" TEXT NOT NULL,
    "IS_DATA5" TEXT NOT NULL,
    "IS_PRE_DATA" TEXT NOT NULL,
    "IS_ADD_SUB_DATA" TEXT NOT NULL,
    "IS_ADD_SUB_HUND_CORE" TEXT NOT NULL,
    "IS_SUB_DATAS" TEXT NOT NULL,
    "SUB_ATT1_DB" TEXT,
    "SUB_DATAS_TITLE" TEXT,
    "UNITSTRINGS" TEXT NOT NULL,
    "UNITCONVERS" TEXT NOT NULL,
    "PINZHONG" INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE "TREE_SUB_DATA_BEAN" (
    "ID" TEXT,
    "MSG" TEXT,
    "SNAME" TEXT,
    "FIFTH_ID" TEXT NOT NULL
);

CREATE TABLE "TREE_COMMON_DATA_BEAN" (
    "ID" TEXT, "DTNAME" TEXT, "DTNAMESHORT" TEXT, "DTIDJSON" TEXT NOT NULL,
    "IMAGE_TYPE" TEXT NOT NULL, "FIRST_ID" TEXT,
    "DTID1" TEXT NOT NULL, "DTID2" TEXT NOT NULL, "DTID3" TEXT NOT NULL, "DTID4" TEXT NOT NULL,
    "DTID1_SUB" TEXT, "DTID2_SUB" TEXT, "DTID3_SUB" TEXT, "DTID4_SUB" TEXT,
    "DATA1_TYPE" TEXT, "DATA2_TYPE" TEXT, "DATA3_TYPE" TEXT, "DATA4_TYPE" TEXT,
    "DATA1_IMAGE" TEXT, "DATA2_IMAGE" TEXT, "DATA3_IMAGE" TEXT, "DATA4_IMAGE" TEXT,
    "DATA1_TYPE1" TEXT NOT NULL, "DATA1_TYPE2" TEXT NOT NULL, "DATA1_TYPE3" TEXT NOT NULL,
    "DATA1_TYPE4" TEXT NOT NULL, "DATA1_TYPE5" TEXT NOT NULL, "DATA1_PRE" TEXT NOT NULL,
    "DATA1_ADD_SUB" TEXT NOT NULL, "DATA1_ADD_SUB_HUND_CORE" TEXT NOT NULL,
    "GONGSHI_ID1" TEXT, "GONGSHI_ID2" TEXT, "GONGSHI_ID3" TEXT, "GONGSHI_ID4" TEXT,
    "GSNAME1" TEXT, "GSNAME2" TEXT, "GSNAME3" TEXT, "GSNAME4" TEXT,
    "GSUNIT1" TEXT, "GSUNIT2" TEXT, "GSUNIT3" TEXT, "GSUNIT4" TEXT,
    "LINE_TITLE1" TEXT, "LINE_TITLE2" TEXT, "LINE_TITLE3" TEXT, "LINE_TITLE4" TEXT
);

-- 一级栏目. The first row is the top menu; CD is the data version (server VersionLast).
-- HASLEAVES '1': fifth-level items hang directly under the first-level code.
INSERT INTO TREE_FIRST_BEAN (ID, MCODE, SNAME, SCODE, SOD, SDESC, HASLEAVES, CD) VALUES
    ('1', '', '钢材', 'A', '1', '钢材价格、产量', '1', '20261201'),
    ('2', '', '原燃料', 'B', '2', '铁矿石、焦炭', '0', '20261201'),
    ('3', '', '宏观', 'C', '3', '宏观经济', '0', '20261201');

-- 二级及以下栏目: MCODE is the parent's SCODE. HASNODE '1': has rows below it.
INSERT INTO TREE_SECOND_BEAN (ID, MCODE, SCODE, SNAME, SOD, HASNODE, HASLEAVES) VALUES
    ('1', 'A', 'A01', '建筑钢材', '1', '1', '1'),
    ('2', 'A01', 'A0101', '螺纹钢', '2', '0', '1'),
    ('3', 'A', 'A02', '板材', '2', '0', '1'),
    ('4', 'B', 'B01', '铁矿石', '1', '0', '1'),
    ('5', 'B', 'B02', '焦炭', '2', '0', '1'),
    ('6', 'C', 'C01', '国民经济', '1', '0', '1');

-- 五级数据. Unused SCODEn are ''. ISBUY is '0' until login marks the user's orders.
-- TARGET_FLAG_VAR: '1' web page (SUB_ATT1_DB = action, SUB_DATAS_TITLE = Type; 'ThisDateDb' pages take voice notes), '0' sub-data
-- shown by MSG, else by SNAME. DTYMD: 1年 2季 3月 4周 5日. DATA1_TYPE: default chart type.
-- UNITSTRINGS/UNITCONVERS: one entry per indicator code 1..8 (Constants.ZHIBIAO_NAME);
-- conversion '0' = fixed unit, else a Constants.UNITCONVER1 code whose prefix the unit carries.
INSERT INTO TREE_FIFTH_BEAN (ID, SCODE1, SCODE2, SCODE3, SCODE4, SCODE5, TARGET_FLAG_VAR,
    DTNAME, DTOD, ISBUY, DTYMD, DATA1_TYPE, DATA_SOURCE,
    IS_DATA2, IS_DATA3, IS_DATA4, IS_DATA5, IS_PRE_DATA, IS_ADD_SUB_DATA, IS_ADD_SUB_HUND_CORE,
    IS_SUB_DATAS, SUB_ATT1_DB, SUB_DATAS_TITLE, UNITSTRINGS, UNITCONVERS, PINZHONG) VALUES
    ('dt1000', 'A', '', '', '', '', '2', '钢材综合价格指数', '1', '0', '4', '2', '本站调研',
        '0', '0', '0', '0', '1', '1', '1', '0', '', '',
        '点,点,点,点,点,点,点,%', '0,0,0,0,0,0,0,0', 1),
    ('dt1001', 'A', 'A01', '', '', '', '2', '建筑钢材价格指数', '1', '0', '5', '2', '本站调研',
        '0', '0', '0', '0', '1', '1', '1', '0', '', '',
        '点,点,点,点,点,点,点,%', '0,0,0,0,0,0,0,0', 1),
    ('dt1002', 'A', 'A01', 'A0101', '', '', '0', '螺纹钢价格', '1', '0', '5', '2', '本站调研',
        '1', '1', '0', '0', '1', '1', '1', '1', '', '',
        '元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,%', '0,0,0,0,0,0,0,0', 1),
    ('dt1003', 'A', 'A01', 'A0101', '', '', '2', '螺纹钢产量', '2', '0', '3', '1', '国家统计局',
        '0', '0', '0', '0', '0', '1', '1', '0', '', '',
        '吨,吨,吨,吨,吨,吨,吨,%', '2,2,2,2,2,2,2,0', 2),
    ('dt1004', 'A', 'A02', '', '', '', '2', '热轧板卷价格', '1', '0', '5', '2', '本站调研',
        '0', '0', '0', '0', '1', '1', '1', '0', '', '',
        '元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,%', '0,0,0,0,0,0,0,0', 4),
    ('dt1005', 'A', 'A02', '', '', '', '1', '钢材市场日报', '2', '0', '5', '0', '本站调研',
        '0', '0', '0', '0', '0', '0', '0', '0', 'DailyReport', 'ThisDateDb',
        '', '', 1),
    ('dt2001', 'B', 'B01', '', '', '', '2', '进口铁矿石价格', '1', '0', '5', '2', '本站调研',
        '0', '0', '0', '0', '1', '1', '1', '1', '', '',
        '元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,%', '0,0,0,0,0,0,0,0', 8),
    ('dt2002', 'B', 'B01', '', '', '', '2', '铁矿石港口库存', '2', '0', '4', '1', '本站调研',
        '0', '0', '0', '0', '0', '1', '1', '0', '', '',
        '万吨,万吨,万吨,万吨,万吨,万吨,万吨,%', '3,3,3,3,3,3,3,0', 8),
    ('dt2003', 'B', 'B02', '', '', '', '2', '焦炭价格', '1', '0', '5', '2', '本站调研',
        '0', '0', '0', '0', '1', '1', '1', '0', '', '',
        '元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,元/吨,%', '0,0,0,0,0,0,0,0', 16),
    ('dt3001', 'C', 'C01', '', '', '', '2', '国内生产总值', '1', '0', '2', '1', '国家统计局',
        '0', '0', '0', '0', '0', '1', '1', '0', '', '',
        '亿元,亿元,亿元,亿元,亿元,亿元,亿元,%', '4,4,4,4,4,4,4,0', 32),
    ('dt3002', 'C', 'C01', '', '', '', '2', '居民消费价格指数', '2', '0', '3', '2', '国家统计局',
        '0', '0', '0', '0', '0', '1', '0', '0', '', '',
        '点,点,点,点,点,点,点,%', '0,0,0,0,0,0,0,0', 32),
    ('dt3003', 'C', 'C01', '', '', '', '2', '粗钢产量', '3', '0', '1', '1', '国家统计局',
        '0', '0', '0', '0', '0', '1', '1', '0', '', '',
        '万吨,万吨,万吨,万吨,万吨,万吨,万吨,%', '3,3,3,3,3,3,3,0', 32);

-- 扩展数据 (sixth level) of dt1002 and dt2001.
INSERT INTO TREE_SUB_DATA_BEAN (ID, MSG, SNAME, FIFTH_ID) VALUES
    ('sd1001', '上海', '螺纹钢 HRB400 20mm 上海', 'dt1002'),
    ('sd1002', '北京', '螺纹钢 HRB400 20mm 北京', 'dt1002'),
    ('sd1003', '广州', '螺纹钢 HRB400 20mm 广州', 'dt1002'),
    ('sd2001', '青岛港', 'PB粉 青岛港', 'dt2001'),
    ('sd2002', '日照港', 'PB粉 日照港', 'dt2001');

-- 常用数据: FIRST_ID is the ID of the owning TREE_FIRST_BEAN row. cd01 uses the numbered
-- fields, cd02 DTIDJSON (the numbered DTIDs are filled as well; '0' = empty slot).
INSERT INTO TREE_COMMON_DATA_BEAN (ID, DTNAME, DTNAMESHORT, DTIDJSON, IMAGE_TYPE, FIRST_ID,
    DTID1, DTID2, DTID3, DTID4, DTID1_SUB, DTID2_SUB, DTID3_SUB, DTID4_SUB,
    DATA1_TYPE, DATA2_TYPE, DATA3_TYPE, DATA4_TYPE, DATA1_IMAGE, DATA2_IMAGE, DATA3_IMAGE, DATA4_IMAGE,
    DATA1_TYPE1, DATA1_TYPE2, DATA1_TYPE3, DATA1_TYPE4, DATA1_TYPE5, DATA1_PRE, DATA1_ADD_SUB,
    DATA1_ADD_SUB_HUND_CORE, GONGSHI_ID1, GONGSHI_ID2, GONGSHI_ID3, GONGSHI_ID4,
    GSNAME1, GSNAME2, GSNAME3, GSNAME4, GSUNIT1, GSUNIT2, GSUNIT3, GSUNIT4,
    LINE_TITLE1, LINE_TITLE2, LINE_TITLE3, LINE_TITLE4) VALUES
    ('cd01', '螺纹钢与热轧板卷价格', '螺纹与热卷', '', '2', '1',
        'dt1002', 'dt1004', '0', '0', 'sd1001', '0', '0', '0',
        '1', '1', '0', '0', '2', '2', '0', '0',
        '1', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
        '', '', '', '', '', '', '', '', '', '', '', ''),
    ('cd02', '铁矿石价格与港口库存', '矿价与库存',
        '[{"DTID":"dt2001","DTIDSub":"sd2001","DataImage":"2","DataType":"1","zhou":"","LineTitle":"","GongshiID":"0","Selected":"1","unitconver":"0","unitstring":""},{"DTID":"dt2002","DTIDSub":"0","DataImage":"1","DataType":"1","zhou":"1","LineTitle":"","GongshiID":"0","Selected":"1","unitconver":"0","unitstring":""}]',
        '1', '2',
        'dt2001', 'dt2002', '0', '0', 'sd2001', '0', '0', '0',
        '1', '1', '0', '0', '2', '1', '0', '0',
        '1', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0', '0',
        '', '', '', '', '', '', '', '', '', '', '', '');
