/*
 * Stand-in for the watch-forum server (www.watchforum.example and the other *.example hosts the app
 * names), which cannot be had. Test code only. An HTTP server on 127.0.0.1 answers every request the
 * app makes, from data.sql (this folder) loaded into an in-memory H2 database. The app reaches it
 * through the JVM proxy setting (http.proxyHost/http.proxyPort), so requests arrive in absolute form
 * and are dispatched on path and "t"; the host is ignored. Image paths are served from the ph_*.png
 * placeholders in this folder (or an uploaded attachment).
 */
package com.example.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.h2.tools.RunScript;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WatchServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	/** Rows per page of every paged list. */
	private static final int PAGE = 10;
	private static final String[] PLACEHOLDERS = { "ph_blue.png", "ph_gold.png", "ph_green.png", "ph_red.png" };
	private static final String SITE = "http://www.watchforum.example/";
	private static final String ARTICLES = "SELECT id, title, thumb, description, inputtime, updatetime FROM article";
	private static final String WATCHES = "SELECT id, title, description, guoneijia AS price, thumb FROM watch";
	private static final String THREADS = "SELECT tid, subject, author, authorid, dateline, lastpost, views, replies,"
			+ " displayorder, digest, highlight, attachment FROM threadv";
	private static final String USER = "SELECT uid, username, extcredits1, extcredits2, extcredits3, credits,"
			+ " (SELECT COUNT(*) FROM post p WHERE p.authorid = m.uid) AS posts,"
			+ " (SELECT COUNT(*) FROM thread t WHERE t.authorid = m.uid AND t.digest > 0) AS digestposts FROM member m";
	private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"><style>body{font-family:sans-serif;margin:8px}"
			+ ".post{border-bottom:1px solid #ddd;padding:6px 0}.by{color:#666;font-size:13px}.err{color:#c00}"
			+ "img{max-width:100%}</style><title>";

	/** A term of a t=32 condition: a watch column the filter names, =, <, >, <= or >=, a quoted text or a number. */
	private static final Pattern FILTER_TERM = Pattern.compile("\\s*(guoneijia|jxleixing|kuanshiid|bkcaizhi|bpyanse"
			+ "|bpxingzhuang|biaojing|pinpaiid|rqxianshi|xqxianshi|yfxianshi|nianli|darili|wannianli|yuexiang|shijieshi"
			+ "|jishi|dlcbxianshi|cdongli|feifan|nitiao|fangci|tuofeilun|qiya|haiba|shidu|loukong|naobiao|cesu"
			+ "|yeguang|fangshui|qita)\\s*([<>]=?|=)\\s*(?:'([^']*)'|(\\d{1,9}))\\s*");

	private static HttpServer server;
	private static Connection db;
	private static final List<String> REQUESTS = new ArrayList<String>();

	/** Starts the server once per JVM, points the JVM's HTTP proxy at it and returns its port. */
	public static synchronized int start() {
		if (server == null) {
			try {
				// Every table lives only in this in-memory H2 database filled from data.sql, so
				// nothing the app posts, registers or collects outlives a reset() or the end of
				// the JVM.
				db = DriverManager.getConnection("jdbc:h2:mem:watchforum;DB_CLOSE_DELAY=-1");
				load();
				server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
				server.createContext("/", new HttpHandler() {
					@Override
					public void handle(HttpExchange ex) throws IOException {
						serve(ex);
					}
				});
				// Started from a daemon thread, so that the dispatcher thread it creates is a daemon
				// as well and does not keep the JVM alive.
				Thread starter = new Thread() {
					@Override
					public void run() {
						server.start();
					}
				};
				starter.setDaemon(true);
				starter.start();
				starter.join();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		int port = server.getAddress().getPort();
		// All plain-HTTP traffic from this JVM goes through the proxy setting, whatever host the
		// app names, so route() sees only path and query and answers for every host alike.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** Reloads data.sql, dropping everything stored since, and forgets the requests seen. */
	public static synchronized void reset() {
		if (server == null) {
			start();
		} else {
			load();
		}
		REQUESTS.clear();
	}

	/** The requests received since the last reset, each as path?query (the query as sent). */
	public static synchronized List<String> requests() {
		return new ArrayList<String>(REQUESTS);
	}

	private static void load() {
		try {
			update("DROP ALL OBJECTS");
			RunScript.execute(db, new InputStreamReader(WatchServer.class.getResourceAsStream("data.sql"), UTF8));
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static void serve(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			synchronized (WatchServer.class) {
				String query = ex.getRequestURI().getRawQuery();
				REQUESTS.add(ex.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
				Map<String, String> m = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				form(query, m);
				byte[] in = read(ex.getRequestBody());
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				if (ct != null && ct.startsWith("multipart/form-data")) {
					multipart(in, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), m, files);
				} else {
					form(new String(in, UTF8), m);
				}
				Object r = route(ex.getRequestURI().getPath(), m, files, "POST".equals(ex.getRequestMethod()));
				if (r == null) {
					code = 404;
					type = "text/plain; charset=utf-8";
					out = "not found".getBytes(UTF8);
				} else if (r instanceof byte[]) {
					out = (byte[]) r;
					// No content type is stored with an image, so the first byte decides: the PNG
					// signature byte gives image/png, and anything else, an uploaded attachment in
					// another format included, is labelled image/jpeg.
					type = out.length > 0 && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
				} else {
					out = ((String) r).getBytes(UTF8);
					if (((String) r).startsWith("<")) {
						type = "text/html; charset=utf-8";
					}
				}
			}
		} catch (Exception e) {
			code = 500;
			type = "text/plain; charset=utf-8";
			out = e.toString().getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static Object route(String path, Map<String, String> m, Map<String, byte[]> files, boolean post)
			throws Exception {
		String lower = path.toLowerCase();
		if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
			return image(path);
		}
		int t = num(m.get("t"));
		if (path.equals("/json/iphone/json_watch.php")) {
			return watch(t, m);
		} else if (path.equals("/json/iphone/json.php")) {
			return forum(t, m, files.get("file"));
		} else if (path.equals("/json.php") && t == 40) {
			return detail(m.get("fid"));
		} else if (path.equals("/json/iphone/bbs_view.php")) {
			return thread(num(m.get("tid")));
		} else if (path.equals("/usercenter/avatar.php")) {
			Object avatar = value("SELECT avatar FROM member WHERE uid = ?", num(m.get("uid")));
			return avatar == null ? null : resource((String) avatar);
		} else if (path.equals("/member.php")) {
			return register(m, post);
		}
		return null;
	}

	/** /json/iphone/json_watch.php. */
	private static String watch(int t, Map<String, String> m) throws Exception {
		String fid = m.get("fid");
		String p = m.get("p");
		switch (t) {
		case 0:
			return "{\"success\":\"1\",\"fid\":" + q(value("SELECT v FROM setting WHERE k = 'version'")) + "}";
		case 23:
			return ok(page("SELECT id, title, thumb, description, inputtime, updatetime FROM recommend"
					+ " ORDER BY inputtime DESC", p));
		case 24:
			return orNone(rows("SELECT '" + SITE + "html/special/show_' || id || '.html' AS url, content, inputtime,"
					+ " title, username FROM recommend WHERE id = ?", num(fid)));
		case 26:
			int cat = num(m.get("uid"));
			return ok(page(ARTICLES + " WHERE ? = 0 OR catid = ? ORDER BY inputtime DESC", p, cat, cat));
		case 29:
			update("UPDATE article SET views = views + 1 WHERE id = ?", num(fid));
			return ok(rows("SELECT id, title, thumb, description, content, inputtime, username, views, '" + SITE
					+ "html/news/show_' || catid || '_' || id || '.html' AS url FROM article WHERE id = ?", num(fid)));
		case 31:
			return orZero(page(WATCHES + " WHERE title LIKE ? OR xinghao LIKE ? ORDER BY id", p, like(fid), like(fid)));
		case 32:
			// fid is the condition the app builds from the picks ("col op value" terms joined by " and ",
			// or "1"); each term becomes "col op ?" with its value as a parameter.
			List<Object> values = new ArrayList<Object>();
			String where = condition(fid, values);
			if (where == null) {
				return "{\"success\":\"0\"}";
			}
			return orNone(page(WATCHES + " WHERE " + where + order(m), p, values.toArray()));
		case 33:
			return orZero(rows("SELECT id, title, thumb, description, (SELECT COUNT(*) FROM watch w"
					+ " WHERE w.xilieid = s.id) AS num FROM series s WHERE pinpaiid = ? ORDER BY id", num(fid)));
		case 34:
			return orZero(page(WATCHES + " WHERE pinpaiid = ?" + order(m), p, num(fid)));
		case 35:
			// uid = shop type: 0 (or anything else) all, 1 专卖店, 2 专柜, 3 维修点; un = city id, 0 all.
			String[] shop = { "", " AND zmdian = '1'", " AND zgui = '1'", " AND wxiu = '1'" };
			int k = num(m.get("uid"));
			int city = num(m.get("un"));
			return orNone(page("SELECT id, thumb, title, bddizhi, lianxidianhua, yyshijian, shengshiid, shuxingid,"
					+ " dituurl, zmdian, zgui, wxiu FROM dealer WHERE pinpaiid = ? AND (? <= 0 OR shengshiid = ?)"
					+ (k > 0 && k < 4 ? shop[k] : "") + " ORDER BY id", p, num(fid), city, city));
		case 38:
			return orNone(rows("SELECT content, cname, ename, ctime, fayuandi, guojia, thumb FROM brand WHERE id = ?",
					num(fid)));
		case 39:
			return orZero(page(WATCHES + " WHERE xilieid = ?" + order(m), p, num(fid)));
		case 43:
			return ok(rows("SELECT id, title FROM city ORDER BY id"));
		case 46:
			return ok(rows("SELECT thumb FROM advert ORDER BY id DESC"));
		case 47:
			return ok(rows("SELECT title, thumb, keywords FROM banner ORDER BY id"));
		case 48:
			return ok(rows("SELECT id, cname, ename, thumb, pinpaifenleiid, (SELECT COUNT(*) FROM watch w"
					+ " WHERE w.pinpaiid = b.id) AS biaonum FROM brand b ORDER BY pinpaifenleiid, id"));
		case 49:
			return ok(rows("SELECT typeid, title, thumb, url FROM entry ORDER BY typeid, id"));
		case 50:
			return ok(rows("SELECT id, title, thumb, description, updatetime FROM recommend"
					+ " ORDER BY inputtime DESC LIMIT 5"));
		case 51:
			return ok(page(ARTICLES + " WHERE title LIKE ? ORDER BY inputtime DESC", p, like(fid)));
		}
		return null;
	}

	/** /json.php t=40: a watch's specifications; data is an object with the watch under "0" beside "images". */
	private static String detail(String fid) throws SQLException {
		String r = rows("SELECT w.*, b.cname, s.title AS xiliename FROM watch w JOIN brand b ON b.id = w.pinpaiid"
				+ " JOIN series s ON s.id = w.xilieid WHERE w.id = ?", num(fid));
		if (r.equals("[]")) {
			return "{\"success\":\"0\",\"data\":{}}";
		}
		return "{\"success\":\"1\",\"data\":{\"0\":" + r.substring(1, r.length() - 1) + ",\"images\":"
				+ q(value("SELECT images FROM watch WHERE id = ?", num(fid))) + "}}";
	}

	/** /json/iphone/json.php (forum and user centre). */
	private static String forum(int t, Map<String, String> m, byte[] file) throws Exception {
		String fid = m.get("fid");
		String p = m.get("p");
		int uid = num(m.get("uid"));
		switch (t) {
		case 1:
			return ok(rows("SELECT fid, fup, icon, name, moderators,"
					+ " (SELECT COUNT(*) FROM thread t WHERE t.fid = f.fid) AS threads,"
					+ " (SELECT COUNT(*) FROM post p JOIN thread t ON t.tid = p.tid WHERE t.fid = f.fid) AS posts,"
					+ " (SELECT COUNT(*) FROM post p JOIN thread t ON t.tid = p.tid WHERE t.fid = f.fid"
					+ " AND p.dateline > ?) AS todayposts FROM forum f ORDER BY fup, fid", now() - 86400));
		case 3:
			// An unknown user gets an empty body: the only reply its callers survive.
			String user = rows(USER + " WHERE uid = ?", num(fid));
			return user.equals("[]") ? "" : ok(user);
		case 4:
			return orNone(page("SELECT t.tid AS id, t.subject AS title, f.dateline, f.favid FROM favorite f"
					+ " JOIN thread t ON t.tid = f.tid WHERE f.uid = ? ORDER BY f.dateline DESC, f.favid DESC", p,
					num(fid)));
		case 5:
			return orNone(page("SELECT tid, subject, dateline, replies FROM threadv WHERE authorid = ?"
					+ " ORDER BY dateline DESC", p, num(fid)));
		case 6:
			return orNone(page("SELECT t.tid, t.subject, MAX(p.dateline) AS dateline, t.replies FROM post p"
					+ " JOIN threadv t ON t.tid = p.tid WHERE p.authorid = ? AND NOT p.isfirst"
					+ " GROUP BY t.tid, t.subject, t.replies ORDER BY 3 DESC", p, num(fid)));
		case 7:
			return orZero(page(THREADS + " WHERE fid = ? ORDER BY displayorder DESC, lastpost DESC", p, num(fid)));
		case 13:
			return orZero(page(THREADS + " WHERE fid = ? AND digest > 0 ORDER BY dateline DESC", p, num(fid)));
		case 18:
			return orZero(page(THREADS + " WHERE fid = ? ORDER BY dateline DESC", p, num(fid)));
		case 19:
			// Collect state of thread tid for user fid: one row (favid, id) when collected.
			return orZero(rows("SELECT favid, tid AS id FROM favorite WHERE uid = ? AND tid = ?", num(fid),
					num(m.get("tid"))));
		case 21:
			return orZero(page(THREADS + " WHERE subject LIKE ? ORDER BY lastpost DESC", p, like(fid)));
		case 101:
			return done(update("DELETE FROM favorite WHERE favid = ?", num(fid)));
		case 102:
			// Collect (type 1) or uncollect (type 0) thread id for user uid.
			int tid = num(m.get("id"));
			if (value("SELECT uid FROM member WHERE uid = ?", uid) == null
					|| value("SELECT tid FROM thread WHERE tid = ?", tid) == null) {
				return done(0);
			}
			update("DELETE FROM favorite WHERE uid = ? AND tid = ?", uid, tid);
			return done("0".equals(m.get("type")) ? 1 : update("INSERT INTO favorite VALUES (?, ?, ?, ?)",
					next("favid", "favorite"), uid, tid, now()));
		case 104:
			return send(m, uid, num(fid), file);
		case 201:
			return orNone(page("SELECT subject, message, username AS lastauthor FROM pm JOIN member ON uid = authorid"
					+ " WHERE touid = ? ORDER BY dateline DESC", p, num(fid)));
		case 301:
			String login = rows("SELECT '1' AS success, uid, adminid FROM member WHERE username = ?"
					+ " AND password = RAWTOHEX(HASH('SHA-256', ?))", fid, p);
			return login.equals("[]") ? "{\"success\":\"0\",\"uid\":\"\",\"adminid\":\"\"}"
					: login.substring(1, login.length() - 1);
		}
		return null;
	}

	/** t=104: type 1 starts a thread on board fid, otherwise fid is the thread replied to. */
	private static String send(Map<String, String> m, int uid, int fid, byte[] file) throws SQLException {
		String title = m.get("title");
		boolean thread = "1".equals(m.get("type"));
		if (value("SELECT uid FROM member WHERE uid = ?", uid) == null) {
			return done(0);
		}
		int tid = fid;
		if (thread) {
			if (value("SELECT fid FROM forum WHERE fid = ?", fid) == null || title == null
					|| title.trim().length() == 0) {
				return done(0);
			}
			tid = next("tid", "thread");
			update("INSERT INTO thread VALUES (?, ?, ?, ?, ?, 0, 0, 0, 0)", tid, fid, uid, title.trim(), now());
		} else if (value("SELECT tid FROM thread WHERE tid = ?", tid) == null) {
			return done(0);
		}
		Integer aid = null;
		if (file != null) {
			aid = next("aid", "attachment");
			update("INSERT INTO attachment VALUES (?, ?)", aid, file);
		}
		String content = m.get("content");
		return done(update("INSERT INTO post VALUES (?, ?, ?, ?, ?, ?, ?)", next("pid", "post"), tid, uid, thread,
				content == null ? "" : content, now(), aid));
	}

	/** bbs_view.php: the thread as an HTML page, first post and replies in order. */
	private static String thread(int tid) throws SQLException {
		if (update("UPDATE thread SET views = views + 1 WHERE tid = ?", tid) == 0) {
			return null;
		}
		String subject = esc((String) value("SELECT subject FROM thread WHERE tid = ?", tid));
		StringBuilder b = new StringBuilder(HEAD + subject + "</title></head><body><h3>" + subject + "</h3>");
		List<String[]> posts = table("SELECT m.username, p.message, p.dateline, p.aid FROM post p"
				+ " JOIN member m ON m.uid = p.authorid WHERE p.tid = ? ORDER BY p.dateline, p.pid", tid);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (int i = 1; i < posts.size(); i++) {
			String[] r = posts.get(i);
			b.append("<div class=\"post\"><p class=\"by\">").append(esc(r[0])).append(" · ")
					.append(i == 1 ? "楼主" : i - 1 + "楼").append(" · ")
					.append(f.format(new Date(Long.parseLong(r[2]) * 1000))).append("</p><p>")
					.append(esc(r[1]).replace("\n", "<br/>")).append("</p>");
			if (r[3] != null) {
				b.append("<img src=\"").append(SITE).append("data/attachment/").append(r[3]).append(".jpg\" />");
			}
			b.append("</div>");
		}
		return b.append("</body></html>").toString();
	}

	/** member.php?mod=register.php: a plain form; its POST stores the user. */
	private static String register(Map<String, String> m, boolean post) throws SQLException {
		String name = m.get("username");
		String pass = m.get("password");
		String error = "";
		if (post && name != null) {
			name = name.trim();
			if (name.length() == 0 || pass == null || pass.length() < 6) {
				error = "用户名不能为空，密码至少 6 位";
			} else if (value("SELECT uid FROM member WHERE username = ?", name) != null) {
				error = "用户名已被注册";
			} else {
				int uid = next("uid", "member");
				update("INSERT INTO member VALUES (?, ?, RAWTOHEX(HASH('SHA-256', ?)), ?, 0, 0, 0, 0, 0, ?, DEFAULT)", uid, name,
						pass, m.get("email") == null ? "" : m.get("email"), now());
				return HEAD + "注册成功</title></head><body><h3>注册成功</h3><p>欢迎你，" + esc(name)
						+ "！请回到客户端用新账号登录。</p></body></html>";
			}
		}
		return HEAD + "注册</title></head><body><h3>注册新用户</h3>"
				+ (error.length() > 0 ? "<p class=\"err\">" + error + "</p>" : "")
				+ "<form method=\"post\" action=\"/member.php?mod=register.php\">"
				+ "<p>用户名<br/><input name=\"username\" /></p>"
				+ "<p>密码<br/><input type=\"password\" name=\"password\" /></p>"
				+ "<p>邮箱<br/><input type=\"email\" name=\"email\" /></p>"
				+ "<p><input type=\"submit\" value=\"注册\" /></p></form></body></html>";
	}

	private static byte[] image(String path) throws Exception {
		if (path.startsWith("/data/attachment/")) {
			Object stored = value("SELECT data FROM attachment WHERE aid = ?", num(path.substring(17)));
			if (stored != null) {
				return (byte[]) stored;
			}
		}
		// No image files exist here. An attachment uploaded through t=104 is returned as stored.
		// Any other image path gets one of the four bundled placeholders, picked by the path's
		// hash with the sign bit masked so the index is never negative, so the same URL always
		// gets the same picture.
		return resource(PLACEHOLDERS[(path.hashCode() & 0x7fffffff) % PLACEHOLDERS.length]);
	}

	// ---- replies

	private static String ok(String rows) {
		return "{\"success\":\"1\",\"data\":" + rows + "}";
	}

	/** No rows: success "0" with an empty list (callers that test success). */
	private static String orZero(String rows) {
		return rows.equals("[]") ? "{\"success\":\"0\",\"data\":[]}" : ok(rows);
	}

	/** No rows: no data at all (callers that test data for null). */
	private static String orNone(String rows) {
		return rows.equals("[]") ? "{\"success\":\"0\"}" : ok(rows);
	}

	private static String done(int changed) {
		return changed > 0 ? "{\"data\":\"Done\"}" : "{\"data\":\"Fail\"}";
	}

	/** t=32: the app's condition as SQL, its values added to values; null when a term is not understood. */
	private static String condition(String fid, List<Object> values) {
		if ("1".equals(fid)) {
			return "1 = 1";
		}
		StringBuilder b = new StringBuilder();
		for (String term : (fid == null ? "" : fid).split(" and ")) {
			Matcher t = FILTER_TERM.matcher(term);
			if (!t.matches()) {
				return null;
			}
			b.append(b.length() > 0 ? " AND " : "").append(t.group(1)).append(' ').append(t.group(2)).append(" ?");
			values.add(t.group(3) != null ? t.group(3) : Integer.valueOf(t.group(4)));
		}
		return b.toString();
	}

	/** " ORDER BY" the sort column named by uid (from a fixed list) in the direction un. */
	private static String order(Map<String, String> m) {
		String column = "price".equals(m.get("uid")) ? "guoneijia" : "id";
		return " ORDER BY " + column + ("desc".equals(m.get("un")) ? " DESC" : " ASC") + ", id";
	}

	// ---- database

	private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}

	/** The labels (lower case) as the first element, then each row's values as strings. */
	private static List<String[]> table(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args);
		try {
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			List<String[]> list = new ArrayList<String[]>();
			String[] labels = new String[n];
			for (int i = 0; i < n; i++) {
				labels[i] = rs.getMetaData().getColumnLabel(i + 1).toLowerCase();
			}
			list.add(labels);
			while (rs.next()) {
				String[] row = new String[n];
				for (int i = 0; i < n; i++) {
					row[i] = rs.getString(i + 1);
				}
				list.add(row);
			}
			return list;
		} finally {
			ps.close();
		}
	}

	/** The rows as a JSON array of objects, every value a string (SQL NULL as ""). */
	private static String rows(String sql, Object... args) throws SQLException {
		List<String[]> list = table(sql, args);
		List<Map<String, String>> objects = new ArrayList<Map<String, String>>();
		for (String[] row : list.subList(1, list.size())) {
			Map<String, String> object = new LinkedHashMap<String, String>();
			for (int i = 0; i < row.length; i++) {
				object.put(list.get(0)[i], row[i] == null ? "" : row[i]);
			}
			objects.add(object);
		}
		return GSON.toJson(objects);
	}

	/** Page p (from 1) of the query's rows. */
	private static String page(String sql, String p, Object... args) throws SQLException {
		Object[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length] = PAGE;
		all[args.length + 1] = (Math.max(num(p), 1) - 1) * PAGE;
		return rows(sql + " LIMIT ? OFFSET ?", all);
	}

	private static Object value(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args);
		try {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			ps.close();
		}
	}

	private static int update(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** The next free id of a table (requests are handled one at a time). */
	private static int next(String column, String table) throws SQLException {
		return ((Number) value("SELECT COALESCE(MAX(" + column + "), 0) + 1 FROM " + table)).intValue();
	}

	// ---- small helpers

	/** The leading digits of s as a number, -1 when there are none. */
	private static int num(String s) {
		int i = 0;
		while (s != null && i < s.length() && i < 9 && Character.isDigit(s.charAt(i))) {
			i++;
		}
		return i == 0 ? -1 : Integer.parseInt(s.substring(0, i));
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static String like(String s) {
		return "%" + (s == null ? "" : s.trim()) + "%";
	}

	private static String q(Object v) {
		return GSON.toJson(v == null ? "" : v.toString());
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Adds the pairs of a query string or form body (UTF-8). */
	private static void form(String s, Map<String, String> m) throws IOException {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (pair.length() > 0) {
				m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	/** multipart/form-data: text parts into m, parts with a filename into files. */
	private static void multipart(byte[] in, String boundary, Map<String, String> m, Map<String, byte[]> files) {
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		for (String part : new String(in, LATIN1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (n.find()) {
				String content = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (part.substring(0, h).contains("filename=")) {
					files.put(n.group(1), content.getBytes(LATIN1));
				} else {
					m.put(n.group(1), new String(content.getBytes(LATIN1), UTF8));
				}
			}
		}
	}

	private static byte[] resource(String name) throws IOException {
		return read(WatchServer.class.getResourceAsStream(name));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return b.toByteArray();
	}
}
