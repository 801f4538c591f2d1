-- premium_db: the plan database asset that calculation/DBAdapter copies and reads.
--
-- SAMPLE DATA, NOT A TARIFF. Every rate in this file (premium rates, rider rates, rebates,
-- bonuses, annuity and health rates, commission) is generated below from plain formulas so that
-- every plan screen can compute. The numbers are plausible in size only. They are not any
-- insurer's premium rates and must not be used to quote a real policy.
--
-- Built at build time by sql-maven-plugin with sqlite-jdbc, statement by statement (each
-- statement ends with a semicolon at the end of a line, autocommit). Only whole-line comments.
-- Rules the code needs: key and range columns are INTEGER so that
-- text-bound numbers match; ages, terms and ppts are whole numbers; column names are spelled
-- as getColumnIndex asks; user_version 3 and a rollback journal.
--
-- Layout: 1 helper tables (dropped at the end), 2 PLANS, 3 base-premium tables, 4 riders,
-- 5 rebates, bonuses and other lookups, 6 annuity tables, 7 health tables, 8 plan 865 tables,
-- 9 BMI_WEIGHT, 10 clean-up (helper tables dropped).

PRAGMA user_version = 3;

-- ===================================================================================== 1 helpers
-- _n: the numbers 0 to 220.
CREATE TABLE _n(n INTEGER PRIMARY KEY);
WITH RECURSIVE c(n) AS (SELECT 0 UNION ALL SELECT n + 1 FROM c WHERE n < 220)
INSERT INTO _n SELECT n FROM c;

-- _spec: one row per plan whose premium comes from a base-premium (BP) table.
-- kind S = savings formula, T = term (risk) formula. k scales the plan's rates.
-- A row of the BP table exists for every age of the plan (PLANS.minage..maxage) and every
-- term/ppt of _tr with minmat <= age + term <= maxmat. The plans PlansCompareActivity can list
-- have rows for every age and term PLANS admits for them (maxmat at least maxage + maxterm), or,
-- for 817 / 917 and 846, for the term their compare branch cuts a longer one to (age + term 75).
CREATE TABLE _spec(plan INTEGER PRIMARY KEY, tbl TEXT, kind TEXT, k REAL, minmat INTEGER, maxmat INTEGER);
INSERT INTO _spec VALUES
(5,'RATES','S',2.0,80,80),
(75,'RATES','S',1.25,0,70),
(93,'RATES','S',1.25,0,70),
(106,'RATES','S',1.3,0,65),
(107,'RATES','S',1.3,0,65),
(108,'RATES','S',1.3,0,65),
(162,'RATES','S',1.1,0,75),
(164,'RATES','S',1.0,0,75),
(167,'RATES','S',1.1,0,75),
(179,'RATES','S',1.2,0,66),
(190,'RATES','S',1.0,0,75),
(192,'RATES','S',1.25,0,70),
(41,'RATES_CHILDREN','S',1.05,18,25),
(90,'RATES_CHILDREN','S',1.1,18,25),
(102,'RATES_CHILDREN','S',1.0,18,25),
(103,'RATES_CHILDREN','S',1.1,0,65),
(159,'RATES_CHILDREN','S',1.1,26,26),
(168,'RATES_CHILDREN','S',1.1,0,70),
(184,'RATES_CHILDREN','S',1.1,25,25),
(185,'RATES_CHILDREN','S',1.1,25,25),
(14,'RATES_END','S',1.0,0,75),
(48,'RATES_END','S',1.0,0,75),
(88,'RATES_END','S',1.1,0,65),
(89,'RATES_END','S',1.2,0,65),
(91,'RATES_END','S',1.0,0,65),
(133,'RATES_END','S',1.15,0,65),
(149,'RATES_END','S',1.05,0,75),
(807,'RATES_END','S',1.05,0,80),
(814,'RATES_ENDW','S',1.0,0,90),
(815,'RATES_ENDW','S',1.05,0,85),
(827,'RATES_ENDW','S',1.0,0,75),
(830,'RATES_ENDW','S',1.0,0,76),
(831,'RATES_ENDW','S',1.0,0,75),
(833,'RATES_ENDW','S',1.1,0,75),
(836,'RATES_ENDW','S',1.0,0,84),
(837,'RATES_ENDW','S',1.0,0,75),
(838,'RATES_ENDW','S',1.1,0,65),
(843,'RATES_ENDW','S',1.0,0,75),
(844,'RATES_ENDW','S',1.0,0,75),
(820,'RATES_MB','S',1.25,0,70),
(821,'RATES_MB','S',1.25,0,70),
(832,'RATES_MB','S',1.2,25,25),
(834,'RATES_MB','S',1.2,25,25),
(841,'RATES_MB','S',1.2,0,74),
(845,'RATES_845','S',1.5,0,70),
(847,'RATES_847','S',1.3,0,75),
(848,'RATES_848','S',1.3,0,75),
(860,'RATES_860','S',1.15,0,70),
(863,'RATES_863','S',1.2,0,95),
(864,'RATES_864','S',1.2,0,80),
(866,'RATES_866','S',1.0,0,80),
(171,'RATES_SINGLE','S',1.0,0,75),
(175,'RATES_SINGLE','S',1.0,0,75),
(809,'RATES_SINGLE','S',1.0,0,75),
(813,'RATES_SINGLE','S',1.0,0,75),
(816,'RATES_SINGLE','S',1.1,0,65),
(817,'RATES_SINGLE','S',1.0,0,75),
(826,'RATES_SINGLE','S',1.0,0,75),
(846,'RATES_SINGLE_846','S',1.05,0,75),
(822,'RATES_TERM','T',1.0,0,85),
(823,'RATES_TERM','T',0.9,0,90),
(165,'RATES_165','S',1.0,0,70),
(178,'RATES_178','S',1.2,0,70),
(186,'RATES_186','S',1.0,0,75),
(812,'RATES_812','S',0.9,0,70),
(818,'RATES_PEN','S',0.95,0,65),
(853,'RATE_853','S',1.0,0,105),
(855,'RATE_855','T',1.0,0,105),
(859,'RATE_859','T',1.1,0,95),
(861,'RATE_861','S',1.03,0,95),
(905,'RATE_905','T',1.2,0,100),
(951,'RATE_951','S',0.97,0,75),
(955,'RATE_955','T',0.95,0,105);

-- _tr: the terms and premium paying terms (ppt) of each plan.
-- Terms run from t1 to t2 in steps of step. rule T: ppt = term; F: ppt = v (only where
-- term >= v + gap); D: ppt = term - v; H: ppt = term / 2, rounded down. ppt 1 is the single
-- premium row (ppt 0 for plan 171). x is an extra key (aperiod or sboption), amin..amax limits
-- the ages.
CREATE TABLE _tr(plan INTEGER, t1 INTEGER, t2 INTEGER, step INTEGER, rule TEXT, v INTEGER, gap INTEGER, x INTEGER, amin INTEGER, amax INTEGER);
INSERT INTO _tr VALUES
(5,30,62,1,'F',10,5,NULL,0,200),
(5,30,62,1,'F',15,5,NULL,0,200),
(5,30,62,1,'F',20,5,NULL,0,200),
(5,30,62,1,'F',25,5,NULL,0,200),
(5,30,62,1,'F',30,5,NULL,0,200),
(75,20,25,5,'T',0,0,NULL,0,200),
(93,20,25,5,'T',0,0,NULL,0,200),
(106,15,15,1,'F',11,0,NULL,0,200),
(107,20,20,1,'F',15,0,NULL,0,200),
(108,25,25,1,'F',18,0,NULL,0,200),
(162,10,25,5,'T',0,0,NULL,0,200),
(162,10,25,5,'F',1,0,NULL,0,200),
(164,10,25,1,'T',0,0,NULL,0,200),
(167,10,25,5,'T',0,0,NULL,0,200),
(179,12,20,4,'T',0,0,NULL,0,200),
(190,10,25,1,'T',0,0,NULL,0,200),
(190,10,25,1,'F',1,0,NULL,0,200),
(192,15,20,5,'T',0,0,NULL,0,200),
(41,6,25,1,'T',0,0,NULL,0,200),
(90,6,25,1,'T',0,0,NULL,0,200),
(102,6,25,1,'T',0,0,NULL,0,200),
(102,6,25,1,'F',1,0,NULL,0,200),
(103,15,25,1,'T',0,0,NULL,0,200),
(159,14,26,1,'T',0,0,NULL,0,200),
(159,14,26,1,'F',1,0,NULL,0,200),
(168,10,25,1,'T',0,0,NULL,0,200),
(168,10,25,1,'F',1,0,NULL,0,200),
(184,13,25,1,'T',0,0,NULL,0,200),
(185,13,25,1,'T',0,0,NULL,0,200),
(14,10,35,1,'T',0,0,NULL,0,200),
(48,10,35,1,'F',5,5,NULL,0,200),
(48,10,35,1,'F',10,5,NULL,0,200),
(48,10,35,1,'F',15,5,NULL,0,200),
(48,10,35,1,'F',20,5,NULL,0,200),
(48,10,35,1,'F',25,5,NULL,0,200),
(48,10,35,1,'F',1,0,NULL,0,200),
(88,10,30,1,'T',0,0,NULL,0,200),
(89,10,25,1,'T',0,0,NULL,0,200),
(91,10,30,1,'T',0,0,NULL,0,200),
(133,10,25,1,'T',0,0,NULL,0,200),
(149,5,35,1,'T',0,0,NULL,0,200),
(807,8,25,1,'T',0,0,NULL,0,200),
(807,8,25,1,'F',1,0,NULL,0,200),
(814,12,35,1,'T',0,0,NULL,0,200),
(815,15,35,1,'T',0,0,NULL,0,200),
(827,10,20,1,'T',0,0,NULL,0,200),
(830,12,12,1,'F',8,0,NULL,0,200),
(830,16,16,1,'F',8,0,NULL,0,200),
(830,16,16,1,'F',12,0,NULL,0,200),
(830,21,21,1,'F',8,0,NULL,0,200),
(830,21,21,1,'F',15,0,NULL,0,200),
(831,12,12,1,'F',1,0,NULL,0,200),
(833,13,25,1,'D',3,0,NULL,0,200),
(836,16,16,1,'F',10,0,NULL,0,200),
(836,17,20,1,'D',6,0,NULL,0,200),
(836,21,21,1,'F',15,0,NULL,0,200),
(836,22,25,1,'F',16,0,NULL,0,200),
(837,10,25,1,'F',1,0,NULL,0,200),
(838,12,20,1,'T',0,0,NULL,0,200),
(843,10,20,1,'T',0,0,NULL,0,200),
(844,10,20,1,'T',0,0,NULL,0,200),
(820,20,20,1,'F',15,0,NULL,0,200),
(821,25,25,1,'F',20,0,NULL,0,200),
(832,13,25,1,'T',0,0,NULL,0,200),
(834,13,25,1,'D',5,0,NULL,0,200),
(841,16,24,1,'H',0,0,NULL,0,200),
(845,15,30,5,'T',0,0,NULL,0,200),
(847,14,20,1,'D',4,0,NULL,0,200),
(848,14,20,1,'D',4,0,NULL,0,200),
(860,14,20,1,'D',4,0,NULL,0,200),
(863,20,40,1,'H',0,0,NULL,0,200),
(863,20,40,1,'F',1,0,NULL,0,200),
(864,15,25,1,'D',4,0,NULL,0,200),
(864,15,25,1,'F',1,0,NULL,0,200),
(866,10,10,1,'F',1,0,1,8,60),
(866,15,15,1,'F',1,0,1,3,60),
(866,10,15,1,'F',1,0,2,3,60),
(171,5,10,5,'F',0,0,NULL,0,200),
(175,9,15,3,'F',1,0,NULL,0,200),
(809,5,20,1,'F',1,0,NULL,0,200),
(813,10,25,1,'F',1,0,NULL,0,200),
(816,9,15,3,'F',1,0,NULL,0,200),
(817,10,25,1,'F',1,0,NULL,0,200),
(826,10,20,1,'F',1,0,NULL,0,200),
(846,12,25,1,'F',1,0,NULL,0,200),
(822,5,25,1,'T',0,0,NULL,0,200),
(823,5,30,1,'T',0,0,NULL,0,200),
(165,10,35,1,'T',0,0,NULL,0,200),
(178,10,20,5,'T',0,0,NULL,0,200),
(178,10,20,5,'F',1,0,NULL,0,200),
(186,10,25,1,'T',0,0,NULL,0,200),
(812,5,35,1,'T',0,0,NULL,0,200),
(812,5,35,1,'F',1,0,NULL,0,200),
(818,5,35,1,'T',0,0,NULL,0,200),
(818,5,35,1,'F',1,0,NULL,0,200),
(853,10,40,1,'T',0,0,NULL,0,200),
(853,10,40,1,'F',1,0,NULL,0,200),
(855,10,40,1,'T',0,0,NULL,0,200),
(855,10,40,1,'F',5,5,NULL,0,200),
(855,15,40,1,'F',10,5,NULL,0,200),
(855,10,40,1,'F',1,0,NULL,0,200),
(955,10,40,1,'T',0,0,NULL,0,200),
(955,10,40,1,'F',5,5,NULL,0,200),
(955,15,40,1,'F',10,5,NULL,0,200),
(955,10,40,1,'F',1,0,NULL,0,200),
(859,10,35,1,'T',0,0,1,0,200),
(859,10,35,1,'F',1,0,2,0,200),
(859,15,35,1,'F',10,5,3,0,200),
(859,10,35,1,'F',5,5,4,0,200),
(859,10,35,1,'F',5,5,1,0,200),
(861,10,25,1,'F',1,0,1,0,200),
(861,10,25,1,'F',1,0,2,0,70),
(861,10,25,1,'F',5,5,1,0,60),
(861,15,25,1,'F',10,5,1,0,60),
(861,10,25,1,'F',5,5,2,40,70),
(861,15,25,1,'F',10,5,2,40,70),
(905,10,35,1,'T',0,0,NULL,0,200),
(951,10,20,1,'T',0,0,NULL,0,200);

-- _rt: every plan screen with BP-driven premiums, the plan whose BP rows it uses (9xx plans
-- use their 8xx rows, db.md section 0), its CIR, TR and PWB tables (the PlanModel arguments)
-- and the riders it offers (D = accident benefit, T = term rider, C = critical illness).
CREATE TABLE _rt(plan INTEGER PRIMARY KEY, bp INTEGER, cir TEXT, tr TEXT, pwb TEXT, riders TEXT);
INSERT INTO _rt VALUES
(2,2,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(5,5,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(14,14,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(41,41,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(48,48,'CRITICAL48','TR','CRITICAL_PWB48','DTC'),
(75,75,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(88,88,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(89,89,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(90,90,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(91,91,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(93,93,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(102,102,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(103,103,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(106,106,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(107,107,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(108,108,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(133,133,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(149,149,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(159,159,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(162,162,'CRITICAL162','TR162','CRITICAL_PWB','DTC'),
(164,164,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(165,165,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(167,167,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(168,168,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(171,171,'CRITICAL','TRNBN','CRITICAL_PWB','DTC'),
(175,175,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(178,178,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(179,179,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(184,184,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(185,185,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(186,186,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(190,190,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(192,192,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(807,807,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(809,809,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(812,812,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(813,813,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(814,814,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(815,815,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(816,816,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(817,817,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(818,818,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(820,820,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(821,821,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(822,822,'CRITICAL','TR','CRITICAL_PWB','D'),
(823,823,'CRITICAL','TR','CRITICAL_PWB','D'),
(826,826,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(827,827,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(830,830,'CIR_NEW','TERM830','CRITICAL_PWB','DTC'),
(831,831,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(832,832,'CRITICAL','NEWTR','PWB_832','DTC'),
(833,833,'CRITICAL','TR833','CRITICAL_PWB','DTC'),
(834,834,'CRITICAL','NEWTR','PWB_832','DTC'),
(835,NULL,'CRITICAL','NEWTR','CRITICAL_PWB','D'),
(836,836,'CIR_NEW','TR836','CRITICAL_PWB','DTC'),
(837,837,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(838,838,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(841,841,'CRITICAL','TR836','CRITICAL_PWB','DTC'),
(843,843,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(844,844,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(845,845,'CIR_NEW','TR845','CRITICAL_PWB','DTC'),
(846,846,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(847,847,'CIR_847','TR_847','CRITICAL_PWB','DTC'),
(848,848,'CIR_847','TR_847','CRITICAL_PWB','DTC'),
(853,853,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(855,855,'CRITICAL','TR','CRITICAL_PWB','D'),
(859,859,'CRITICAL','TR','CRITICAL_PWB','D'),
(860,860,'CIR_860','TR860','PWB_860','DTC'),
(861,861,'CRITICAL','TR_861','CRITICAL_PWB','DTC'),
(863,863,'CIR_863','TR_863','PWB_832','DTC'),
(864,864,'CIR_863','TR_863','CRITICAL_PWB','DTC'),
(865,NULL,'NEWCIR','NEWPLANTR','CRITICAL_PWB','DTC'),
(866,866,'CRITICAL','NEWPLANTR','PWB_832','DTC'),
(905,905,'','','','D'),
(914,814,'CIR_NEW','NEWTR','PWB_832','DTC'),
(915,815,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(916,816,'CRITICAL','NEWTR','CRITICAL_PWB','DTC'),
(917,817,'CRITICAL','NEWTR','CRITICAL_PWB','DTC'),
(920,820,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(921,821,'CIR_NEW','NEWTR','CRITICAL_PWB','DTC'),
(932,832,'CRITICAL','NEWTR','PWB_832','DTC'),
(933,833,'CIR_NEW','TR833','CRITICAL_PWB','DTC'),
(934,834,'CRITICAL','NEWTR','PWB_832','DTC'),
(935,NULL,'CRITICAL','NEWTR','CRITICAL_PWB','D'),
(936,836,'CIR_NEW','TR836','CRITICAL_PWB','DTC'),
(943,843,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(944,844,'CRITICAL','TR','CRITICAL_PWB','DTC'),
(945,845,'CIR_NEW','TR845','CRITICAL_PWB','DTC'),
(947,847,'CIR_NEW','TR_847','CRITICAL_PWB','DTC'),
(948,848,'CIR_847','TR_847','CRITICAL_PWB','DTC'),
(951,951,'CIR_NEW','NEWTR','PWB_832','DTC'),
(955,955,'CRITICAL','TR','CRITICAL_PWB','D');

-- ======================================================================================= 2 PLANS
-- One row per plan number (read by VP.setPlanDefValues, PlanInfoDetails, AgeWisePlanActivity,
-- PlansCompareActivity and GetSb; never aliased, so 9xx plans have rows of their own).
-- y_rebate / h_rebate: yearly / half-yearly mode rebate in whole percent. maxsum 0 = no limit.
-- modes: Y yearly, H half yearly, Q quarterly, M monthly, E monthly (ECS), S single.
-- st: GST percent "first year/later years". inforce Y for the current series (8xx, 9xx, 189),
-- the plans AgeWisePlanActivity and PlansCompareActivity offer. Term / Benefit: survival
-- benefit years and percent of sum assured, two digits each ('' = none or computed in code).
-- minterm..maxterm is the term range PlansCompareActivity lists a plan for. 945 (whole life)
-- has 15 to 15: its form prices by premium paying term (RATES_845 rows have term = ppt), and
-- its compare branch reads the requested term with the first ppt, 15, so only term 15 has a
-- rate (845, left out of the comparison, keeps the whole-life terms 45 to 100).
CREATE TABLE PLANS(plan INTEGER PRIMARY KEY, planname TEXT, type TEXT, y_rebate INTEGER, h_rebate INTEGER,
  minsum INTEGER, maxsum INTEGER, minterm INTEGER, maxterm INTEGER, minage INTEGER, maxage INTEGER,
  modes TEXT, st TEXT, profits TEXT, loan TEXT, bdlean TEXT, inforce TEXT, Term TEXT, Benefit TEXT);
INSERT INTO PLANS VALUES
(2,'Whole Life With Profit','Whole Life',2,1,50000,0,40,62,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(5,'LTD. Payment Whole Life With Profit','Whole Life',2,1,50000,0,30,62,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(14,'Endowment With Profits','Endowment',2,1,50000,0,10,35,12,60,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(41,'Children Deferred End','Children',2,1,50000,0,6,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(48,'LTD. Payment Endowment','Endowment',2,1,50000,0,10,35,12,60,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(75,'Money Back','Money Back',2,1,50000,0,20,25,13,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','051015','202020'),
(88,'Jeevan Mitra','Endowment',2,1,50000,0,10,30,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(89,'Jeevan Saathi','Joint Life Endowment',2,1,50000,0,10,25,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(90,'Education Annuity End','Children',2,1,50000,0,6,24,1,12,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(91,'New Janaraksha Policy','Endowment',2,1,50000,0,10,30,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(93,'New Money Back','Money Back',2,1,50000,0,20,25,13,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','051015','202020'),
(102,'Jeevan kishore','Children',2,1,50000,0,6,25,0,12,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(103,'Jeevan Chhaya','Children',2,1,50000,0,15,25,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(106,'Jeevan Surabhi-15Year','Money Back',2,1,50000,0,15,15,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','03060912','15151515'),
(107,'Jeevan Surabhi-20Year','Money Back',2,1,50000,0,20,20,18,45,'YHQM','4.5/2.25','Y','Y','TRUE','N','04081216','15151515'),
(108,'Jeevan Surabhi-25Year','Money Back',2,1,50000,0,25,25,18,40,'YHQM','4.5/2.25','Y','Y','TRUE','N','05101520','15151515'),
(133,'Jeevan Mitra-Triple Cover','Endowment',2,1,50000,0,10,25,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(149,'Jeevan Anand','Endowment',2,1,50000,0,5,35,18,65,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(159,'Komal Jeevan','Children',2,1,50000,0,14,26,0,12,'YHQMS','4.5/2.25','Y','Y','TRUE','N','18202224','20202020'),
(162,'Jeevan Shree -I','Endowment',2,1,100000,0,10,25,18,60,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(164,'Endowment Plan','Endowment',2,1,50000,0,10,25,18,60,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(165,'Jeevan Saral','Endowment',2,1,50000,0,10,35,12,60,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(167,'Endowment Plan','Endowment',2,1,50000,0,10,25,18,60,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(168,'Jeevan Anurag','Children',2,1,50000,0,10,25,18,55,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(171,'Bima Nivas-2005','Single Premium',0,0,50000,0,5,10,1,70,'S','1.8/1.8','Y','Y','FALSE','N','',''),
(175,'Bima Bachat','Single Premium Money Back',0,0,20000,0,9,15,15,66,'S','1.8/1.8','Y','Y','FALSE','N','0306091215','1515151515'),
(178,'Jeevan Tarang','Whole Life Money Back',2,1,50000,0,10,20,0,60,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(179,'New Bima Gold','Money Back',2,1,50000,0,12,20,14,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','0408121620','1515151515'),
(184,'Child Career Plan','Children',2,1,50000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(185,'Child Future Plan','Children',2,1,50000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(186,'Endowment Plan','Endowment',2,1,50000,0,10,25,18,60,'YHQM','4.5/2.25','Y','Y','TRUE','N','',''),
(189,'Jeevan Akshay-VI','Immediate Annuity',0,0,100000,0,0,0,30,85,'S','1.8/1.8','N','N','FALSE','Y','',''),
(190,'Endowment Plan','Endowment',2,1,50000,0,10,25,18,60,'YHQMS','4.5/2.25','Y','Y','TRUE','N','',''),
(192,'Jeevan Bharti -I','Money Back',2,1,50000,0,15,20,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','N','05101520','20202020'),
(807,'Jeevan Ankur','Children',2,1,100000,0,8,25,18,55,'YHQMS','4.5/2.25','Y','Y','TRUE','Y','',''),
(809,'Single Premium Endowment','Single Premium',0,0,50000,0,5,20,1,65,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(812,'Pension Plan','Pension',2,1,100000,0,5,35,18,65,'YHQMS','4.5/2.25','Y','Y','TRUE','Y','',''),
(813,'Single Premium Endowment','Single Premium',0,0,50000,0,10,25,1,65,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(814,'New Endowment Plan','Endowment',2,1,100000,0,12,35,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(815,'New Jeevan Anand','Endowment',2,1,100000,0,15,35,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(816,'New Bima Bachat','Single Premium Money Back',0,0,35000,0,9,15,15,50,'S','1.8/1.8','Y','Y','FALSE','Y','03060912','15151515'),
(817,'Single Premium Plan','Single Premium',0,0,50000,0,10,25,1,65,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(818,'New Jeevan Nidhi','Pension',2,1,100000,0,5,35,20,58,'YHQMS','4.5/2.25','Y','Y','TRUE','Y','',''),
(820,'New Money Back-20Year','Money Back',2,1,100000,0,20,20,13,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','051015','202020'),
(821,'New Money Back-25Year','Money Back',2,1,100000,0,25,25,13,45,'YHQM','4.5/2.25','Y','Y','TRUE','Y','05101520','15151515'),
(822,'Anmol Jeevan -II','Term Assurance',0,0,200000,2500000,5,25,18,60,'YH','18/18','N','N','FALSE','Y','',''),
(823,'Amulya Jeevan -II','Term Assurance',0,0,1000000,0,5,30,18,60,'YH','18/18','N','N','FALSE','Y','',''),
(826,'Jeevan Shagun','Single Premium',0,0,50000,0,10,20,12,60,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(827,'Jeevan Rakshak','Endowment',2,1,75000,200000,10,20,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(828,'Varishtha Pension Bima Yojana','Immediate Annuity',0,0,100000,1500000,0,0,60,90,'YHQM','1.8/1.8','N','Y','FALSE','Y','',''),
(830,'Limited Premium Endowment','Endowment',2,1,100000,0,12,21,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(831,'Jeevan Sangam','Single Premium',0,0,75000,0,12,12,12,60,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(832,'New Children’s Money Back Plan','Children Money Back',2,1,100000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','Y','182022','202020'),
(833,'Jeevan Lakshya','Endowment',2,1,100000,0,13,25,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(834,'Jeevan Tarun','Children Money Back',2,1,75000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(835,'New Endowment Plus','Unit Linked',0,0,50000,0,10,20,0,55,'YHQE','18/18','N','N','FALSE','Y','',''),
(836,'Jeevan Labh','Endowment',2,1,200000,0,16,25,8,59,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(837,'Jeevan Shikhar','Single Premium',0,0,100000,0,10,25,18,60,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(838,'Jeevan Pragati','Endowment',2,1,150000,0,12,20,12,45,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(841,'Bima Diamond','Money Back',2,1,100000,0,16,24,14,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','0408121620','1515151515'),
(843,'Aadhaar Stambh','Endowment',2,1,75000,300000,10,20,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(844,'Aadhaar Shila','Endowment',2,1,75000,300000,10,20,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(845,'Jeevan Umang','Whole Life',2,1,200000,0,45,100,0,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(846,'Jeevan Utkarsh','Single Premium',0,0,100000,0,12,25,8,55,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(847,'Jeevan Shiromani','Money Back',2,1,1000000,0,14,20,18,55,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(848,'Bima Shree','Money Back',2,1,1000000,0,14,20,8,55,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(850,'Jeevan Shanti','Annuity',0,0,150000,0,1,20,30,85,'S','1.8/1.8','N','Y','FALSE','Y','',''),
(853,'Nav Jeevan','Endowment',2,1,100000,0,10,40,0,65,'YHQMS','4.5/2.25','N','Y','TRUE','Y','',''),
(855,'Term Assurance Plan','Term Assurance',0,0,2500000,0,10,40,18,65,'YHS','18/18','N','N','FALSE','Y','',''),
(856,'Immediate Annuity Plan','Annuity',0,0,100000,0,0,0,30,85,'S','1.8/1.8','N','N','FALSE','Y','',''),
(857,'Immediate and Deferred Annuity Plan','Annuity',0,0,150000,0,1,20,30,85,'S','1.8/1.8','N','Y','FALSE','Y','',''),
(858,'Immediate and Deferred Annuity Plan','Annuity',0,0,150000,0,1,12,30,85,'S','1.8/1.8','N','Y','FALSE','Y','',''),
(859,'Term Assurance Plan','Term Assurance',0,0,500000,0,10,35,18,60,'YHQMES','18/18','N','N','FALSE','Y','',''),
(860,'Money Back Plan','Money Back',2,1,100000,0,14,20,18,50,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(861,'Endowment Plan','Endowment',2,1,100000,0,10,25,0,70,'YHQMS','4.5/2.25','N','Y','TRUE','Y','',''),
(862,'Immediate Annuity Plan','Annuity',0,0,150000,0,0,0,30,80,'S','1.8/1.8','N','Y','FALSE','Y','',''),
(863,'Money Back Plan','Money Back',2,1,100000,0,20,40,0,55,'YHQMS','4.5/2.25','N','Y','TRUE','Y','',''),
(864,'Money Back Plan','Money Back',2,1,100000,0,15,25,8,55,'YHQMS','4.5/2.25','N','Y','TRUE','Y','',''),
(865,'Savings Plan','Savings',0,0,30000,0,5,15,3,65,'YHQMS','4.5/2.25','N','Y','FALSE','Y','',''),
(866,'Single Premium Savings Plan','Single Premium',0,0,100000,0,10,15,3,60,'S','1.8/1.8','N','Y','FALSE','Y','',''),
(903,'Jeevan Arogya','Health',0,0,1000,4000,0,0,18,65,'YHQE','18/18','N','N','FALSE','Y','',''),
(904,'Jeevan Arogya','Health',0,0,1000,4000,0,0,18,65,'YHQE','18/18','N','N','FALSE','Y','',''),
(905,'Health Term Plan','Health',0,0,500000,0,10,35,18,65,'YHQM','18/18','N','N','FALSE','Y','',''),
(906,'Health Plan','Health',0,0,1000,4000,0,0,18,65,'YHQE','18/18','N','N','FALSE','Y','',''),
(914,'Endowment Plan','Endowment',2,1,100000,0,12,35,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(915,'Endowment Plan','Endowment',2,1,100000,0,15,35,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(916,'New Bima Bachat','Single Premium Money Back',0,0,35000,0,9,15,15,50,'S','1.8/1.8','Y','Y','FALSE','Y','03060912','15151515'),
(917,'Single Premium Plan','Single Premium',0,0,50000,0,10,25,1,65,'S','1.8/1.8','Y','Y','FALSE','Y','',''),
(920,'Money Back Plan','Money Back',2,1,100000,0,20,20,13,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','051015','202020'),
(921,'Money Back Plan','Money Back',2,1,100000,0,25,25,13,45,'YHQM','4.5/2.25','Y','Y','TRUE','Y','05101520','15151515'),
(932,'Children Money Back Plan','Children Money Back',2,1,100000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','Y','182022','202020'),
(933,'Endowment Plan','Endowment',2,1,100000,0,13,25,18,50,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(934,'Children Money Back Plan','Children Money Back',2,1,75000,0,13,25,0,12,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(935,'Unit Linked Endowment Plan','Unit Linked',0,0,50000,0,10,20,0,55,'YHQE','18/18','N','N','FALSE','Y','',''),
(936,'Endowment Plan','Endowment',2,1,200000,0,16,25,8,59,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(943,'Endowment Plan','Endowment',2,1,75000,300000,10,20,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(944,'Endowment Plan','Endowment',2,1,75000,300000,10,20,8,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(945,'Whole Life Plan','Whole Life',2,1,200000,0,15,15,0,55,'YHQM','4.5/2.25','Y','Y','TRUE','Y','',''),
(947,'Money Back Plan','Money Back',2,1,1000000,0,14,20,18,55,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(948,'Money Back Plan','Money Back',2,1,1000000,0,14,20,8,55,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(951,'Endowment Plan','Endowment',2,1,100000,0,10,20,8,55,'YHQM','4.5/2.25','N','Y','TRUE','Y','',''),
(955,'Term Assurance Plan','Term Assurance',0,0,2500000,0,10,40,18,65,'YHS','18/18','N','N','FALSE','Y','','');

-- ========================================================================= 3 base-premium tables
-- _bp0: every (plan, age, term, ppt) row of every BP table, from _spec, _tr and PLANS ages.
CREATE TABLE _bp0 AS
SELECT s.plan, s.tbl, s.kind, s.k, a.n AS age, t.n AS term,
  CASE r.rule WHEN 'T' THEN t.n WHEN 'F' THEN r.v WHEN 'D' THEN t.n - r.v ELSE t.n / 2 END AS ppt, r.x
FROM _spec s
JOIN PLANS p ON p.plan = s.plan
JOIN _tr r ON r.plan = s.plan
JOIN _n t ON t.n BETWEEN r.t1 AND r.t2 AND (t.n - r.t1) % r.step = 0
JOIN _n a ON a.n BETWEEN max(p.minage, r.amin) AND min(p.maxage, r.amax)
WHERE a.n + t.n BETWEEN s.minmat AND s.maxmat AND (r.rule <> 'F' OR t.n >= r.v + r.gap);

-- Plan 2 (whole life): one row per age, term = ppt = 80 - age but at least 40 (VP.setTerms).
INSERT INTO _bp0 SELECT 2, 'RATES', 'S', 2.0, a.n, max(80 - a.n, 40), max(80 - a.n, 40), NULL
FROM _n a JOIN PLANS p ON p.plan = 2 WHERE a.n BETWEEN p.minage AND p.maxage;

-- _bp: the rows with their sample rate r, per 1000 sum assured (p = ppt, single premium p = 1):
-- savings S: k * (1000 / (p + 0.05 p (term - (p - 1) / 2)) + age^2 / 800 * term / p)
-- term T:    k * (0.5 + age^2 / 900) * (term / p, or 0.8 term for a single premium)
CREATE TABLE _bp AS
SELECT plan, tbl, age, term, ppt, x,
  round(k * CASE kind
    WHEN 'T' THEN (0.5 + age * age / 900.0) * (CASE WHEN ppt <= 1 THEN term * 0.8 ELSE term * 1.0 / ppt END)
    ELSE 1000.0 / (max(ppt, 1) + 0.05 * max(ppt, 1) * (term - (max(ppt, 1) - 1) / 2.0)) + age * age / 800.0 * term / max(ppt, 1)
  END, 2) AS r
FROM _bp0 ORDER BY plan, age, term, ppt, x;

-- Generic BP tables: SELECT PREMIUM ... WHERE plan = ? and age = ? and term = ? and ppt = ?
-- (DBA readBPFactorFromDB), term list "ppt<>1", single premium rows ppt = 1.
CREATE TABLE RATES(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES';
CREATE TABLE RATES_CHILDREN(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_CHILDREN SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_CHILDREN';
CREATE TABLE RATES_END(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_END SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_END';
CREATE TABLE RATES_ENDW(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_ENDW SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_ENDW';
CREATE TABLE RATES_845(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_845 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_845';
CREATE TABLE RATES_847(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_847 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_847';
CREATE TABLE RATES_848(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_848 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_848';
CREATE TABLE RATES_860(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_860 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_860';
CREATE TABLE RATES_864(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_864 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_864';
CREATE TABLE RATES_SINGLE(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_SINGLE SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_SINGLE';
CREATE TABLE RATES_SINGLE_846(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_SINGLE_846 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_SINGLE_846';
CREATE TABLE RATES_TERM(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_TERM SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_TERM';
CREATE TABLE RATES_812(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_812 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_812';
CREATE TABLE RATES_PEN(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_PEN SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATES_PEN';
CREATE TABLE RATE_951(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATE_951 SELECT plan, age, term, ppt, r FROM _bp WHERE tbl = 'RATE_951';

-- RATES_MB: plan 834 reads "... and PREMIUM2 = ?" bound to its survival benefit option "1".."4"
-- (Mb_834 getSbIndex), so its rows come once per option. 820, 821, 832 leave PREMIUM2 empty.
CREATE TABLE RATES_MB(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL, PREMIUM2 INTEGER);
INSERT INTO RATES_MB SELECT b.plan, b.age, b.term, b.ppt, round(b.r * (0.85 + 0.15 * o.n), 2), o.n
FROM _bp b JOIN _n o ON o.n BETWEEN 1 AND 4 WHERE b.tbl = 'RATES_MB' AND b.plan = 834 ORDER BY b.age, b.term, o.n;
INSERT INTO RATES_MB SELECT plan, age, term, ppt, r, NULL FROM _bp WHERE tbl = 'RATES_MB' AND plan <> 834;

-- RATES_165 (plan 165): the screen reads column SUM, the maturity amount per 100 of monthly
-- premium (Sp_165 getRate165), term list "term > 9".
CREATE TABLE RATES_165(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL, SUM REAL);
INSERT INTO RATES_165 SELECT plan, age, term, ppt, r, round(1200 * term * (1 + 0.02 * term) * (1 - age / 400.0), 0)
FROM _bp WHERE tbl = 'RATES_165';

-- RATES_178 (plan 178): the term spinner lists aperiod (premium paying period 10/15/20) and the
-- premium is read by aperiod (DBA:485). term holds the whole-life term 100 - age.
CREATE TABLE RATES_178(plan INTEGER, age INTEGER, term INTEGER, aperiod INTEGER, ppt INTEGER, PREMIUM REAL);
INSERT INTO RATES_178 SELECT plan, age, 100 - age, term, ppt, r FROM _bp WHERE tbl = 'RATES_178';

-- RATES_186 (plan 186): Premium2 is the renewal premium rate (getRate186sub).
CREATE TABLE RATES_186(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL, Premium2 REAL);
INSERT INTO RATES_186 SELECT plan, age, term, ppt, r, round(r * 0.9, 2) FROM _bp WHERE tbl = 'RATES_186';

-- RATE_853: "Option One" reads PREMIUM (term list "premium<>'0'", ages up to 60), "Option Two"
-- reads PREMIUM2 (term list "premium2<>''", ages 45 to 65), "Single Premium Option" reads the
-- ppt = 1 rows (every age and term).
CREATE TABLE RATE_853(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, PREMIUM REAL, PREMIUM2 REAL);
INSERT INTO RATE_853 SELECT plan, age, term, ppt,
  CASE WHEN ppt = 1 OR age <= 60 THEN r ELSE 0 END,
  CASE WHEN ppt <> 1 AND age >= 45 THEN round(r * 1.1, 2) END
FROM _bp WHERE tbl = 'RATE_853';

-- RATE_855 (plan 855): LPREMIUMRATE (level cover) or IPREMIUMRATE (increasing cover) by
-- aperiod 1 male non-smoker, 2 male smoker, 3 female non-smoker, 4 female smoker.
CREATE TABLE RATE_855(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, aperiod INTEGER, LPREMIUMRATE REAL, IPREMIUMRATE REAL);
INSERT INTO RATE_855 SELECT b.plan, b.age, b.term, b.ppt, o.n,
  round(b.r * CASE o.n WHEN 1 THEN 1.0 WHEN 2 THEN 1.5 WHEN 3 THEN 0.85 ELSE 1.3 END, 2),
  round(b.r * 1.25 * CASE o.n WHEN 1 THEN 1.0 WHEN 2 THEN 1.5 WHEN 3 THEN 0.85 ELSE 1.3 END, 2)
FROM _bp b JOIN _n o ON o.n BETWEEN 1 AND 4 WHERE b.tbl = 'RATE_855' ORDER BY b.age, b.term, b.ppt, o.n;

-- RATE_955 (plan 955): RATE by gender M/F, option 1 (level) / 2 (increasing), smoker S/N.
CREATE TABLE RATE_955(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, gender TEXT, option INTEGER, smoker TEXT, RATE REAL);
INSERT INTO RATE_955 SELECT b.plan, b.age, b.term, b.ppt, g.gender, o.n, s.smoker,
  round(b.r * g.f * s.f * CASE o.n WHEN 1 THEN 1.0 ELSE 1.25 END, 2)
FROM _bp b JOIN (SELECT 'M' AS gender, 1.0 AS f UNION ALL SELECT 'F', 0.85) g
JOIN (SELECT 'N' AS smoker, 1.0 AS f UNION ALL SELECT 'S', 1.5) s
JOIN _n o ON o.n BETWEEN 1 AND 2 WHERE b.tbl = 'RATE_955' ORDER BY b.age, b.term, b.ppt, g.gender DESC, o.n, s.smoker;

-- RATE_859 (plan 859): aperiod 1 regular premium, 2 single premium (ppt 1), 3 limited
-- premium ppt 10, 4 limited premium ppt 5 (DBA:419-434, 1397-1405, 1480-1492). Aperiod 1 also
-- has the ppt 5 rates: the compare branch of Sp_859 sets no premium option, takes the first
-- limited ppt (5) and reads it with aperiod 1. Those rows follow the regular row (ppt = term)
-- of their age and term, so the form's regular ppt list still starts with the term.
CREATE TABLE RATE_859(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, aperiod INTEGER, PREMIUM REAL);
INSERT INTO RATE_859 SELECT plan, age, term, ppt, x, r FROM _bp WHERE tbl = 'RATE_859'
ORDER BY age, term, x = 1 AND ppt <> term, ppt, x;

-- RATE_861 (plan 861): aperiod 1 = Option A / Option 1, aperiod 2 = Option B / Option 2.
-- Single premium rows have ppt 1, limited premium rows ppt 5 or 10.
CREATE TABLE RATE_861(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, aperiod INTEGER, PREMIUM REAL);
INSERT INTO RATE_861 SELECT plan, age, term, ppt, x, round(r * CASE x WHEN 2 THEN 1.05 ELSE 1.0 END, 2)
FROM _bp WHERE tbl = 'RATE_861';

-- RATES_863 (plan 863): aperiod 1 = female, 2 = male (Mb_863 sets the index from the gender).
CREATE TABLE RATES_863(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, aperiod INTEGER, PREMIUM REAL);
INSERT INTO RATES_863 SELECT b.plan, b.age, b.term, b.ppt, o.n, round(b.r * CASE o.n WHEN 1 THEN 0.97 ELSE 1.0 END, 2)
FROM _bp b JOIN _n o ON o.n BETWEEN 1 AND 2 WHERE b.tbl = 'RATES_863' ORDER BY b.age, b.term, b.ppt, o.n;

-- RATES_866 (plan 866): single premium rows (ppt 1) by sboption 1 or 2 (Option 1 / Option 2).
CREATE TABLE RATES_866(plan INTEGER, age INTEGER, term INTEGER, ppt INTEGER, sboption INTEGER, PREMIUM REAL);
INSERT INTO RATES_866 SELECT plan, age, term, ppt, x, round(r * CASE x WHEN 2 THEN 1.1 ELSE 1.0 END, 2)
FROM _bp WHERE tbl = 'RATES_866';

-- RATE_905 (plan 905): MALE or FEMALE rate by option BO1 (level) / BO2 (increasing), age, term.
-- plan and ppt are kept for the record; the code keys on option, age and term only.
CREATE TABLE RATE_905(plan INTEGER, option TEXT, age INTEGER, term INTEGER, ppt INTEGER, MALE REAL, FEMALE REAL);
INSERT INTO RATE_905 SELECT b.plan, o.option, b.age, b.term, b.ppt, round(b.r * o.f, 2), round(b.r * o.f * 0.85, 2)
FROM _bp b JOIN (SELECT 'BO1' AS option, 1.0 AS f UNION ALL SELECT 'BO2', 1.25) o WHERE b.tbl = 'RATE_905'
ORDER BY b.age, b.term, o.option;

-- ===================================================================================== 4 riders
-- slridermas: one row per plan and rider, applicableplans holds the single plan number so the
-- comma-list LIKE match of DBA:940 finds exactly that plan. riderid 1 accident benefit (DAB),
-- 2 term rider (TR), 3 critical illness rider (CIR). multiples must not be 0 (PV:266).
CREATE TABLE slridermas(riderid INTEGER, ridername TEXT, applicableplans TEXT, minsum INTEGER, maxsum INTEGER,
  minage INTEGER, maxage INTEGER, riderceasingage INTEGER, minterm INTEGER, maxterm INTEGER, multiples INTEGER, applicablemodes TEXT);
INSERT INTO slridermas SELECT 1, 'Accident Benefit Rider', CAST(plan AS TEXT), 10000, 5000000, 18, 60, 70, 1, 100, 5000, 'YHQMS'
FROM _rt WHERE instr(riders, 'D') > 0 ORDER BY plan;
INSERT INTO slridermas SELECT 2, 'Term Rider', CAST(plan AS TEXT), 100000, 2500000, 18, 50, 65, 5, 35, 5000, 'YHQMS'
FROM _rt WHERE instr(riders, 'T') > 0 ORDER BY plan;
INSERT INTO slridermas SELECT 3, 'Critical Illness Rider', CAST(plan AS TEXT), 100000, 1000000, 18, 55, 70, 5, 35, 5000, 'YHQMS'
FROM _rt WHERE instr(riders, 'C') > 0 ORDER BY plan;

-- _rc: the (age, term, ppt) rows the riders of each plan look up, with sample rates:
-- cir and tr per 1000 rider sum, pwb in percent of premium.
CREATE TABLE _rc AS
SELECT DISTINCT m.plan, m.cir, m.tr, m.pwb, b.age, b.term, b.ppt,
  round(1.2 * (0.3 + b.age * b.age / 2000.0) * (CASE WHEN b.ppt <= 1 THEN b.term * 0.8 ELSE b.term * 1.0 / b.ppt END), 2) AS cirrate,
  round((0.3 + b.age * b.age / 2000.0) * (CASE WHEN b.ppt <= 1 THEN b.term * 0.8 ELSE b.term * 1.0 / b.ppt END), 2) AS trrate,
  round(1 + b.age / 20.0 + b.term / 10.0, 2) AS pwbrate
FROM _rt m JOIN _bp b ON b.plan = m.bp;

-- CIR tables, read as SELECT premium ... WHERE age = ? and term = ? and ppt = ? (getCIRFactor).
CREATE TABLE CRITICAL(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CRITICAL SELECT DISTINCT age, term, ppt, cirrate FROM _rc WHERE cir = 'CRITICAL' ORDER BY age, term, ppt;
CREATE TABLE CRITICAL48(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CRITICAL48 SELECT DISTINCT age, term, ppt, cirrate FROM _rc WHERE cir = 'CRITICAL48' ORDER BY age, term, ppt;
CREATE TABLE CRITICAL162(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CRITICAL162 SELECT DISTINCT age, term, ppt, cirrate FROM _rc WHERE cir = 'CRITICAL162' ORDER BY age, term, ppt;
CREATE TABLE CIR_860(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CIR_860 SELECT DISTINCT age, term, ppt, cirrate FROM _rc WHERE cir = 'CIR_860' ORDER BY age, term, ppt;
CREATE TABLE CIR_863(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CIR_863 SELECT DISTINCT age, term, ppt, cirrate FROM _rc WHERE cir = 'CIR_863' ORDER BY age, term, ppt;

-- CIR_NEW and CIR_847 are read in two shapes (db.md section 5.1): SELECT Rate ... WHERE plan LIKE
-- <list> and age, term, ppt, gender (getCirFactor: 814, 815, 820, 821, 830, 836, 838, 845, 914,
-- 915, 920, 921, 933, 936, 945, 947 on CIR_NEW and 948 on CIR_847) and SELECT premium ... WHERE
-- age, term, ppt (getCIRFactor: 951 on CIR_NEW, 847 and 848 on CIR_847). Every row carries both
-- columns; plan lists the plans that look the row up, gender is M or F.
CREATE TABLE CIR_NEW(plan TEXT, age INTEGER, term INTEGER, ppt INTEGER, gender TEXT, Rate REAL, premium REAL);
INSERT INTO CIR_NEW SELECT c.plans, c.age, c.term, c.ppt, g.gender, round(c.cirrate * g.f, 2), c.cirrate
FROM (SELECT group_concat(plan, ',') AS plans, age, term, ppt, cirrate FROM _rc WHERE cir = 'CIR_NEW' GROUP BY age, term, ppt) c
JOIN (SELECT 'M' AS gender, 1.0 AS f UNION ALL SELECT 'F', 1.05) g ORDER BY c.age, c.term, c.ppt, g.gender;
CREATE TABLE CIR_847(plan TEXT, age INTEGER, term INTEGER, ppt INTEGER, gender TEXT, Rate REAL, premium REAL);
INSERT INTO CIR_847 SELECT c.plans, c.age, c.term, c.ppt, g.gender, round(c.cirrate * g.f, 2), c.cirrate
FROM (SELECT group_concat(plan, ',') AS plans, age, term, ppt, cirrate FROM _rc WHERE cir = 'CIR_847' GROUP BY age, term, ppt) c
JOIN (SELECT 'M' AS gender, 1.0 AS f UNION ALL SELECT 'F', 1.05) g ORDER BY c.age, c.term, c.ppt, g.gender;

-- Term rider tables, read as SELECT rate ... WHERE age = ? and term = ? and premterm = ?
-- (getTermRiderFactor binds the ppt to premterm).
CREATE TABLE TR(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR' ORDER BY age, term, ppt;
CREATE TABLE TR162(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR162 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR162' ORDER BY age, term, ppt;
CREATE TABLE NEWTR(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO NEWTR SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'NEWTR' ORDER BY age, term, ppt;
CREATE TABLE TERM830(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TERM830 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TERM830' ORDER BY age, term, ppt;
CREATE TABLE TR833(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR833 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR833' ORDER BY age, term, ppt;
CREATE TABLE TR836(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR836 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR836' ORDER BY age, term, ppt;
CREATE TABLE TR845(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR845 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR845' ORDER BY age, term, ppt;
CREATE TABLE TR_847(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR_847 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR_847' ORDER BY age, term, ppt;
CREATE TABLE TR860(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR860 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR860' ORDER BY age, term, ppt;
CREATE TABLE TR_861(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR_861 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR_861' ORDER BY age, term, ppt;
CREATE TABLE TR_863(age INTEGER, term INTEGER, premterm INTEGER, rate REAL);
INSERT INTO TR_863 SELECT DISTINCT age, term, ppt, trrate FROM _rc WHERE tr = 'TR_863' ORDER BY age, term, ppt;

-- TRNBN (plan 171): the term rider is priced with ppt 1 (PC:904), and DBA:753-765 also runs
-- SELECT rate5 / rate10 ... WHERE age = ?, so those columns exist too.
CREATE TABLE TRNBN(age INTEGER, term INTEGER, premterm INTEGER, rate REAL, rate5 REAL, rate10 REAL);
INSERT INTO TRNBN SELECT DISTINCT age, term, 1, round((0.3 + age * age / 2000.0) * term * 0.8, 2),
  round((0.3 + age * age / 2000.0) * 4, 2), round((0.3 + age * age / 2000.0) * 8, 2)
FROM _rc WHERE tr = 'TRNBN' ORDER BY age, term;

-- NEWPLANTR: plan 866 reads rate WHERE age, term, ppt (DBA:772), plan 865 reads RATE WHERE
-- PLAN = '865' and AGE, TERM, PPT (DBA:730). The 865 rows are added in section 8.
CREATE TABLE NEWPLANTR(PLAN INTEGER, AGE INTEGER, TERM INTEGER, PPT INTEGER, RATE REAL);
INSERT INTO NEWPLANTR SELECT DISTINCT plan, age, term, ppt, trrate FROM _rc WHERE tr = 'NEWPLANTR' ORDER BY plan, age, term, ppt;

-- TR159 (plan 159 through GetTR): rate WHERE Cage (child age) = ? and Page (proposer age,
-- banded 20, 26, 31, 36, 41, 46, else the age itself) = ? and Ppt = ?.
CREATE TABLE TR159(Cage INTEGER, Page INTEGER, Ppt INTEGER, rate REAL);
INSERT INTO TR159 SELECT DISTINCT b.age, p.n, b.ppt, round((0.3 + p.n * p.n / 2000.0) * (CASE WHEN b.ppt <= 1 THEN b.term * 0.8 ELSE 1 END), 2)
FROM _bp b JOIN _n p ON p.n BETWEEN 18 AND 60 WHERE b.plan = 159 ORDER BY b.age, p.n, b.ppt;

-- PWB (premium waiver) through RiderPWB: SELECT premium ... WHERE age = ? and term = ? and
-- ppt = ?, percent of premium. Plans that pass the parent age (PC:853) send age 0 unless the
-- screen set it, so every (term, ppt) has an age 0 row as well.
CREATE TABLE CRITICAL_PWB(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CRITICAL_PWB SELECT DISTINCT age, term, ppt, pwbrate FROM _rc WHERE pwb = 'CRITICAL_PWB'
UNION SELECT DISTINCT 0, term, ppt, round(1 + term / 10.0, 2) FROM _rc WHERE pwb = 'CRITICAL_PWB' ORDER BY 1, 2, 3;
CREATE TABLE CRITICAL_PWB48(age INTEGER, term INTEGER, ppt INTEGER, premium REAL);
INSERT INTO CRITICAL_PWB48 SELECT DISTINCT age, term, ppt, pwbrate FROM _rc WHERE pwb = 'CRITICAL_PWB48'
UNION SELECT DISTINCT 0, term, ppt, round(1 + term / 10.0, 2) FROM _rc WHERE pwb = 'CRITICAL_PWB48' ORDER BY 1, 2, 3;

-- PWB_832 is read in two shapes (db.md section 5.2): RiderPWB reads premium WHERE age, term,
-- ppt and GetPwb reads RATE WHERE Term = ? and frompage <= ? and ? <= topage. The first set of
-- rows below serves RiderPWB (frompage/topage empty), the second GetPwb (age/ppt empty).
CREATE TABLE PWB_832(age INTEGER, term INTEGER, ppt INTEGER, premium REAL, frompage INTEGER, topage INTEGER, RATE REAL);
INSERT INTO PWB_832(age, term, ppt, premium) SELECT DISTINCT age, term, ppt, pwbrate FROM _rc WHERE pwb = 'PWB_832'
UNION SELECT DISTINCT 0, term, ppt, round(1 + term / 10.0, 2) FROM _rc WHERE pwb = 'PWB_832' ORDER BY 1, 2, 3;

-- _band: proposer age bands for the GetPwb tables (GetPwb bands ages 20 to 50 to 20, 26, 31,
-- 36, 41, 46 and passes other ages as they are).
CREATE TABLE _band(frompage INTEGER, topage INTEGER);
INSERT INTO _band VALUES (0,17),(18,25),(26,30),(31,35),(36,40),(41,45),(46,50),(51,55),(56,60),(61,65),(66,75);
INSERT INTO PWB_832(term, frompage, topage, RATE) SELECT t.n, b.frompage, b.topage, round(1 + (b.frompage + b.topage) / 40.0 + t.n / 10.0, 2)
FROM _n t JOIN _band b WHERE t.n BETWEEN 1 AND 50 ORDER BY t.n, b.frompage;
CREATE TABLE PWB178(Term INTEGER, frompage INTEGER, topage INTEGER, RATE REAL);
INSERT INTO PWB178 SELECT t.n, b.frompage, b.topage, round(1 + (b.frompage + b.topage) / 40.0 + t.n / 10.0, 2)
FROM _n t JOIN _band b WHERE t.n BETWEEN 1 AND 50 ORDER BY t.n, b.frompage;
CREATE TABLE PWB184(Term INTEGER, frompage INTEGER, topage INTEGER, RATE REAL);
INSERT INTO PWB184 SELECT t.n, b.frompage, b.topage, round(1 + (b.frompage + b.topage) / 40.0 + t.n / 10.0, 2)
FROM _n t JOIN _band b WHERE t.n BETWEEN 1 AND 50 ORDER BY t.n, b.frompage;
-- PWB_860 is also read with SELECT * and getColumnIndex("FROMPAGE"), ("TOPAGE"), ("RATE").
CREATE TABLE PWB_860(TERM INTEGER, FROMPAGE INTEGER, TOPAGE INTEGER, RATE REAL);
INSERT INTO PWB_860 SELECT t.n, b.frompage, b.topage, round(1 + (b.frompage + b.topage) / 40.0 + t.n / 10.0, 2)
FROM _n t JOIN _band b WHERE t.n BETWEEN 1 AND 50 ORDER BY t.n, b.frompage;
-- PWB102: RATE WHERE Page (banded proposer age) = ? and Term = ? (plan 41, 102 and the default).
CREATE TABLE PWB102(Page INTEGER, Term INTEGER, RATE REAL);
INSERT INTO PWB102 SELECT p.n, t.n, round(1 + p.n / 20.0 + t.n / 10.0, 2)
FROM _n p JOIN _n t WHERE p.n BETWEEN 18 AND 75 AND t.n BETWEEN 1 AND 50 ORDER BY p.n, t.n;
-- PWB159: RATE WHERE Cage (child age) = ? and Page (banded proposer age) = ?.
CREATE TABLE PWB159(Cage INTEGER, Page INTEGER, RATE REAL);
INSERT INTO PWB159 SELECT c.n, p.n, round(1 + p.n / 20.0 + (18 - c.n) / 10.0, 2)
FROM _n c JOIN _n p WHERE c.n BETWEEN 0 AND 17 AND p.n BETWEEN 18 AND 75 ORDER BY c.n, p.n;

-- Special accident benefit tables, SELECT rate ... WHERE term = ? and ppt = ? (getDAB_special),
-- per 1000 of DAB sum (ADDB_936 is a multiplier of the standard DAB premium, PC:782).
-- Terms and ppts 1 to 50 cover the terms the code passes, including 70 - age (PC:539); ADDB_845
-- goes to term 70 for 70 - age at young ages (PC:568).
CREATE TABLE _dab AS SELECT t.n AS term, p.n AS ppt, round(0.5 + 0.5 * t.n / p.n, 2) AS rate
FROM _n t JOIN _n p WHERE t.n BETWEEN 1 AND 70 AND p.n BETWEEN 1 AND 50 ORDER BY t.n, p.n;
CREATE TABLE DAB162(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO DAB162 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE DAB168(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO DAB168 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE DAB169(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO DAB169 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE DAB833(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO DAB833 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE DAB_853(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO DAB_853 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE ADDB_845(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_845 SELECT * FROM _dab;
CREATE TABLE ADDB_847(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_847 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE ADDB_860(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_860 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE ADDB_861(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_861 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE ADDB_916(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_916 SELECT * FROM _dab WHERE term <= 50;
CREATE TABLE ADDB_936(term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO ADDB_936 SELECT term, ppt, round(0.9 + 0.1 * term / ppt, 2) FROM _dab WHERE term <= 50;

-- ============================================================= 5 rebates, bonuses, other lookups
-- REBATE: sum assured rebate per 1000 sum assured, by band minsa..maxsa (bound literally).
-- Plain plans: no ppt / strmode (term assurance plans a tenth of the others). 178, 807, 818,
-- 853, 863 add strmode S (single) or O (other). 861: ppt 20 (term up to 20) or 25, and strmode. 816 / 916: ppt = term, rebate in percent of
-- the premium (PC:365). 855 / 955: ppt = age band 30 / 50 / 99, strmode = benefit option L or I,
-- rebate in percent of the rate. 859: ppt 0, flat reduction of the rate per 1000.
CREATE TABLE REBATE(plan INTEGER, minsa INTEGER, maxsa INTEGER, rebate REAL, ppt INTEGER, strmode TEXT);
CREATE TABLE _sab(minsa INTEGER, maxsa INTEGER, rebate REAL);
INSERT INTO _sab VALUES (0,199999,0),(200000,499999,1),(500000,999999,1.5),(1000000,999999999,2);
INSERT INTO REBATE SELECT r.plan, s.minsa, s.maxsa, s.rebate * CASE WHEN r.bp IN (SELECT plan FROM _spec WHERE kind = 'T') THEN 0.1 ELSE 1 END, NULL, NULL
FROM _rt r JOIN _sab s
WHERE r.bp IS NOT NULL AND r.plan NOT IN (178, 807, 818, 853, 863, 861, 816, 916, 855, 955, 859) ORDER BY r.plan, s.minsa;
INSERT INTO REBATE SELECT r.plan, s.minsa, s.maxsa, s.rebate + (m.strmode = 'S') * 0.5, NULL, m.strmode FROM _rt r JOIN _sab s
JOIN (SELECT 'O' AS strmode UNION ALL SELECT 'S') m WHERE r.plan IN (178, 807, 818, 853, 863) ORDER BY r.plan, m.strmode, s.minsa;
INSERT INTO REBATE SELECT 861, s.minsa, s.maxsa, s.rebate + (m.strmode = 'S') * 0.5, p.ppt, m.strmode FROM _sab s
JOIN (SELECT 'O' AS strmode UNION ALL SELECT 'S') m JOIN (SELECT 20 AS ppt UNION ALL SELECT 25) p ORDER BY p.ppt, m.strmode, s.minsa;
INSERT INTO REBATE SELECT r.plan, s.minsa, s.maxsa, s.rebate, t.term, NULL FROM _rt r JOIN _sab s
JOIN (SELECT 9 AS term UNION ALL SELECT 12 UNION ALL SELECT 15) t WHERE r.plan IN (816, 916) ORDER BY r.plan, t.term, s.minsa;
INSERT INTO REBATE SELECT r.plan, s.minsa, s.maxsa, s.rebate, a.band, o.opt FROM _rt r
JOIN (SELECT 0 AS minsa, 4999999 AS maxsa, 0 AS rebate UNION ALL SELECT 5000000, 9999999, 4 UNION ALL SELECT 10000000, 999999999, 8) s
JOIN (SELECT 30 AS band UNION ALL SELECT 50 UNION ALL SELECT 99) a JOIN (SELECT 'L' AS opt UNION ALL SELECT 'I') o
WHERE r.plan IN (855, 955) ORDER BY r.plan, a.band, o.opt, s.minsa;
INSERT INTO REBATE VALUES (859,0,999999,0,0,NULL),(859,1000000,2499999,0.2,0,NULL),(859,2500000,999999999,0.4,0,NULL);

-- NEWFINALBONUS: final additional bonus per 1000 sum assured by term band; FAB1..FAB4 by sum
-- assured band (PlanModel.setFABColumn). PLANS lists every with-profit plan number.
CREATE TABLE NEWFINALBONUS(PLANS TEXT, FromTerm INTEGER, ToTerm INTEGER, FAB1 INTEGER, FAB2 INTEGER, FAB3 INTEGER, FAB4 INTEGER);
INSERT INTO NEWFINALBONUS SELECT (SELECT group_concat(plan, ',') FROM PLANS WHERE profits = 'Y'), f, t, a, b, c, d FROM
(SELECT 15 AS f, 19 AS t, 10 AS a, 15 AS b, 20 AS c, 25 AS d UNION ALL SELECT 20, 24, 20, 30, 40, 50
 UNION ALL SELECT 25, 29, 30, 45, 60, 80 UNION ALL SELECT 30, 100, 40, 60, 80, 100);

-- Age_extra: extra premium per 1000 sum assured for an age proved late (PC:424-458, minimum
-- 1.5). Keys as the code sends them: the 8xx number for 9xx plans, 818SP / 818AP for single /
-- other modes of 818, term = ppt for 820 and 863, ppt = term for 817 and 833.
CREATE TABLE Age_extra(plan TEXT, age INTEGER, term INTEGER, ppt INTEGER, rate REAL);
INSERT INTO Age_extra SELECT DISTINCT
  CASE WHEN plan = 818 AND ppt = 1 THEN '818SP' WHEN plan = 818 THEN '818AP' ELSE CAST(plan AS TEXT) END,
  age, CASE WHEN plan IN (820, 863) THEN ppt ELSE term END, CASE WHEN plan IN (817, 833) THEN term ELSE ppt END,
  2 + age / 20
FROM _bp ORDER BY 1, 2, 3, 4;

-- medical: requirements by total sum at risk (msucstart..msucend) and age (agestart..ageend).
-- The first matching row is used.
CREATE TABLE medical(msucstart INTEGER, msucend INTEGER, agestart INTEGER, ageend INTEGER, requirements TEXT);
INSERT INTO medical VALUES
(-999999999,1000000,0,35,'Non-medical: declaration of good health.'),
(1000001,2500000,0,35,'Medical examination by a doctor.'),
(2500001,999999999,0,35,'Medical examination, ECG and blood tests.'),
(-999999999,500000,36,45,'Non-medical: declaration of good health.'),
(500001,1500000,36,45,'Medical examination by a doctor.'),
(1500001,999999999,36,45,'Medical examination, ECG and blood tests.'),
(-999999999,200000,46,120,'Medical examination by a doctor.'),
(200001,999999999,46,120,'Medical examination, ECG and blood tests.');

-- joint (plan 89): years added to the younger age for an age difference diff.
CREATE TABLE joint(diff INTEGER, addage INTEGER);
INSERT INTO joint SELECT n, CASE WHEN n <= 2 THEN 0 ELSE (n - 1) / 2 END FROM _n WHERE n <= 60;

-- Commission: commission percent by plan (8xx number for 9xx plans, also every other plan).
-- Columns t<ppt band>_<year>: ppt under 5, 5-9, 10-14, 15 and over; year 1, years 2-3, later.
CREATE TABLE Commission(plan INTEGER, t2_1 REAL, t2_23 REAL, t2_sub REAL, t5_1 REAL, t5_23 REAL, t5_sub REAL,
  t10_1 REAL, t10_23 REAL, t10_sub REAL, t15_1 REAL, t15_23 REAL, t15_sub REAL, singlemode REAL, bonuscomn TEXT);
INSERT INTO Commission SELECT plan, 5, 2, 2, 14, 5, 5, 20, 7.5, 5, 25, 7.5, 5, 2, CASE WHEN profits = 'Y' THEN 'True' ELSE 'False' END
FROM PLANS ORDER BY plan;

-- NewBonus (GetMaturity): declared bonus per 1000 sum assured by category and year yy.
-- Sample years 2016 to 2020; GetMaturity applies the latest one (DFirst_max) to the future
-- years of a policy. BonusJM / BonusAD by sum assured and term band.
CREATE TABLE NewBonus(bonuscat TEXT, yy INTEGER, FromSA INTEGER, ToSA INTEGER, FromTerm INTEGER, ToTerm INTEGER, BonusJM REAL, BonusAD REAL);
INSERT INTO NewBonus SELECT c.cat, 2016 + y.n, 0, 999999999, t.f, t.t, c.b + t.a, c.b + t.a
FROM (SELECT 'EN' AS cat, 40 AS b UNION ALL SELECT 'JMTC', 38 UNION ALL SELECT 'JSRK', 40 UNION ALL SELECT 'JD', 40
  UNION ALL SELECT 'JA', 42 UNION ALL SELECT 'JB1', 38 UNION ALL SELECT 'JANU', 40 UNION ALL SELECT 'MB', 36
  UNION ALL SELECT 'JS', 36 UNION ALL SELECT 'WL', 55 UNION ALL SELECT 'CF', 40 UNION ALL SELECT 'CC', 40
  UNION ALL SELECT 'JMJS', 38) c
JOIN _n y ON y.n BETWEEN 0 AND 4
JOIN (SELECT 0 AS f, 10 AS t, 0 AS a UNION ALL SELECT 11, 15, 2 UNION ALL SELECT 16, 20, 4 UNION ALL SELECT 21, 100, 6) t
ORDER BY c.cat, y.n, t.f;

-- FinalBonus (GetMaturity FBonus): final bonus per 1000 sum assured by term and sum band.
CREATE TABLE FinalBonus(FromTerm INTEGER, ToTerm INTEGER, FromSA INTEGER, ToSA INTEGER, FAB REAL);
INSERT INTO FinalBonus VALUES
(15,19,0,199999,15),(15,19,200000,999999999,25),(20,24,0,199999,30),(20,24,200000,999999999,50),
(25,29,0,199999,45),(25,29,200000,999999999,80),(30,100,0,199999,60),(30,100,200000,999999999,100);

-- Expense_802 (ULIP 835 / 935): yearly mortality charge LC per 1000 sum assured by age.
CREATE TABLE Expense_802(Age INTEGER, LC REAL);
INSERT INTO Expense_802 SELECT n, round(0.6 + n * n / 1200.0, 3) FROM _n WHERE n <= 100;

-- ADPREMIUM (getAdvModeFactor / getAdvTFactor, no callers): factor by mode and instalments.
CREATE TABLE ADPREMIUM(MODE TEXT, INST INTEGER, FACTOR REAL);
INSERT INTO ADPREMIUM SELECT m.mode, i.n, round(i.n * m.f * (1 - 0.02 * i.n), 4)
FROM (SELECT 'Y' AS mode, 1.0 AS f UNION ALL SELECT 'H', 0.49 UNION ALL SELECT 'T', 1.0) m
JOIN _n i ON i.n BETWEEN 1 AND 5 ORDER BY m.mode, i.n;

-- Registration: written by insertRegisterInfo (register/Saveinfo); empty in the asset.
CREATE TABLE Registration(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, city TEXT, mobile TEXT, regmobile TEXT,
  couponcode TEXT, usercode TEXT, registercode TEXT, dor TEXT, status TEXT);

-- ============================================================================= 6 annuity tables
-- Annuity rates: yearly annuity per 1000 of purchase price, whole numbers. YLY, HLY, QLY, MLY
-- are for yearly, half-yearly, quarterly and monthly payment, each stated as a yearly amount
-- (the screens divide by the instalments). Deferred rows of PENRATE_850 and PENRATE_857 hold
-- HLY, QLY, MLY as percent of YLY (Pe_850:734, Pe_857:936).
-- _opt: annuity options A to J: yearly rate at age 0 (rate rises 0.6 a year of age), joint life.
CREATE TABLE _opt(option TEXT, base REAL, joint INTEGER);
INSERT INTO _opt VALUES ('A',42,0),('B',41,0),('C',39.5,0),('D',37.5,0),('E',35,0),('F',30,0),('G',32,0),('H',40,1),('I',37,1),('J',29,1);
-- _ann: immediate (def 0) and deferred annuity rates y by age, option, deferment and joint age
-- (jl '' for single life, '0' for deferred single life of PENRATE_850 and PENRATE_857).
-- Joint life rates use the average of both ages; every deferred year adds 3.
CREATE TABLE _ann AS
SELECT a.n AS age, o.option, 0 AS def, '' AS jl, o.base + a.n * 0.6 AS y FROM _n a JOIN _opt o WHERE o.joint = 0 AND a.n BETWEEN 30 AND 85
UNION ALL SELECT a.n, o.option, 0, j.n, o.base + (a.n + j.n) * 0.3 FROM _n a JOIN _n j JOIN _opt o
  WHERE o.joint = 1 AND a.n BETWEEN 30 AND 85 AND j.n BETWEEN 30 AND 85
UNION ALL SELECT a.n, 'A', d.n, '', 42 + a.n * 0.6 + d.n * 3 FROM _n a JOIN _n d
  WHERE a.n BETWEEN 30 AND 79 AND d.n BETWEEN 1 AND CASE WHEN a.n > 60 THEN 80 - a.n ELSE 20 END
UNION ALL SELECT a.n, 'B', d.n, j.n, 40 + (a.n + j.n) * 0.3 + d.n * 3 FROM _n a JOIN _n d JOIN _n j
  WHERE a.n BETWEEN 30 AND 79 AND d.n BETWEEN 1 AND CASE WHEN a.n > 60 THEN 80 - a.n ELSE 20 END AND j.n BETWEEN 30 AND 79;

-- PENRATE_189 (plan 189, also plan 818 at the vesting age): by age and option 0 to 9
-- (Pe_189 getOptionValue: 0 life, 1-4 guaranteed 5/10/15/20 years, 5 return of purchase price,
-- 6 increasing, 7-8 joint life, 9 joint life with return of purchase price).
CREATE TABLE PENRATE_189(age INTEGER, option INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_189 SELECT age, option, round(y), round(y * 0.98), round(y * 0.97), round(y * 0.96) FROM
(SELECT a.n AS age, o.n AS option, CASE o.n WHEN 5 THEN 55 + a.n * 0.05 WHEN 9 THEN 53 + a.n * 0.05
  ELSE 35 + a.n * 0.7 - CASE o.n WHEN 0 THEN 0 WHEN 1 THEN 1 WHEN 2 THEN 3 WHEN 3 THEN 6 WHEN 4 THEN 9
  WHEN 6 THEN 15 WHEN 7 THEN 5 ELSE 10 END END AS y
 FROM _n a JOIN _n o WHERE a.n BETWEEN 20 AND 100 AND o.n BETWEEN 0 AND 9) ORDER BY age, option;

-- PENRATE_850 (plan 850): WHERE age, option, type, deferment, jointlife. Immediate (type I):
-- deferment '', options A to G jointlife '', H, I, J one row per joint life age. Deferred
-- (type D): option A single life (jointlife '0') and B joint life (one row per joint age),
-- deferment 1 to 20 (80 - age above age 60).
CREATE TABLE PENRATE_850(age INTEGER, option TEXT, type TEXT, deferment INTEGER, jointlife INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_850 SELECT age, option, CASE def WHEN 0 THEN 'I' ELSE 'D' END, CASE def WHEN 0 THEN '' ELSE def END,
  CASE WHEN def > 0 AND jl = '' THEN '0' ELSE jl END, round(y),
  CASE def WHEN 0 THEN round(y * 0.98) ELSE 98 END, CASE def WHEN 0 THEN round(y * 0.97) ELSE 97 END, CASE def WHEN 0 THEN round(y * 0.96) ELSE 96 END
FROM _ann ORDER BY def > 0, age, option, def, jl;

-- PENRATE_858 (plan 858): WHERE age, option, deferment, jointlife. Immediate rows as in
-- PENRATE_850; deferred option S (single life, jointlife '') and J (joint life, one row per
-- joint age), deferment 1 to 12 and at most 80 - age (Pe_858:593), all four rates yearly.
CREATE TABLE PENRATE_858(age INTEGER, option TEXT, deferment INTEGER, jointlife INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_858 SELECT age, CASE WHEN def = 0 THEN option WHEN option = 'A' THEN 'S' ELSE 'J' END,
  CASE def WHEN 0 THEN '' ELSE def END, jl, round(y), round(y * 0.98), round(y * 0.97), round(y * 0.96)
FROM _ann WHERE def <= 12 ORDER BY def > 0, age, option, def, jl;

-- PENRATE_857 (plans 857 and 862): WHERE age, option, jage. Immediate as above (jage = the
-- joint life age or ''). Deferred, with no deferment in the query: option A jage '0' and option
-- B one row per joint age, priced at a 10-year deferment, HLY.. in percent of YLY.
CREATE TABLE PENRATE_857(age INTEGER, option TEXT, jage INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_857 SELECT age, option, jl, round(y), round(y * 0.98), round(y * 0.97), round(y * 0.96)
FROM _ann WHERE def = 0 ORDER BY age, option, jl;
INSERT INTO PENRATE_857 SELECT n, 'A', '0', round(72 + n * 0.6), 98, 97, 96 FROM _n WHERE n BETWEEN 30 AND 79;
INSERT INTO PENRATE_857 SELECT a.n, 'B', j.n, round(70 + (a.n + j.n) * 0.3), 98, 97, 96 FROM _n a JOIN _n j
WHERE a.n BETWEEN 30 AND 79 AND j.n BETWEEN 30 AND 79 ORDER BY a.n, j.n;

-- PENRATE_862 (getPensionFactor862, no caller): the immediate F and J rows of PENRATE_857.
CREATE TABLE PENRATE_862(age INTEGER, option TEXT, jage INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_862 SELECT * FROM PENRATE_857 WHERE option IN ('F', 'J');

-- PENRATE_857_HIJ (getPensionFactor857Hij, no caller): column R<type> WHERE page, option, mode.
CREATE TABLE PENRATE_857_HIJ(page INTEGER, option TEXT, mode TEXT, RI REAL, RD REAL);
INSERT INTO PENRATE_857_HIJ SELECT a.n, o.option, m.mode, round(o.base + a.n * 0.6), round(o.base + a.n * 0.6 + 30)
FROM _n a JOIN _opt o JOIN (SELECT 'Y' AS mode UNION ALL SELECT 'H' UNION ALL SELECT 'Q') m
WHERE o.joint = 1 AND a.n BETWEEN 30 AND 85 ORDER BY a.n, o.option, m.mode;

-- PENRATE_828 (plan 828, Pe_828): pension per 1000 of purchase price by age and option 1 or 2,
-- YLY.. for yearly, half-yearly, quarterly, monthly payment, each as a yearly amount.
CREATE TABLE PENRATE_828(age INTEGER, option INTEGER, YLY REAL, HLY REAL, QLY REAL, MLY REAL);
INSERT INTO PENRATE_828 SELECT age, option, round(y, 2), round(y * 0.99, 2), round(y * 0.985, 2), round(y * 0.98, 2) FROM
(SELECT a.n AS age, o.n AS option, (80 + (a.n - 60) * 0.2) * CASE o.n WHEN 1 THEN 1.0 ELSE 0.95 END AS y
 FROM _n a JOIN _n o WHERE a.n BETWEEN 60 AND 90 AND o.n BETWEEN 1 AND 2) ORDER BY age, option;

-- ============================================================================== 7 health tables
-- RATES_903 (plans 903, 904) and RATE_906 (plan 906), read by DBA.pipremrate: the MALE or
-- FEMALE column (the sex spinner text) WHERE age = ? and insurer = ? for the principal insured
-- PI and other insured OI, and CHILD WHERE age = ? and insurer = 'CI'. Rate per 1000 of the
-- daily hospital cash benefit, yearly.
CREATE TABLE RATES_903(age INTEGER, insurer TEXT, MALE REAL, FEMALE REAL, CHILD REAL);
INSERT INTO RATES_903 SELECT a.n, i.insurer, round(800 + a.n * a.n * 0.6, 2), round((800 + a.n * a.n * 0.6) * 0.95, 2), NULL
FROM _n a JOIN (SELECT 'PI' AS insurer UNION ALL SELECT 'OI') i WHERE a.n BETWEEN 18 AND 80 ORDER BY a.n, i.insurer;
INSERT INTO RATES_903 SELECT n, 'CI', NULL, NULL, 600 + n * 10 FROM _n WHERE n <= 25;
CREATE TABLE RATE_906(age INTEGER, insurer TEXT, MALE REAL, FEMALE REAL, CHILD REAL);
INSERT INTO RATE_906 SELECT age, insurer, round(MALE * 1.1, 2), round(FEMALE * 1.1, 2), round(CHILD * 1.1, 2) FROM RATES_903;
-- DAB904: accident benefit rate per 1000 by AGE, column named by the sex.
CREATE TABLE DAB904(AGE INTEGER, MALE REAL, FEMALE REAL);
INSERT INTO DAB904 SELECT n, 1.0, 0.9 FROM _n WHERE n BETWEEN 18 AND 80;
-- TR903: term rider rate per 1000 by AGE and Term (He_904 term 35 for ages 18-25, else
-- 60 - age; He_906 term 35, else 80 - age).
CREATE TABLE TR903(AGE INTEGER, Term INTEGER, PREMIUMRATES REAL);
INSERT INTO TR903 SELECT a.n, t.n, round(0.5 + a.n * a.n / 900.0, 2) FROM _n a JOIN _n t
WHERE a.n BETWEEN 18 AND 80 AND t.n BETWEEN 1 AND 62 AND (t.n = 35 OR t.n = 60 - a.n OR t.n = 80 - a.n) ORDER BY a.n, t.n;

-- =========================================================================== 8 plan 865 tables
-- Mb_865 (DBA:77-154). OPTION A, B (regular / limited premium) and C, D (single premium),
-- TERM 5 / 10 / 15, PPT 1 (single) or 5 / 10 / 15 (not above the term). GIB: yearly
-- guaranteed income per 1 of premium; GTB: terminal benefit and MBM: maturity sum, per 1 of
-- premium, by entry AGE as well.
CREATE TABLE _ds AS SELECT o.opt AS OPTION, t.n AS TERM, p.n AS PPT FROM
(SELECT 'A' AS opt UNION ALL SELECT 'B' UNION ALL SELECT 'C' UNION ALL SELECT 'D') o
JOIN _n t JOIN _n p WHERE t.n IN (5, 10, 15) AND p.n IN (1, 5, 10, 15) AND p.n <= t.n
AND (o.opt IN ('C', 'D')) = (p.n = 1) ORDER BY 1, 2, 3;
CREATE TABLE GIB(OPTION TEXT, TERM INTEGER, PPT INTEGER, GIB REAL);
INSERT INTO GIB SELECT OPTION, TERM, PPT, round(CASE WHEN PPT = 1 THEN 0.06 + 0.002 * TERM ELSE 0.09 + 0.003 * TERM END, 4) FROM _ds;
CREATE TABLE GTB(OPTION TEXT, AGE INTEGER, TERM INTEGER, PPT INTEGER, GTB REAL);
INSERT INTO GTB SELECT d.OPTION, a.n, d.TERM, d.PPT, round(CASE WHEN d.PPT = 1 THEN 0.3 ELSE 0.5 * d.PPT END * (1 - a.n / 300.0), 4)
FROM _ds d JOIN _n a WHERE a.n BETWEEN 0 AND 70 ORDER BY 1, 2, 3, 4;
CREATE TABLE MBM(OPTION TEXT, AGE INTEGER, TERM INTEGER, PPT INTEGER, MBM REAL);
INSERT INTO MBM SELECT d.OPTION, a.n, d.TERM, d.PPT, round(CASE WHEN d.PPT = 1 THEN 1.25 + 0.05 * d.TERM ELSE 1.25 * d.PPT END * (1 - a.n / 400.0), 4)
FROM _ds d JOIN _n a WHERE a.n BETWEEN 0 AND 70 ORDER BY 1, 2, 3, 4;
-- INCENTIVES: percent added to the rates above for larger premiums, SELECT * ... WHERE
-- OPTION = 'A,B' or 'C,D' and PPT = ? (bound as "5.0"), band FROM..TO read by name.
CREATE TABLE INCENTIVES(OPTION TEXT, PPT INTEGER, "FROM" REAL, "TO" REAL, RATE REAL);
INSERT INTO INCENTIVES SELECT o.opt, p.n, b.f * o.m, (b.t + 1) * o.m - 1, b.r FROM
(SELECT 'A,B' AS opt, 1 AS m UNION ALL SELECT 'C,D', 10) o JOIN _n p
JOIN (SELECT 0 AS f, 49999 AS t, 0 AS r UNION ALL SELECT 50000, 99999, 1 UNION ALL SELECT 100000, 99999999, 2) b
WHERE p.n IN (1, 5, 10, 15) AND (o.opt = 'C,D') = (p.n = 1) ORDER BY 1, 2, 3;
-- NEWCIR: PREMIUMRATE WHERE PLAN like '865' and AGE, TERM, PPT, SEX (M / F), per 1000.
CREATE TABLE NEWCIR(PLAN TEXT, AGE INTEGER, TERM INTEGER, PPT INTEGER, SEX TEXT, PREMIUMRATE REAL);
INSERT INTO NEWCIR SELECT '865', a.n, d.TERM, d.PPT, g.sex, round(1.2 * (0.3 + a.n * a.n / 2000.0) * g.f * (CASE WHEN d.PPT = 1 THEN d.TERM * 0.8 ELSE d.TERM * 1.0 / d.PPT END), 2)
FROM (SELECT DISTINCT TERM, PPT FROM _ds) d JOIN _n a JOIN (SELECT 'M' AS sex, 1.0 AS f UNION ALL SELECT 'F', 1.05) g
JOIN PLANS p ON p.plan = 865 WHERE a.n BETWEEN p.minage AND p.maxage ORDER BY 2, 3, 4, 5;
-- NEWPLANTR rows for plan 865: RATE WHERE PLAN = '865' and AGE, TERM, PPT, per 1000.
INSERT INTO NEWPLANTR SELECT 865, a.n, d.TERM, d.PPT, round((0.3 + a.n * a.n / 2000.0) * (CASE WHEN d.PPT = 1 THEN d.TERM * 0.8 ELSE d.TERM * 1.0 / d.PPT END), 2)
FROM (SELECT DISTINCT TERM, PPT FROM _ds) d JOIN _n a JOIN PLANS p ON p.plan = 865 WHERE a.n BETWEEN p.minage AND p.maxage ORDER BY 2, 3, 4;
-- DABRATE: multiplier of the standard accident benefit premium for plan 865 (PC:760).
CREATE TABLE DABRATE(PLAN INTEGER, TERM INTEGER, PPT INTEGER, RATE REAL);
INSERT INTO DABRATE SELECT DISTINCT 865, TERM, PPT, round(CASE WHEN PPT = 1 THEN TERM * 0.8 ELSE TERM * 1.0 / PPT END, 2) FROM _ds ORDER BY 2, 3;

-- ================================================================================= 9 BMI_WEIGHT
-- Healthy weight range for the BMI calculator (database.DatabaseHelper.getWeightRange):
-- BMI 18.5 to 24.9, h = height in metres, min_weight = ceil(18.5 h^2), max_weight =
-- floor(24.9 h^2), heights 94 to 220 cm, genders M and F, one age band 2 to 120. Integer
-- arithmetic keeps the rounding exact: h^2 = height_cm^2 / 10000.
CREATE TABLE BMI_WEIGHT(gender TEXT, age_from INTEGER, age_to INTEGER, height_cm INTEGER, min_weight INTEGER, max_weight INTEGER);
INSERT INTO BMI_WEIGHT SELECT g.gender, 2, 120, h.n, (185 * h.n * h.n + 99999) / 100000, (249 * h.n * h.n) / 100000
FROM (SELECT 'M' AS gender UNION ALL SELECT 'F') g JOIN _n h WHERE h.n BETWEEN 94 AND 220 ORDER BY 1 DESC, 4;

-- ================================================================================= 10 clean-up
DROP TABLE _n;
DROP TABLE _spec;
DROP TABLE _tr;
DROP TABLE _rt;
DROP TABLE _bp0;
DROP TABLE _bp;
DROP TABLE _rc;
DROP TABLE _band;
DROP TABLE _dab;
DROP TABLE _sab;
DROP TABLE _opt;
DROP TABLE _ann;
DROP TABLE _ds;
VACUUM;
