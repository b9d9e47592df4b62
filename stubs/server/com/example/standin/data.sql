-- Data of the stand-in for the watch-forum server (WatchServer.java in this folder), loaded into
-- an in-memory H2 database. Times are Unix seconds; passwords are stored as SHA-256 hex.
CREATE TABLE setting(k VARCHAR PRIMARY KEY, v VARCHAR);
CREATE TABLE advert(id INT PRIMARY KEY, thumb VARCHAR);
CREATE TABLE banner(id INT PRIMARY KEY, title VARCHAR, thumb VARCHAR, keywords VARCHAR);
CREATE TABLE entry(id INT PRIMARY KEY, typeid INT, title VARCHAR, thumb VARCHAR, url VARCHAR);
CREATE TABLE article(id INT PRIMARY KEY, catid INT, title VARCHAR, thumb VARCHAR, description VARCHAR,
 content VARCHAR, username VARCHAR, views INT, inputtime INT, updatetime INT);
CREATE TABLE recommend(id INT PRIMARY KEY, title VARCHAR, thumb VARCHAR, description VARCHAR, content VARCHAR,
 username VARCHAR, inputtime INT, updatetime INT);
CREATE TABLE brand(id INT PRIMARY KEY, pinpaifenleiid INT, cname VARCHAR, ename VARCHAR, thumb VARCHAR,
 ctime VARCHAR, fayuandi VARCHAR, guojia VARCHAR, content VARCHAR);
CREATE TABLE series(id INT PRIMARY KEY, pinpaiid INT, title VARCHAR, thumb VARCHAR, description VARCHAR);
CREATE TABLE watch(id INT PRIMARY KEY, pinpaiid INT, xilieid INT, title VARCHAR, xinghao VARCHAR,
 thumb VARCHAR, images VARCHAR, guoneijia INT, xianggangjia INT, ouzhoujiage INT,
 jxleixing VARCHAR, kuanshiid VARCHAR, biaocaizhiid VARCHAR, dlchubei VARCHAR, jxxinghao VARCHAR, beimu VARCHAR,
 xiangzhuan VARCHAR, bpyanse VARCHAR, biaodaiid VARCHAR, bpxingzhuang VARCHAR, bkcaizhi VARCHAR, bdyanse VARCHAR,
 bkleixing VARCHAR, biaojing INT, bjcaizhi VARCHAR DEFAULT '蓝宝石水晶玻璃',
 description VARCHAR GENERATED ALWAYS AS (jxleixing || ' ' || bkcaizhi),
 rqxianshi VARCHAR DEFAULT '否', xqxianshi VARCHAR DEFAULT '否', yfxianshi VARCHAR DEFAULT '否', nianli VARCHAR DEFAULT '否', darili VARCHAR DEFAULT '否', wannianli VARCHAR DEFAULT '否',
 yuexiang VARCHAR DEFAULT '否', shijieshi VARCHAR DEFAULT '否', jishi VARCHAR DEFAULT '否', dlcbxianshi VARCHAR DEFAULT '否', cdongli VARCHAR DEFAULT '否', feifan VARCHAR DEFAULT '否',
 nitiao VARCHAR DEFAULT '否', fangci VARCHAR DEFAULT '否', tuofeilun VARCHAR DEFAULT '否', qiya VARCHAR DEFAULT '否', haiba VARCHAR DEFAULT '否', shidu VARCHAR DEFAULT '否',
 loukong VARCHAR DEFAULT '否', naobiao VARCHAR DEFAULT '否', cesu VARCHAR DEFAULT '否', yeguang VARCHAR DEFAULT '否', fangshui VARCHAR DEFAULT '否', qita VARCHAR DEFAULT '否');
CREATE TABLE city(id INT PRIMARY KEY, title VARCHAR);
CREATE TABLE dealer(id INT PRIMARY KEY, pinpaiid INT, shengshiid INT, shuxingid INT, title VARCHAR, thumb VARCHAR,
 bddizhi VARCHAR, lianxidianhua VARCHAR, yyshijian VARCHAR DEFAULT '10:00-22:00', dituurl VARCHAR DEFAULT '', zmdian VARCHAR, zgui VARCHAR, wxiu VARCHAR);
CREATE TABLE member(uid INT PRIMARY KEY, username VARCHAR UNIQUE, password VARCHAR, email VARCHAR, adminid INT,
 extcredits1 INT, extcredits2 INT, extcredits3 INT, credits INT, regdate INT, avatar VARCHAR DEFAULT 'ph_blue.png');
CREATE TABLE forum(fid INT PRIMARY KEY, fup INT, name VARCHAR, icon VARCHAR, moderators VARCHAR);
CREATE TABLE thread(tid INT PRIMARY KEY, fid INT, authorid INT, subject VARCHAR, dateline INT, views INT,
 displayorder INT, digest INT, highlight INT);
CREATE TABLE post(pid INT PRIMARY KEY, tid INT, authorid INT, isfirst BOOLEAN, message VARCHAR, dateline INT, aid INT);
CREATE TABLE attachment(aid INT PRIMARY KEY, data VARBINARY);
CREATE TABLE favorite(favid INT PRIMARY KEY, uid INT, tid INT, dateline INT);
CREATE TABLE pm(id INT PRIMARY KEY, touid INT, authorid INT, subject VARCHAR, message VARCHAR, dateline INT);
CREATE VIEW threadv AS SELECT t.tid, t.fid, t.authorid, m.username AS author, t.subject, t.dateline,
 (SELECT MAX(p.dateline) FROM post p WHERE p.tid = t.tid) AS lastpost, t.views,
 (SELECT COUNT(*) FROM post p WHERE p.tid = t.tid) - 1 AS replies, t.displayorder, t.digest, t.highlight,
 CASE WHEN EXISTS(SELECT 1 FROM post p WHERE p.tid = t.tid AND p.aid IS NOT NULL) THEN 2 ELSE 0 END AS attachment
 FROM thread t JOIN member m ON m.uid = t.authorid;
INSERT INTO setting VALUES ('version', '1.0');
INSERT INTO advert VALUES
(1,'http://img.example/ad/splash1.png'),
(2,'http://img.example/ad/splash2.png');
INSERT INTO article VALUES
(1,21,'巴塞尔表展新品抢先看','http://img.example/a/1.jpg','巴塞尔表展新品抢先看。','<p>巴塞尔表展新品抢先看，美国售价$5000。</p><p><img src="http://img.example/a/1_1.jpg" /></p><p><img src="http://img.example/a/1_2.png" alt="Cal.211" /></p><p>另见<a href="http://www.watchforum.example/html/news/show_21_2.html">日内瓦高级钟表展开幕</a>。</p>','表哥',137,1400259200,1400262800),
(2,21,'日内瓦高级钟表展开幕','http://img.example/a/2.jpg','日内瓦高级钟表展开幕。','<p>日内瓦高级钟表展开幕。</p><p><img src="http://img.example/a/2_1.jpg" /></p>','钟表君',174,1400518400,1400522000),
(3,21,'百达翡丽推出全新古典表','http://img.example/a/3.jpg','百达翡丽推出全新古典表。','<p>百达翡丽推出全新古典表。</p><p><img src="http://img.example/a/3_1.jpg" /></p>','小编',211,1400777600,1400781200),
(4,21,'江诗丹顿传承系列新作发布','http://img.example/a/4.jpg','江诗丹顿传承系列新作发布。','<p>江诗丹顿传承系列新作发布。</p><p><img src="http://img.example/a/4_1.jpg" /></p>','表哥',248,1401036800,1401040400),
(5,21,'欧米茄海马系列迎来新成员','http://img.example/a/5.jpg','欧米茄海马系列迎来新成员。','<p>欧米茄海马系列迎来新成员。</p><p><img src="http://img.example/a/5_1.jpg" /></p>','钟表君',285,1401296000,1401299600),
(6,21,'劳力士蚝式恒动新款上市','http://img.example/a/6.jpg','劳力士蚝式恒动新款上市。','<p>劳力士蚝式恒动新款上市。</p><p><img src="http://img.example/a/6_1.jpg" /></p>','小编',322,1401555200,1401558800),
(7,21,'天梭推出触屏智能腕表','http://img.example/a/7.jpg','天梭推出触屏智能腕表。','<p>天梭推出触屏智能腕表。</p><p><img src="http://img.example/a/7_1.jpg" /></p>','表哥',359,1401814400,1401818000),
(8,21,'浪琴名匠系列新增月相款','http://img.example/a/8.jpg','浪琴名匠系列新增月相款。','<p>浪琴名匠系列新增月相款。</p><p><img src="http://img.example/a/8_1.jpg" /></p>','钟表君',396,1402073600,1402077200),
(9,21,'卡地亚坦克系列百年纪念','http://img.example/a/9.jpg','卡地亚坦克系列百年纪念。','<p>卡地亚坦克系列百年纪念。</p><p><img src="http://img.example/a/9_1.jpg" /></p>','小编',433,1402332800,1402336400),
(10,21,'积家翻转系列新表发布','http://img.example/a/10.jpg','积家翻转系列新表发布。','<p>积家翻转系列新表发布。</p><p><img src="http://img.example/a/10_1.jpg" /></p>','表哥',470,1402592000,1402595600),
(11,21,'宝玑那不勒斯王后系列更新','http://img.example/a/11.jpg','宝玑那不勒斯王后系列更新。','<p>宝玑那不勒斯王后系列更新。</p><p><img src="http://img.example/a/11_1.jpg" /></p>','钟表君',507,1402851200,1402854800),
(12,21,'国内腕表市场年度回顾','http://img.example/a/12.jpg','国内腕表市场年度回顾。','<p>国内腕表市场年度回顾。</p><p><img src="http://img.example/a/12_1.jpg" /></p>','小编',544,1403110400,1403114000),
(13,22,'探访瑞士汝山谷制表工坊','http://img.example/a/13.jpg','探访瑞士汝山谷制表工坊。','<p>探访瑞士汝山谷制表工坊。</p><p><img src="http://img.example/a/13_1.jpg" /></p>','表哥',581,1403369600,1403373200),
(14,22,'走进日内瓦百达翡丽总部','http://img.example/a/14.jpg','走进日内瓦百达翡丽总部。','<p>走进日内瓦百达翡丽总部。</p><p><img src="http://img.example/a/14_1.jpg" /></p>','钟表君',618,1403628800,1403632400),
(15,22,'表展直击：独立制表人专区','http://img.example/a/15.jpg','表展直击：独立制表人专区。','<p>表展直击：独立制表人专区。</p><p><img src="http://img.example/a/15_1.jpg" /></p>','小编',655,1403888000,1403891600),
(16,22,'收藏家访谈：从入门到痴迷','http://img.example/a/16.jpg','收藏家访谈：从入门到痴迷。','<p>收藏家访谈：从入门到痴迷。</p><p><img src="http://img.example/a/16_1.jpg" /></p>','表哥',692,1404147200,1404150800),
(17,22,'北京旗舰店开业报道','http://img.example/a/17.jpg','北京旗舰店开业报道。','<p>北京旗舰店开业报道。</p><p><img src="http://img.example/a/17_1.jpg" /></p>','钟表君',729,1404406400,1404410000),
(18,26,'欧米茄超霸月球表评测','http://img.example/a/18.jpg','欧米茄超霸月球表评测。','<p>欧米茄超霸月球表评测。</p><p><img src="http://img.example/a/18_1.jpg" /></p>','小编',766,1404665600,1404669200),
(19,26,'劳力士潜航者深度评测','http://img.example/a/19.jpg','劳力士潜航者深度评测。','<p>劳力士潜航者深度评测。</p><p><img src="http://img.example/a/19_1.jpg" /></p>','表哥',803,1404924800,1404928400),
(20,26,'天梭力洛克入门机械表评测','http://img.example/a/20.jpg','天梭力洛克入门机械表评测。','<p>天梭力洛克入门机械表评测。</p><p><img src="http://img.example/a/20_1.jpg" /></p>','钟表君',840,1405184000,1405187600),
(21,26,'浪琴康卡斯潜水表上手评测','http://img.example/a/21.jpg','浪琴康卡斯潜水表上手评测。','<p>浪琴康卡斯潜水表上手评测。</p><p><img src="http://img.example/a/21_1.jpg" /></p>','小编',877,1405443200,1405446800),
(22,26,'积家大师系列超薄评测','http://img.example/a/22.jpg','积家大师系列超薄评测。','<p>积家大师系列超薄评测。</p><p><img src="http://img.example/a/22_1.jpg" /></p>','表哥',914,1405702400,1405706000);
INSERT INTO recommend VALUES
(1,'入门机械表推荐','http://img.example/r/1.jpg','入门机械表推荐。','<p>入门机械表推荐。</p><p><img src="http://img.example/r/1_1.jpg" /></p>','钟表君',1405356800,1405364000),
(2,'十款值得收藏的月相表','http://img.example/r/2.jpg','十款值得收藏的月相表。','<p>十款值得收藏的月相表。</p><p><img src="http://img.example/r/2_1.jpg" /></p>','小编',1405529600,1405536800),
(3,'潜水表的选购要点','http://img.example/r/3.jpg','潜水表的选购要点。','<p>潜水表的选购要点。</p><p><img src="http://img.example/r/3_1.jpg" /></p>','表哥',1405702400,1405709600),
(4,'商务人士的三款正装表','http://img.example/r/4.jpg','商务人士的三款正装表。','<p>商务人士的三款正装表。</p><p><img src="http://img.example/r/4_1.jpg" /></p>','钟表君',1405875200,1405882400),
(5,'女士腕表的新潮流','http://img.example/r/5.jpg','女士腕表的新潮流。','<p>女士腕表的新潮流。</p><p><img src="http://img.example/r/5_1.jpg" /></p>','小编',1406048000,1406055200),
(6,'陀飞轮的前世今生','http://img.example/r/6.jpg','陀飞轮的前世今生。','<p>陀飞轮的前世今生。</p><p><img src="http://img.example/r/6_1.jpg" /></p>','表哥',1406220800,1406228000),
(7,'如何保养你的机械表','http://img.example/r/7.jpg','如何保养你的机械表。','<p>如何保养你的机械表。</p><p><img src="http://img.example/r/7_1.jpg" /></p>','钟表君',1406393600,1406400800),
(8,'复杂功能表入门指南','http://img.example/r/8.jpg','复杂功能表入门指南。','<p>复杂功能表入门指南。</p><p><img src="http://img.example/r/8_1.jpg" /></p>','小编',1406566400,1406573600),
(9,'情侣表怎么挑','http://img.example/r/9.jpg','情侣表怎么挑。','<p>情侣表怎么挑。</p><p><img src="http://img.example/r/9_1.jpg" /></p>','表哥',1406739200,1406746400),
(10,'表带材质全解析','http://img.example/r/10.jpg','表带材质全解析。','<p>表带材质全解析。</p><p><img src="http://img.example/r/10_1.jpg" /></p>','钟表君',1406912000,1406919200),
(11,'夜光技术的发展','http://img.example/r/11.jpg','夜光技术的发展。','<p>夜光技术的发展。</p><p><img src="http://img.example/r/11_1.jpg" /></p>','小编',1407084800,1407092000),
(12,'二手名表购买须知','http://img.example/r/12.jpg','二手名表购买须知。','<p>二手名表购买须知：美国售价$5000。</p><p><img src="http://img.example/r/12_1.jpg" alt="Cal.211" /></p>','表哥',1407257600,1407264800);
INSERT INTO brand VALUES
(1,6,'百达翡丽','Patek Philippe','http://img.example/b/1.png','1839年','瑞士日内瓦','安东尼·百达','<p>百达翡丽（Patek Philippe）创立于1839年，发源于瑞士日内瓦。</p><p><img src="http://img.example/b/1_intro.jpg" /></p>'),
(2,6,'江诗丹顿','Vacheron Constantin','http://img.example/b/2.png','1755年','瑞士日内瓦','让-马克·瓦什隆','<p>江诗丹顿（Vacheron Constantin）创立于1755年，发源于瑞士日内瓦。</p><p><img src="http://img.example/b/2_intro.jpg" /></p>'),
(3,7,'积家','Jaeger-LeCoultre','http://img.example/b/3.png','1833年','瑞士汝山谷','安东尼·勒考特','<p>积家（Jaeger-LeCoultre）创立于1833年，发源于瑞士汝山谷。</p><p><img src="http://img.example/b/3_intro.jpg" /></p>'),
(4,7,'宝玑','Breguet','http://img.example/b/4.png','1775年','法国巴黎','亚伯拉罕-路易·宝玑','<p>宝玑（Breguet）创立于1775年，发源于法国巴黎。</p><p><img src="http://img.example/b/4_intro.jpg" /></p>'),
(5,8,'欧米茄','Omega','http://img.example/b/5.png','1848年','瑞士比尔','路易·勃朗','<p>欧米茄（Omega）创立于1848年，发源于瑞士比尔。</p><p><img src="http://img.example/b/5_intro.jpg" /></p>'),
(6,8,'劳力士','Rolex','http://img.example/b/6.png','1905年','英国伦敦','汉斯·威尔斯多夫','<p>劳力士（Rolex）创立于1905年，发源于英国伦敦。</p><p><img src="http://img.example/b/6_intro.jpg" /></p>'),
(7,9,'天梭','Tissot','http://img.example/b/7.png','1853年','瑞士力洛克','夏尔-菲列西安·天梭','<p>天梭（Tissot）创立于1853年，发源于瑞士力洛克。</p><p><img src="http://img.example/b/7_intro.jpg" /></p>'),
(8,9,'浪琴','Longines','http://img.example/b/8.png','1832年','瑞士圣伊米耶','奥古斯特·阿加西','<p>浪琴（Longines）创立于1832年，发源于瑞士圣伊米耶。</p><p><img src="http://img.example/b/8_intro.jpg" /></p>'),
(9,10,'卡地亚','Cartier','http://img.example/b/9.png','1847年','法国巴黎','路易-弗朗索瓦·卡地亚','<p>卡地亚（Cartier）创立于1847年，发源于法国巴黎。</p><p><img src="http://img.example/b/9_intro.jpg" /></p>'),
(10,10,'香奈儿','Chanel','http://img.example/b/10.png','1910年','法国巴黎','可可·香奈儿','<p>香奈儿（Chanel）创立于1910年，发源于法国巴黎。</p><p><img src="http://img.example/b/10_intro.jpg" /></p>');
INSERT INTO series VALUES
(1,1,'古典表系列','http://img.example/s/1.jpg','百达翡丽古典表系列腕表'),
(2,1,'复杂功能计时系列','http://img.example/s/2.jpg','百达翡丽复杂功能计时系列腕表'),
(3,2,'传承系列','http://img.example/s/3.jpg','江诗丹顿传承系列腕表'),
(4,2,'纵横四海系列','http://img.example/s/4.jpg','江诗丹顿纵横四海系列腕表'),
(5,3,'大师系列','http://img.example/s/5.jpg','积家大师系列腕表'),
(6,3,'翻转系列','http://img.example/s/6.jpg','积家翻转系列腕表'),
(7,4,'经典系列','http://img.example/s/7.jpg','宝玑经典系列腕表'),
(8,4,'那不勒斯王后系列','http://img.example/s/8.jpg','宝玑那不勒斯王后系列腕表'),
(9,5,'海马系列','http://img.example/s/9.jpg','欧米茄海马系列腕表'),
(10,5,'超霸系列','http://img.example/s/10.jpg','欧米茄超霸系列腕表'),
(11,6,'蚝式恒动系列','http://img.example/s/11.jpg','劳力士蚝式恒动系列腕表'),
(12,6,'潜航者系列','http://img.example/s/12.jpg','劳力士潜航者系列腕表'),
(13,7,'力洛克系列','http://img.example/s/13.jpg','天梭力洛克系列腕表'),
(14,7,'触摸系列','http://img.example/s/14.jpg','天梭触摸系列腕表'),
(15,8,'名匠系列','http://img.example/s/15.jpg','浪琴名匠系列腕表'),
(16,8,'康卡斯系列','http://img.example/s/16.jpg','浪琴康卡斯系列腕表'),
(17,9,'坦克系列','http://img.example/s/17.jpg','卡地亚坦克系列腕表'),
(18,9,'蓝气球系列','http://img.example/s/18.jpg','卡地亚蓝气球系列腕表'),
(19,10,'J12系列','http://img.example/s/19.jpg','香奈儿J12系列腕表'),
(20,10,'首映系列','http://img.example/s/20.jpg','香奈儿首映系列腕表');
INSERT INTO watch(id, pinpaiid, xilieid, title, xinghao, thumb, images, guoneijia, xianggangjia, ouzhoujiage, jxleixing, kuanshiid, biaocaizhiid, dlchubei, jxxinghao, beimu, xiangzhuan, bpyanse, biaodaiid, bpxingzhuang, bkcaizhi, bdyanse, bkleixing, biaojing) VALUES
(1,1,1,'百达翡丽古典表PA107','PA107','http://img.example/w/1.jpg','http://img.example/w/1b.jpg',128000,140800,115200,'手动机械','男表','18K黄金','44','Cal.211','透明','无','白色','精钢','方形','18K黄金','棕色','针扣',36),
(2,1,1,'百达翡丽古典表PA114','PA114','http://img.example/w/2.jpg','http://img.example/w/2b.jpg,http://img.example/w/2c.jpg',188000,206800,169200,'石英','男表','玫瑰金','50','Cal.222','实心','无','银色','橡胶','椭圆形','玫瑰金','金色','折叠扣',39),
(3,1,1,'百达翡丽古典表PA121','PA121','http://img.example/w/3.jpg','http://img.example/w/3b.jpg',248000,272800,0,'自动机械','女表','PVD镀金','56','Cal.233','透明','无','灰色','小牛皮','酒桶型','PVD镀金','银白色','针扣',42),
(4,1,1,'百达翡丽古典表PA128','PA128','http://img.example/w/4.jpg','http://img.example/w/4b.jpg,http://img.example/w/4c.jpg',308000,0,277200,'手动机械','女表','白金','62','Cal.244','实心','无','棕色','鳄鱼皮','圆形','白金','黑色','折叠扣',45),
(5,1,1,'百达翡丽古典表PA135','PA135','http://img.example/w/5.jpg','http://img.example/w/5b.jpg',368000,404800,331200,'石英','女表','铂金','38','Cal.255','透明','钻石','金色','精钢','方形','铂金','白色','针扣',34),
(6,1,1,'百达翡丽古典表PA142','PA142','http://img.example/w/6.jpg','http://img.example/w/6b.jpg,http://img.example/w/6c.jpg',428000,470800,0,'自动机械','情侣表','钛合金','44','Cal.266','实心','无','银白色','橡胶','椭圆形','钛合金','银色','折叠扣',37),
(7,1,1,'百达翡丽古典表PA149','PA149','http://img.example/w/7.jpg','http://img.example/w/7b.jpg',488000,536800,439200,'手动机械','情侣表','陶瓷','50','Cal.277','透明','无','黑色','小牛皮','酒桶型','陶瓷','灰色','针扣',40),
(8,1,1,'百达翡丽古典表PA156','PA156','http://img.example/w/8.jpg','http://img.example/w/8b.jpg,http://img.example/w/8c.jpg',548000,0,493200,'石英','情侣表','精钢','56','Cal.288','实心','无','白色','鳄鱼皮','圆形','精钢','棕色','折叠扣',43),
(9,1,1,'百达翡丽古典表PA163','PA163','http://img.example/w/9.jpg','http://img.example/w/9b.jpg',608000,668800,0,'自动机械','男表','18K黄金','62','Cal.299','透明','无','银色','精钢','方形','18K黄金','金色','针扣',46),
(10,1,1,'百达翡丽古典表PA170','PA170','http://img.example/w/10.jpg','http://img.example/w/10b.jpg,http://img.example/w/10c.jpg',668000,734800,601200,'手动机械','男表','玫瑰金','38','Cal.310','实心','钻石','灰色','橡胶','椭圆形','玫瑰金','银白色','折叠扣',35),
(11,1,1,'百达翡丽古典表PA177','PA177','http://img.example/w/11.jpg','http://img.example/w/11b.jpg',728000,800800,655200,'石英','男表','PVD镀金','44','Cal.321','透明','无','棕色','小牛皮','酒桶型','PVD镀金','黑色','针扣',38),
(12,1,2,'百达翡丽复杂功能计时PA184','PA184','http://img.example/w/12.jpg','http://img.example/w/12b.jpg,http://img.example/w/12c.jpg',129000,0,0,'自动机械','女表','白金','50','Cal.332','实心','无','金色','鳄鱼皮','圆形','白金','白色','折叠扣',41),
(13,1,2,'百达翡丽复杂功能计时PA191','PA191','http://img.example/w/13.jpg','http://img.example/w/13b.jpg',189000,207900,170100,'手动机械','女表','铂金','56','Cal.343','透明','无','银白色','精钢','方形','铂金','银色','针扣',44),
(14,2,3,'江诗丹顿传承VA198','VA198','http://img.example/w/14.jpg','http://img.example/w/14b.jpg,http://img.example/w/14c.jpg',96000,105600,86400,'石英','女表','钛合金','62','Cal.354','实心','无','黑色','橡胶','椭圆形','钛合金','灰色','折叠扣',33),
(15,2,4,'江诗丹顿纵横四海VA205','VA205','http://img.example/w/15.jpg','http://img.example/w/15b.jpg',97000,106700,0,'自动机械','情侣表','陶瓷','38','Cal.365','透明','钻石','白色','小牛皮','酒桶型','陶瓷','棕色','针扣',36),
(16,3,5,'积家大师JA212','JA212','http://img.example/w/16.jpg','http://img.example/w/16b.jpg,http://img.example/w/16c.jpg',52000,0,46800,'手动机械','情侣表','精钢','44','Cal.376','实心','无','银色','鳄鱼皮','圆形','精钢','金色','折叠扣',39),
(17,3,6,'积家翻转JA219','JA219','http://img.example/w/17.jpg','http://img.example/w/17b.jpg',53000,58300,47700,'石英','情侣表','18K黄金','50','Cal.387','透明','无','灰色','精钢','方形','18K黄金','银白色','针扣',42),
(18,4,7,'宝玑经典BR226','BR226','http://img.example/w/18.jpg','http://img.example/w/18b.jpg,http://img.example/w/18c.jpg',68000,74800,0,'自动机械','男表','玫瑰金','56','Cal.398','实心','无','棕色','橡胶','椭圆形','玫瑰金','黑色','折叠扣',45),
(19,4,8,'宝玑那不勒斯王后BR233','BR233','http://img.example/w/19.jpg','http://img.example/w/19b.jpg',69000,75900,62100,'手动机械','男表','PVD镀金','62','Cal.409','透明','无','金色','小牛皮','酒桶型','PVD镀金','白色','针扣',34),
(20,5,9,'欧米茄海马OM240','OM240','http://img.example/w/20.jpg','http://img.example/w/20b.jpg,http://img.example/w/20c.jpg',31000,0,27900,'石英','男表','白金','38','Cal.420','实心','钻石','银白色','鳄鱼皮','圆形','白金','银色','折叠扣',37),
(21,5,10,'欧米茄超霸OM247','OM247','http://img.example/w/21.jpg','http://img.example/w/21b.jpg',32000,35200,0,'自动机械','女表','铂金','44','Cal.431','透明','无','黑色','精钢','方形','铂金','灰色','针扣',40),
(22,6,11,'劳力士蚝式恒动RO254','RO254','http://img.example/w/22.jpg','http://img.example/w/22b.jpg,http://img.example/w/22c.jpg',45000,49500,40500,'手动机械','女表','钛合金','50','Cal.442','实心','无','白色','橡胶','椭圆形','钛合金','棕色','折叠扣',43),
(23,6,12,'劳力士潜航者RO261','RO261','http://img.example/w/23.jpg','http://img.example/w/23b.jpg',46000,50600,41400,'石英','女表','陶瓷','56','Cal.453','透明','无','银色','小牛皮','酒桶型','陶瓷','金色','针扣',46),
(24,7,13,'天梭力洛克TI268','TI268','http://img.example/w/24.jpg','http://img.example/w/24b.jpg,http://img.example/w/24c.jpg',2650,0,0,'石英','情侣表','精钢','62','Cal.464','实心','无','灰色','鳄鱼皮','圆形','精钢','银白色','折叠扣',35),
(25,7,14,'天梭触摸TI275','TI275','http://img.example/w/25.jpg','http://img.example/w/25b.jpg',3650,4015,3285,'手动机械','情侣表','18K黄金','38','Cal.475','透明','钻石','棕色','精钢','方形','18K黄金','黑色','针扣',38),
(26,8,15,'浪琴名匠LO282','LO282','http://img.example/w/26.jpg','http://img.example/w/26b.jpg,http://img.example/w/26c.jpg',8000,10780,8820,'石英','情侣表','玫瑰金','44','Cal.486','实心','无','金色','橡胶','椭圆形','玫瑰金','白色','折叠扣',41),
(27,8,16,'浪琴康卡斯LO289','LO289','http://img.example/w/27.jpg','http://img.example/w/27b.jpg',10800,11880,0,'自动机械','男表','PVD镀金','50','Cal.497','透明','无','银白色','小牛皮','酒桶型','PVD镀金','银色','针扣',44),
(28,9,17,'卡地亚坦克CA296','CA296','http://img.example/w/28.jpg','http://img.example/w/28b.jpg,http://img.example/w/28c.jpg',21000,0,18900,'手动机械','男表','白金','56','Cal.508','实心','无','黑色','鳄鱼皮','圆形','白金','灰色','折叠扣',33),
(29,9,18,'卡地亚蓝气球CA303','CA303','http://img.example/w/29.jpg','http://img.example/w/29b.jpg',22000,24200,19800,'石英','男表','铂金','62','Cal.519','透明','无','白色','精钢','方形','铂金','棕色','针扣',36),
(30,10,19,'香奈儿J12CH310','CH310','http://img.example/w/30.jpg','http://img.example/w/30b.jpg,http://img.example/w/30c.jpg',5200,5720,0,'自动机械','女表','钛合金','38','Cal.530','实心','钻石','银色','橡胶','椭圆形','钛合金','金色','折叠扣',39),
(31,10,20,'香奈儿首映CH317','CH317','http://img.example/w/31.jpg','http://img.example/w/31b.jpg',0,0,0,'手动机械','女表','陶瓷','44','Cal.541','透明','无','灰色','小牛皮','酒桶型','陶瓷','银白色','针扣',42);
UPDATE watch SET rqxianshi = '是' WHERE id IN (1,2,3,4,6,7,8,9,11,12,13,14,16,17,18,19,21,22,23,24,26,27,28,29,30,31);
UPDATE watch SET xqxianshi = '是' WHERE id IN (5,11,17,23,29);
UPDATE watch SET yfxianshi = '是' WHERE id IN (4,10,16,22,28);
UPDATE watch SET nianli = '是' WHERE id IN (3,9,15,21,27);
UPDATE watch SET darili = '是' WHERE id IN (2,8,14,20,26);
UPDATE watch SET wannianli = '是' WHERE id IN (1,7,13,19,25,31);
UPDATE watch SET yuexiang = '是' WHERE id IN (6,12,18,24,30);
UPDATE watch SET shijieshi = '是' WHERE id IN (5,11,17,23,29);
UPDATE watch SET jishi = '是' WHERE id IN (4,10,16,22,28);
UPDATE watch SET dlcbxianshi = '是' WHERE id IN (3,9,15,21,27);
UPDATE watch SET cdongli = '是' WHERE id IN (2,8,14,20,26);
UPDATE watch SET feifan = '是' WHERE id IN (1,7,13,19,25,31);
UPDATE watch SET nitiao = '是' WHERE id IN (6,12,18,24,30);
UPDATE watch SET fangci = '是' WHERE id IN (5,11,17,23,29);
UPDATE watch SET tuofeilun = '是' WHERE id IN (4,10,16,22,28);
UPDATE watch SET qiya = '是' WHERE id IN (3,9,15,21,27);
UPDATE watch SET haiba = '是' WHERE id IN (2,8,14,20,26);
UPDATE watch SET shidu = '是' WHERE id IN (1,7,13,19,25,31);
UPDATE watch SET loukong = '是' WHERE id IN (6,12,18,24,30);
UPDATE watch SET naobiao = '是' WHERE id IN (5,11,17,23,29);
UPDATE watch SET cesu = '是' WHERE id IN (4,10,16,22,28);
UPDATE watch SET yeguang = '是' WHERE id IN (3,9,15,21,27);
UPDATE watch SET fangshui = '是' WHERE id IN (1,2,3,4,6,7,8,9,11,12,13,14,16,17,18,19,20,21,22,23,24,26,27,28,29,31);
UPDATE watch SET qita = '是' WHERE id IN (1,7,13,19,25,31);
INSERT INTO city VALUES
(1,'北京'),
(2,'上海'),
(3,'广州'),
(4,'深圳'),
(5,'成都'),
(6,'杭州');
INSERT INTO dealer(id, pinpaiid, shengshiid, shuxingid, title, thumb, bddizhi, lianxidianhua, zmdian, zgui, wxiu) VALUES
(1,1,1,1,'百达翡丽北京专卖店','http://img.example/d/1.jpg','北京市中山路11号','010-60001111','1','0','1'),
(2,1,2,2,'百达翡丽上海专柜','http://img.example/d/2.jpg','上海市人民路12号','021-60002222','0','1','0'),
(3,1,3,3,'百达翡丽广州维修中心','http://img.example/d/3.jpg','广州市解放路13号','020-60003333','0','0','1'),
(4,1,4,1,'百达翡丽深圳专卖店','http://img.example/d/4.jpg','深圳市南京路14号','0755-60004444','1','0','0'),
(5,1,5,2,'百达翡丽成都专柜','http://img.example/d/5.jpg','成都市建设路15号','028-60005555','0','1','1'),
(6,1,6,3,'百达翡丽杭州维修中心','http://img.example/d/6.jpg','杭州市长安街16号','0571-60006666','0','0','1'),
(7,1,1,1,'百达翡丽北京2号专卖店','http://img.example/d/7.jpg','北京市中山路17号','010-60007777；010-60007778；400-600-7777','1','0','0'),
(8,1,2,2,'百达翡丽上海2号专柜','http://img.example/d/8.jpg','上海市人民路18号','021-60008888','0','1','0'),
(9,1,3,3,'百达翡丽广州2号维修中心','http://img.example/d/9.jpg','广州市解放路19号','020-60009999','0','0','1'),
(10,1,4,1,'百达翡丽深圳2号专卖店','http://img.example/d/10.jpg','深圳市南京路20号','0755-60011110','1','0','0'),
(11,1,5,2,'百达翡丽成都2号专柜','http://img.example/d/11.jpg','成都市建设路21号','028-60012221','0','1','0'),
(12,1,6,3,'百达翡丽杭州2号维修中心','http://img.example/d/12.jpg','杭州市长安街22号','0571-60013332','0','0','1'),
(13,2,1,1,'江诗丹顿北京专卖店','http://img.example/d/13.jpg','北京市中山路23号','010-60014443','1','0','1'),
(14,2,2,2,'江诗丹顿上海专柜','http://img.example/d/14.jpg','上海市人民路24号','021-60015554','0','1','0'),
(15,3,1,1,'积家北京专卖店','http://img.example/d/15.jpg','北京市中山路25号','010-60016665','1','0','1'),
(16,3,2,2,'积家上海专柜','http://img.example/d/16.jpg','上海市人民路26号','021-60017776','0','1','0'),
(17,4,1,1,'宝玑北京专卖店','http://img.example/d/17.jpg','北京市中山路27号','010-60018887','1','0','1'),
(18,4,2,2,'宝玑上海专柜','http://img.example/d/18.jpg','上海市人民路28号','021-60019998','0','1','0'),
(19,5,1,1,'欧米茄北京专卖店','http://img.example/d/19.jpg','北京市中山路29号','010-60021109','1','0','1'),
(20,5,2,2,'欧米茄上海专柜','http://img.example/d/20.jpg','上海市人民路30号','021-60022220','0','1','0'),
(21,6,1,1,'劳力士北京专卖店','http://img.example/d/21.jpg','北京市中山路31号','010-60023331','1','0','1'),
(22,6,2,2,'劳力士上海专柜','http://img.example/d/22.jpg','上海市人民路32号','021-60024442','0','1','0'),
(23,7,1,1,'天梭北京专卖店','http://img.example/d/23.jpg','北京市中山路33号','010-60025553','1','0','1'),
(24,7,2,2,'天梭上海专柜','http://img.example/d/24.jpg','上海市人民路34号','021-60026664','0','1','0'),
(25,8,1,1,'浪琴北京专卖店','http://img.example/d/25.jpg','北京市中山路35号','010-60027775','1','0','1'),
(26,8,2,2,'浪琴上海专柜','http://img.example/d/26.jpg','上海市人民路36号','021-60028886','0','1','0'),
(27,9,1,1,'卡地亚北京专卖店','http://img.example/d/27.jpg','北京市中山路37号','010-60029997','1','0','1'),
(28,9,2,2,'卡地亚上海专柜','http://img.example/d/28.jpg','上海市人民路38号','021-60031108','0','1','0'),
(29,10,1,1,'香奈儿北京专卖店','http://img.example/d/29.jpg','北京市中山路39号','010-60032219','1','0','1'),
(30,10,2,2,'香奈儿上海专柜','http://img.example/d/30.jpg','上海市人民路40号','021-60033330','0','1','0');
INSERT INTO member VALUES
(1, 'watchfan', RAWTOHEX(HASH('SHA-256', '123456')), 'watchfan@example.com', 0, 12, 340, 56, 420, 1374080000, 'ph_gold.png'),
(2, 'biaoyou', RAWTOHEX(HASH('SHA-256', '888888')), 'biaoyou@example.com', 0, 5, 120, 20, 150, 1382720000, 'ph_green.png'),
(3, 'laobiao', RAWTOHEX(HASH('SHA-256', 'tick+tock')), 'laobiao@example.com', 1, 40, 980, 210, 1300, 1322240000, 'ph_red.png');
INSERT INTO forum VALUES
(11, 8, '百达翡丽', 'http://img.example/f/11.png', 'laobiao' || CHAR(9) || 'watchfan'),
(12, 8, '江诗丹顿', 'http://img.example/f/12.png', 'laobiao'),
(35, 34, '积家', 'http://img.example/f/35.png', 'laobiao'),
(36, 34, '宝玑', 'http://img.example/f/36.png', 'laobiao'),
(45, 44, '欧米茄', 'http://img.example/f/45.png', 'laobiao'),
(46, 44, '劳力士', 'http://img.example/f/46.png', 'laobiao'),
(237, 236, '智能手表综合', 'http://img.example/f/237.png', 'laobiao'),
(238, 236, '运动手环', 'http://img.example/f/238.png', 'laobiao'),
(57, 56, '天梭', 'http://img.example/f/57.png', 'laobiao'),
(58, 56, '浪琴', 'http://img.example/f/58.png', 'laobiao'),
(109, 108, '表友生活', 'http://img.example/f/109.png', 'laobiao'),
(111, 108, '腕表摄影', 'http://img.example/f/111.png', 'laobiao'),
(110, 108, '站务公告', 'http://img.example/f/110.png', 'laobiao');
INSERT INTO thread VALUES
(1,11,2,'古典表5196上手分享',1408726400,63,1,1,0),
(2,11,3,'百达翡丽保养经验',1408812800,76,0,0,0),
(3,11,1,'求推荐入门款',1408899200,89,0,0,0),
(4,11,2,'5711停产怎么看',1408985600,102,0,0,0),
(5,11,3,'复杂功能计时对比',1409072000,115,0,1,0),
(6,11,1,'表友聚会照片',1409158400,128,0,0,0),
(7,11,2,'新款古典表实拍',1409244800,141,0,0,0),
(8,11,3,'日内瓦印记解读',1409331200,154,0,0,0),
(9,11,1,'二手行情讨论',1409417600,167,0,1,0),
(10,11,2,'百达翡丽表盒开箱',1409504000,180,0,0,0),
(11,11,3,'手动上链心得',1409590400,193,0,0,0),
(12,11,1,'年度购表总结',1409676800,206,0,0,0),
(13,12,2,'纵横四海实拍',1409763200,219,0,1,0),
(14,12,3,'传承系列讨论',1409849600,232,0,0,0),
(15,35,1,'大师超薄佩戴感受',1409936000,245,0,0,0),
(16,36,2,'宝玑经典系列欣赏',1410022400,258,0,0,0),
(17,45,3,'超霸登月表开箱',1410108800,271,0,1,0),
(18,45,1,'海马300评测',1410195200,284,0,0,0),
(19,46,2,'潜航者水鬼入手',1410281600,297,0,0,0),
(20,237,3,'智能手表续航对比',1410368000,310,0,0,0),
(21,238,1,'手环推荐',1410454400,323,0,1,0),
(22,57,2,'力洛克入门体验',1410540800,336,0,0,0),
(23,57,3,'触摸系列怎么样',1410627200,349,0,0,0),
(24,58,1,'名匠月相实拍',1410713600,362,0,0,0),
(25,109,2,'晒晒你的第一块表',1410800000,375,0,1,0),
(26,109,3,'手表与旅行',1410886400,388,0,0,0),
(27,111,1,'腕表拍摄技巧',1410972800,401,0,0,0),
(28,110,2,'论坛版规',1411059200,414,1,0,0);
INSERT INTO post VALUES
(1, 1, 2, TRUE, '大家好，古典表5196上手分享，欢迎讨论。', 1408726400, NULL),
(2, 1, 3, FALSE, '谢谢分享，学习了。', 1408730000, NULL),
(3, 2, 3, TRUE, '大家好，百达翡丽保养经验，欢迎讨论。', 1408812800, NULL),
(4, 2, 1, FALSE, '同款，佩戴很舒服。', 1408816400, NULL),
(5, 2, 2, FALSE, '请问在哪里买的？', 1408820000, NULL),
(6, 3, 1, TRUE, '大家好，求推荐入门款，欢迎讨论。', 1408899200, NULL),
(7, 3, 2, FALSE, '请问在哪里买的？', 1408902800, NULL),
(8, 4, 2, TRUE, '大家好，5711停产怎么看，欢迎讨论。', 1408985600, NULL),
(9, 4, 3, FALSE, '顶一下。', 1408989200, NULL),
(10, 4, 1, FALSE, '很漂亮，恭喜入手！', 1408992800, NULL),
(11, 5, 3, TRUE, '大家好，复杂功能计时对比，欢迎讨论。', 1409072000, 11),
(12, 6, 1, TRUE, '大家好，表友聚会照片，欢迎讨论。', 1409158400, NULL),
(13, 6, 2, FALSE, '谢谢分享，学习了。', 1409162000, NULL),
(14, 6, 3, FALSE, '同款，佩戴很舒服。', 1409165600, NULL),
(15, 7, 2, TRUE, '大家好，新款古典表实拍，欢迎讨论。', 1409244800, NULL),
(16, 8, 3, TRUE, '大家好，日内瓦印记解读，欢迎讨论。', 1409331200, NULL),
(17, 8, 1, FALSE, '请问在哪里买的？', 1409334800, NULL),
(18, 9, 1, TRUE, '大家好，二手行情讨论，欢迎讨论。', 1409417600, NULL),
(19, 10, 2, TRUE, '大家好，百达翡丽表盒开箱，欢迎讨论。', 1409504000, 19),
(20, 10, 3, FALSE, '很漂亮，恭喜入手！', 1409507600, NULL),
(21, 11, 3, TRUE, '大家好，手动上链心得，欢迎讨论。', 1409590400, NULL),
(22, 11, 1, FALSE, '谢谢分享，学习了。', 1409594000, NULL),
(23, 11, 2, FALSE, '同款，佩戴很舒服。', 1409597600, NULL),
(24, 12, 1, TRUE, '大家好，年度购表总结，欢迎讨论。', 1409676800, NULL),
(25, 12, 2, FALSE, '同款，佩戴很舒服。', 1409680400, NULL),
(26, 13, 2, TRUE, '大家好，纵横四海实拍，欢迎讨论。', 1409763200, NULL),
(27, 13, 3, FALSE, '请问在哪里买的？', 1409766800, NULL),
(28, 13, 1, FALSE, '顶一下。', 1409770400, NULL),
(29, 14, 3, TRUE, '大家好，传承系列讨论，欢迎讨论。', 1409849600, NULL),
(30, 15, 1, TRUE, '大家好，大师超薄佩戴感受，欢迎讨论。', 1409936000, 30),
(31, 15, 2, FALSE, '很漂亮，恭喜入手！', 1409939600, NULL),
(32, 15, 3, FALSE, '谢谢分享，学习了。', 1409943200, NULL),
(33, 16, 2, TRUE, '大家好，宝玑经典系列欣赏，欢迎讨论。', 1410022400, NULL),
(34, 17, 3, TRUE, '大家好，超霸登月表开箱，欢迎讨论。', 1410108800, NULL),
(35, 17, 1, FALSE, '同款，佩戴很舒服。', 1410112400, NULL),
(36, 18, 1, TRUE, '大家好，海马300评测，欢迎讨论。', 1410195200, NULL),
(37, 19, 2, TRUE, '大家好，潜航者水鬼入手，欢迎讨论。', 1410281600, NULL),
(38, 19, 3, FALSE, '顶一下。', 1410285200, NULL),
(39, 20, 3, TRUE, '大家好，智能手表续航对比，欢迎讨论。', 1410368000, 39),
(40, 20, 1, FALSE, '很漂亮，恭喜入手！', 1410371600, NULL),
(41, 20, 2, FALSE, '谢谢分享，学习了。', 1410375200, NULL),
(42, 21, 1, TRUE, '大家好，手环推荐，欢迎讨论。', 1410454400, NULL),
(43, 21, 2, FALSE, '谢谢分享，学习了。', 1410458000, NULL),
(44, 22, 2, TRUE, '大家好，力洛克入门体验，欢迎讨论。', 1410540800, NULL),
(45, 22, 3, FALSE, '同款，佩戴很舒服。', 1410544400, NULL),
(46, 22, 1, FALSE, '请问在哪里买的？', 1410548000, NULL),
(47, 23, 3, TRUE, '大家好，触摸系列怎么样，欢迎讨论。', 1410627200, NULL),
(48, 24, 1, TRUE, '大家好，名匠月相实拍，欢迎讨论。', 1410713600, NULL),
(49, 24, 2, FALSE, '顶一下。', 1410717200, NULL),
(50, 24, 3, FALSE, '很漂亮，恭喜入手！', 1410720800, NULL),
(51, 25, 2, TRUE, '大家好，晒晒你的第一块表，欢迎讨论。', 1410800000, 51),
(52, 26, 3, TRUE, '大家好，手表与旅行，欢迎讨论。', 1410886400, NULL),
(53, 26, 1, FALSE, '谢谢分享，学习了。', 1410890000, NULL),
(54, 27, 1, TRUE, '大家好，腕表拍摄技巧，欢迎讨论。', 1410972800, NULL),
(55, 28, 2, TRUE, '大家好，论坛版规，欢迎讨论。', 1411059200, NULL),
(56, 28, 3, FALSE, '请问在哪里买的？', 1411062800, NULL);
INSERT INTO favorite VALUES
(1,1,2,1411232000),
(2,1,14,1411318400),
(3,1,19,1411404800),
(4,2,1,1411491200);
INSERT INTO pm VALUES
(1,1,3,'欢迎加入爱表族','欢迎来到论坛，发帖前请先阅读版规。',1408726400),
(2,1,2,'表友聚会','周末在北京有表友聚会，有兴趣吗？',1410368000),
(3,1,3,'精华帖通知','你的帖子已被设为精华，积分已增加。',1410800000),
(4,2,1,'请教保养','你好，想请教一下机械表多久保养一次？',1410886400),
(5,2,3,'欢迎加入爱表族','欢迎来到论坛，发帖前请先阅读版规。',1408553600);
INSERT INTO banner VALUES
(1,'巴塞尔表展新品抢先看','http://img.example/l/1.jpg','wenzhang1'),
(2,'古典表5196上手分享','http://img.example/l/2.jpg','luntan1'),
(3,'欧米茄超霸月球表评测','http://img.example/l/3.jpg','wenzhang18'),
(4,'超霸登月表开箱','http://img.example/l/4.jpg','luntan17');
INSERT INTO entry VALUES
(1,1,'百达翡丽推出全新古典表','http://img.example/e/1.jpg','http://www.watchforum.example/html/news/show_21_3.html'),
(2,1,'古典表5196上手分享','http://img.example/e/2.jpg','http://www.watchforum.example/thread-1-1-1.html'),
(3,1,'江诗丹顿传承系列新作发布','http://img.example/e/3.jpg','http://www.watchforum.example/html/news/show_21_4.html'),
(4,2,'积家大师系列超薄评测','http://img.example/e/4.jpg','http://www.watchforum.example/html/news/show_26_22.html'),
(5,2,'宝玑经典系列欣赏','http://img.example/e/5.jpg','http://www.watchforum.example/thread-16-1-1.html'),
(6,3,'欧米茄海马系列迎来新成员','http://img.example/e/6.jpg','http://www.watchforum.example/html/news/show_21_5.html'),
(7,3,'潜航者水鬼入手','http://img.example/e/7.jpg','http://www.watchforum.example/thread-19-1-1.html'),
(8,3,'劳力士潜航者深度评测','http://img.example/e/8.jpg','http://www.watchforum.example/html/news/show_26_19.html'),
(9,4,'天梭力洛克入门机械表评测','http://img.example/e/9.jpg','http://www.watchforum.example/html/news/show_26_20.html'),
(10,4,'名匠月相实拍','http://img.example/e/10.jpg','http://www.watchforum.example/thread-24-1-1.html');
