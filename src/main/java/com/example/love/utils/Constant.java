/*
 * Holds the request addresses the app posts to, as public static strings, plus one plain text
 * value at the end. Most addresses differ only in the value of their t query parameter, and the
 * doc comment above each one names the parameters the server call expects. Addresses ending in "&"
 * are shaped for name=value text to follow directly. HttpProxy.send with parameters appends the
 * joined pairs straight after whatever address it is given when it records the URL for logging, so
 * that trailing separator keeps the first pair apart from the t value.
 */
package com.example.love.utils;

/**
 * Fields fall into groups: recommended and article content, the watch catalogue and dealers, forum
 * boards and posts, and user account features. Every field up to URL_USER_ICON lacks final, so an
 * assignment anywhere in the app changes the address that every later read sees; from
 * URL_USER_COLLECT_LIST down they are final. URL_FORUM_LIST_NUM and URL_FORUM_ESSENCE_NUM hold
 * identical text, so both counts go out as the same request.
 */
public class Constant {
	
	/**更新版本*/
	public static String URL_UPDATE_VERSION = "http://www.watchforum.example/json/iphone/json_watch.php?t=0";
	/**启动信息*/
	public static String URL_OPEN_ACTY = "http://www.watchforum.example/json/iphone/json_watch.php?t=46";
	/**推荐栏目&&子栏目*/
	public static String URL_RECOMMEND = "http://www.watchforum.example/json/iphone/json_watch.php?t=20";
	/**推荐栏目数量 */
	public static String URL_RECOMMENDS = "http://www.watchforum.example/json/iphone/json_watch.php?t=50";
	/** 推荐数据总行数*/
	public static String URL_RECOMMEND_COUNT = "http://www.watchforum.example/json/iphone/json_watch.php?t=41";
	/**前一条栏目信息*/
	public static String URL_RECOMMEND_PREVIOUS = "http://www.watchforum.example/json/iphone/json_watch.php?t=22&";
	/**后一条栏目信息*/
	public static String URL_RECOMMEND_NEXT = "http://www.watchforum.example/json/iphone/json_watch.php?t=21&";
	/**列表详情(t=23&【typeid】【表第一列id】【offset】【limit】) */  
	public static String URL_RECOMMEND_LIST = "http://www.watchforum.example/json/iphone/json_watch.php?t=23&";
	/**栏目信息(t=24&【typeid】【表第一列id】【offset】【limit】) */ 
	public static String URL_RECOMMEND_INFO = "http://www.watchforum.example/json/iphone/json_watch.php?t=24&";
	/**参数：typeid*/
	public static String URL_ARTCLE_TYPE = "http://www.watchforum.example/json/iphone/json_watch.php?t=42";
	/**
	 * Has no doc comment of its own. It ends without "&", like URL_ARTCLE_TYPE and
	 * URL_ARTICLE_IMG, so a caller building the query by hand must add the separator before its
	 * first pair; for example, appending typeid=3 directly would yield "t=25typeid=3".
	 */
	public static String URL_ARTCLE_BANNER = "http://www.watchforum.example/json/iphone/json_watch.php?t=25";
	/**文章详情图片  参数：id */
	public static String URL_ARTICLE_IMG = "http://www.watchforum.example/json/iphone/json_watch.php?t=45";
	/**参数：typeid id offset limit */
	public static String URL_ARTCLE_LIST = "http://www.watchforum.example/json/iphone/json_watch.php?t=26&";
	/**参数：typeid id offset limit*/
	public static String URL_ARTCLE_INFO = "http://www.watchforum.example/json/iphone/json_watch.php?t=29&";
	/**品牌列表 id typeid limit */
	public static String URL_WATCH_BRAND_LIST = "http://www.watchforum.example/json/iphone/json_watch.php?t=30";
	/**手表检索 ppid name moveid enterprise animalsor shapeid yeari yeare price1 price2 offset limit 20/page */
	public static String URL_WATCH_SEEK = "http://www.watchforum.example/json/iphone/json_watch.php?t=31&";
	/**精选推荐 limit 3*/
	public static String URL_WATCH_SELECTED = "http://www.watchforum.example/json/iphone/json_watch.php?t=32";
	/**品牌系列检索 ppid typeid limit 20/page*/
	public static String URL_WATCH_SERIES = "http://www.watchforum.example/json/iphone/json_watch.php?t=33&";
	/**系列款式检索 ppid typeid limit 20/page*/
	public static String URL_WATCH_STYLE = "http://www.watchforum.example/json/iphone/json_watch.php?t=34&";
	/**经销商检索 ppid area offset limit 20/page*/
	public static String URL_WATCH_DEWALER = "http://www.watchforum.example/json/iphone/json_watch.php?t=35&";
	/**品牌简介   ppid offset limit */
	public static String URL_BRAND_INTRO = "http://www.watchforum.example/json/iphone/json_watch.php?t=38&";
	/**手表档案 id   需要登录 filezhuangbei1 js加密*/
	public static String URL_WATCH_INFO = "http://www.watchforum.example/json/iphone/json_watch.php?t=40&";
	/**参数：uid*/
	public static String URL_TODAY_COUNT = "http://www.watchforum.example/json/iphone/json.php?t=15";
	/**参数：uid*/
	public static String URL_VIP_COUNT = "http://www.watchforum.example/json/iphone/json.php?t=16";
	/**论坛版块分类 */
	public static String URL_FORUM_CLASS = "http://www.watchforum.example/json/iphone/json.php?t=1";
	/**计算最新论坛数据数量 参数：typeid */
	public static String URL_FORUM_LIST_NUM = "http://www.watchforum.example/json/iphone/json.php?t=11&";
	/**根据版块获取适配板块帖子 参数：typeid pageid pagesize */
	public static String URL_FORUM_LIST = "http://www.watchforum.example/json/iphone/json.php?t=7&";
	/**根据版块获取最新论坛帖子 参数：typeid pageid pagesize */
	public static String URL_FORUM_NEW = "http://www.watchforum.example/json/iphone/json.php?t=18&";
	/**根据版块获取精华论坛数量 参数：typeid */
	public static String URL_FORUM_ESSENCE_NUM = "http://www.watchforum.example/json/iphone/json.php?t=11&";
	/**根据版块获取精华论坛帖子 参数：typeid pageid pagesize */
	public static String URL_FORUM_ESSENCE = "http://www.watchforum.example/json/iphone/json.php?t=13&";
	/**根据帖子ID获取所有回复信息&内容信息  参数：threadid */
	public static String URL_FORUM_INFO = "http://www.watchforum.example/json/iphone/json.php?t=300&";
	/**参数：tid fid */
	public static String URL_FORUM_INFO_CONTENT = "http://www.watchforum.example/json/iphone/bbs_view.php?";
	/**参数：tid fid */
	public static String URL_COLLECT_STATE = "http://www.watchforum.example/json/iphone/json.php?t=19";
	/**参数：type id uid */
	public static String URL_COLLECT = "http://www.watchforum.example/json/iphone/json.php?t=102&";
	/**根据帖子ID获取回复信息 */
	public static String URL_FORUM_INFO_PAGE = "http://www.watchforum.example/json/iphone/json.php?t=12&";
	/**经销商城市 */
	public static String URL_DEWALER_CITY = "http://www.watchforum.example/json/iphone/json_watch.php?t=43";
	/**手表档案包含前后一部检索 id */
	public static String URL_WATCH_DEWALER_PREV = "http://www.watchforum.example/json/iphone/json_watch.php?t=36&";
	/**
	 * Counterpart of URL_WATCH_DEWALER_PREV, differing only in its t value; it carries no doc
	 * comment, and its trailing "&" lets an id be appended the same way.
	 */
	public static String URL_WATCH_DEWALER_NEXT = "http://www.watchforum.example/json/iphone/json_watch.php?t=37&";
	/**系列款式简介参数：id*/
	public static String URL_WATCH_SERIES_STYLE = "http://www.watchforum.example/json/iphone/json_watch.php?t=39&";
	/**品牌手表图标参数id*/
	public static String URL_WATCH_INFO_ICON = "http://www.watchforum.example/json.php?t=44";
	/**手表评论 id t =101 */
	public static String URL_WATCH_COMMENT = "http://www.watchforum.example/json/iphone/json_watch.php?t=101&";
	public static String URL_WATCH_SCREEN = "";
	/**用户信息 */
	/**参数：username password email phone*/
	public static String URL_REGISTRATION = "http://www.watchforum.example/json/iphone/json.php?t=200";
	/**参数：username password */
	public static String URL_LOGIN = "http://www.watchforum.example/json/iphone/json.php?t=301&";
	/**参数：userid*/
	public static String URL_USER_INFO = "http://www.watchforum.example/json/iphone/json.php?t=3&";
	/**参数：userid 头像图标地址 */
	public static String URL_USER_ICON = "http://www.watchforum.example/iwatchcenter/avatar.php?";
	/**收藏列表 参数：uid*/
	public static final String URL_USER_COLLECT_LIST = "http://www.watchforum.example/json/iphone/json.php?t=4";
	/**删除收藏 参数:uid collect*/
	public static final String URL_USER_DELETER_COLLECT = "http://www.watchforum.example/json/iphone/json.php?t=101";
	/**我的帖子 参数：uid*/
	public static final String URL_GET_USER_POSTS = "http://www.watchforum.example/json/iphone/json.php?t=5";
	/**我的精华 参数:uid*/
	public static final String URL_GET_USER_PUBLIC = "http://www.watchforum.example/json/iphone/json.php?t=6";
	
	/**站内短信*/
	public static final String URL_USER_LETTER = "http://www.watchforum.example/json/iphone/json.php?t=201";
	/**床选短信内容*/
	public static final String URL_USER_LETTER_INFO = "http://www.watchforum-net.example/json/iphone/json.php?t=202";
	
	/**手表自定义分享*/
	public static final String SHARE_URL = "http://www.watchforum.example/";
	
	/**
	 * Not a request address but a fixed text value, and like the block above it final, so it
	 * cannot be reassigned.
	 */
	public static final String CHANGETHEME = "CHANGE_THEME";
	
}
