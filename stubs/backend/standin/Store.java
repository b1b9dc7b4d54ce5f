/*
 * 后台替身（代替 app 的后台服务器 shs_server）的数据和状态：读入 /backend/catalogue.json，
 * 并在内存里保存用户做的事——用户、会话、短信验证码（会过期）、评论、收藏、赞和不赞、关注、
 * 昵称、密码、上传的头像。load() 把这一切还原成数据文件里的样子。调用方在本对象上同步。
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

	/** 短信验证码的有效期：5 分钟 */
	static final long SMS_CODE_LIFETIME = 5 * 60 * 1000L;

	/** 游客的 USERID 从这里往上发 */
	private static final int FIRST_GUEST_ID = 100001;

	/** 一个用户（数据文件里的、注册的、游客） */
	static class User {
		int id;
		String phone = "";
		String password = "";
		String nick;
		String qianm;
		/** 头像：图片文件名（数据里的或上传的），没有为 "" */
		String toux = "";
		int juesid;
		boolean guest;
	}

	/** 一个短信验证码 */
	static class SmsCode {
		String code;
		long expiresAt;
	}

	/** 数据文件 */
	JsonObject cat;
	String versionName;
	String apk;

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	/** 会话号 → USERID */
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** 手机号 → 最近一次发的验证码 */
	final Map<String, SmsCode> codes = new HashMap<String, SmsCode>();
	/** 所有评论（数据里的和新发的），每条带 strKuansID */
	final List<JsonObject> comments = new ArrayList<JsonObject>();
	/** USERID → 收藏的款式 ID，先收藏的在前 */
	final Map<Integer, List<String>> collections = new HashMap<Integer, List<String>>();
	/** "USERID:款式ID"：赞过的、点过不赞的 */
	final Set<String> praises = new HashSet<String>();
	final Set<String> dislikes = new HashSet<String>();
	/** USERID → 关注的设计师（"d" + ID）和工厂（"f" + ID），先关注的在前 */
	final Map<Integer, List<String>> follows = new HashMap<Integer, List<String>>();
	/** 上传的头像：文件名 → 内容、类型 */
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final Map<String, String> uploadTypes = new HashMap<String, String>();

	private int nextUserId;
	private int nextGuestId;
	private int uploadCount;
	private final SecureRandom random = new SecureRandom();

	/** 读数据文件，清空并还原全部状态 */
	void load() {
		try (InputStream in = Store.class.getResourceAsStream("/backend/catalogue.json")) {
			if (in == null) {
				throw new IllegalStateException("类路径上没有 /backend/catalogue.json");
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			cat = JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		JsonObject version = cat.getAsJsonObject("version");
		versionName = version.get("versionName").getAsString();
		apk = version.get("apk").getAsString();

		users.clear();
		nextUserId = 1;
		for (JsonObject row : rows("users")) {
			User u = new User();
			u.id = row.get("USERID").getAsInt();
			u.phone = str(row, "N");
			u.password = str(row, "PW");
			u.nick = str(row, "strNic");
			u.qianm = str(row, "strQianm");
			u.toux = str(row, "strToux");
			u.juesid = row.has("JUESID") ? row.get("JUESID").getAsInt() : 0;
			users.put(u.id, u);
			nextUserId = Math.max(nextUserId, u.id + 1);
		}
		nextGuestId = FIRST_GUEST_ID;
		sessions.clear();
		codes.clear();
		comments.clear();
		for (JsonObject row : rows("comments")) {
			comments.add(row.deepCopy());
		}
		collections.clear();
		praises.clear();
		dislikes.clear();
		follows.clear();
		uploads.clear();
		uploadTypes.clear();
		uploadCount = 0;
	}

	// ---------------------------------------------------------------- 数据

	/** 数据文件里的一节（如 "styles"）的全部行 */
	List<JsonObject> rows(String section) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		JsonArray a = cat.getAsJsonArray(section);
		if (a != null) {
			for (JsonElement e : a) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** 一节里 key 的值等于 id 的那一行；没有为 null */
	JsonObject find(String section, String key, String id) {
		for (JsonObject row : rows(section)) {
			if (row.has(key) && row.get(key).getAsString().equals(id.trim())) {
				return row;
			}
		}
		return null;
	}

	/** 行里的字符串值；没有（或没有这一行）为 "" */
	static String str(JsonObject row, String key) {
		JsonElement e = row == null ? null : row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	// ---------------------------------------------------------------- 用户和会话

	User sessionUser(String session) {
		Integer id = sessions.get(session);
		return id == null ? null : users.get(id);
	}

	User userByPhone(String phone) {
		for (User u : users.values()) {
			if (!u.guest && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** 新开一个会话，返回会话号 */
	String newSession(User u) {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x));
		}
		String id = sb.toString();
		sessions.put(id, u.id);
		return id;
	}

	User newGuest() {
		User u = new User();
		u.id = nextGuestId++;
		u.guest = true;
		users.put(u.id, u);
		return u;
	}

	User newUser(String phone, String password, int juesid) {
		User u = new User();
		u.id = nextUserId++;
		u.phone = phone;
		u.password = password;
		u.juesid = juesid;
		users.put(u.id, u);
		return u;
	}

	/** "发送"一条验证码短信：记下并打印出来 */
	String sendSmsCode(String phone) {
		SmsCode c = new SmsCode();
		c.code = String.format("%06d", random.nextInt(1000000));
		c.expiresAt = System.currentTimeMillis() + SMS_CODE_LIFETIME;
		codes.put(phone, c);
		System.out.println("[后台替身] 发送短信验证码 " + phone + ": " + c.code);
		return c.code;
	}

	/** 存下上传的头像，返回它的文件名 */
	String saveUpload(int userId, byte[] data, String type) {
		String ext = type.contains("png") ? ".png" : ".jpg";
		String name = "tx_up" + userId + "_" + (++uploadCount) + ext;
		uploads.put(name, data);
		uploadTypes.put(name, type);
		return name;
	}

	// ---------------------------------------------------------------- 款式的计数

	/** 款式的热度：数据里的基数加赞数减不赞数 */
	int red(JsonObject style) {
		String id = str(style, "strKuansID");
		int red = style.get("red").getAsInt();
		for (String p : praises) {
			if (p.endsWith(":" + id)) {
				red++;
			}
		}
		for (String p : dislikes) {
			if (p.endsWith(":" + id)) {
				red--;
			}
		}
		return Math.max(0, red);
	}

	/** 设计师（"d" + ID）或工厂（"f" + ID）的粉丝数：数据里的基数加关注的用户数 */
	int fans(String key, JsonObject row) {
		int n = row.get("fans").getAsInt();
		for (List<String> list : follows.values()) {
			if (list.contains(key)) {
				n++;
			}
		}
		return n;
	}

	boolean follows(User u, String key) {
		return u != null && follows.containsKey(u.id) && follows.get(u.id).contains(key);
	}

	List<String> followList(User u) {
		List<String> list = follows.get(u.id);
		if (list == null) {
			list = new ArrayList<String>();
			follows.put(u.id, list);
		}
		return list;
	}

	List<String> collectionList(User u) {
		List<String> list = collections.get(u.id);
		if (list == null) {
			list = new ArrayList<String>();
			collections.put(u.id, list);
		}
		return list;
	}
}
