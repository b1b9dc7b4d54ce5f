/*
 * 后台替身（代替 app 的后台服务器 shs_server）的账号部分：版本检查 common/updataVisit，
 * 登录、自动登录（游客）、登出 mobilevisit/logon，以及 common/RegistrationServlet 的
 * 短信验证码、注册、找回密码、改昵称、上传头像。短信不真的发，验证码打印出来并记在 Store 里。
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import standin.BackendServer.Req;
import standin.Store.SmsCode;
import standin.Store.User;

class AccountHandler {

	/** 版本检查：数据里的版本比请求的 version 新，就回答 strIsUpdate=1 和下载地址 path */
	static JsonObject updataVisit(Req r, Store s) {
		JsonObject row = new JsonObject();
		if (compareVersions(s.versionName, r.get("version")) > 0) {
			row.addProperty("strIsUpdate", 1);
			row.addProperty("path", BackendServer.site() + "apk/" + s.apk);
		} else {
			row.addProperty("strIsUpdate", 0);
		}
		return BackendServer.one(row);
	}

	/** mobilevisit/logon：P=3 自动登录（N、PW 为空即游客），P=1 登录，P=0 登出 */
	static JsonObject logon(Req r, Store s) {
		String p = r.get("P");
		if (p.equals("0")) {
			s.sessions.remove(r.session);
			return BackendServer.answer(200, new JsonArray());
		}
		if (p.equals("3") && r.get("N").isEmpty() && r.get("PW").isEmpty()) {
			User guest = s.newGuest();
			return BackendServer.one(userRow(guest, s.newSession(guest), s));
		}
		if (p.equals("1") || p.equals("3")) {
			User u = s.userByPhone(r.get("N"));
			if (u == null) {
				return BackendServer.answer(431, new JsonArray());// 用户不存在
			}
			if (!u.password.equals(r.get("PW"))) {
				return BackendServer.answer(401, new JsonArray());// 密码错误
			}
			return BackendServer.one(userRow(u, s.newSession(u), s));
		}
		return BackendServer.answer(500, new JsonArray());
	}

	/** 登录回答的一行：USERID、jsessionid、strNic、strQianm、strToux、strKefdh */
	private static JsonObject userRow(User u, String session, Store s) {
		JsonObject row = new JsonObject();
		row.addProperty("USERID", u.id);
		row.addProperty("jsessionid", session);
		if (u.nick != null && !u.nick.isEmpty()) {
			row.addProperty("strNic", u.nick);
		}
		if (u.qianm != null && !u.qianm.isEmpty()) {
			row.addProperty("strQianm", u.qianm);
		}
		row.addProperty("strToux", u.toux);
		row.addProperty("strKefdh", Store.str(s.cat, "kefdh"));
		return row;
	}

	/** common/RegistrationServlet */
	static JsonObject registration(Req r, Store s) {
		String phone = r.get("N");
		switch (r.get("P")) {
		case "RGV":// 注册验证码
			if (s.userByPhone(phone) != null) {
				return BackendServer.answer(434, new JsonArray());// 用户已存在
			}
			s.sendSmsCode(phone);
			return BackendServer.answer(200, new JsonArray());
		case "FPV":// 找回密码验证码
			if (s.userByPhone(phone) == null) {
				return BackendServer.answer(431, new JsonArray());// 用户不存在
			}
			s.sendSmsCode(phone);
			return BackendServer.answer(200, new JsonArray());
		case "CR": {// 注册
			int bad = checkCode(s, phone, r.get("VERIFYCODE"));
			if (bad != 0) {
				return BackendServer.answer(bad, new JsonArray());
			}
			if (s.userByPhone(phone) != null) {
				return BackendServer.answer(434, new JsonArray());
			}
			s.codes.remove(phone);
			s.newUser(phone, r.get("PW"), r.getInt("JUESID", 0));
			return BackendServer.answer(200, new JsonArray());
		}
		case "FP": {// 找回密码
			User u = s.userByPhone(phone);
			if (u == null) {
				return BackendServer.answer(431, new JsonArray());
			}
			int bad = checkCode(s, phone, r.get("VERIFYCODE"));
			if (bad != 0) {
				return BackendServer.answer(bad, new JsonArray());
			}
			s.codes.remove(phone);
			u.password = r.get("PW");
			return BackendServer.answer(200, new JsonArray());
		}
		case "UPNICK":// 改昵称
			if (r.user == null) {
				return BackendServer.answer(431, new JsonArray());
			}
			r.user.nick = r.get("nick");
			return BackendServer.answer(200, new JsonArray());
		case "UPLOADIMG":// 上传头像
			return uploadImage(r, s);
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/** 验证码对不对：0 为对，432 错误（或没发过），433 超时 */
	private static int checkCode(Store s, String phone, String code) {
		SmsCode c = s.codes.get(phone);
		if (c == null || !c.code.equals(code.trim())) {
			return 432;
		}
		if (System.currentTimeMillis() > c.expiresAt) {
			return 433;
		}
		return 0;
	}

	/** P=UPLOADIMG：multipart 正文里的 img 部分存作当前用户的头像，回答 strTouxdz */
	private static JsonObject uploadImage(Req r, Store s) {
		if (r.user == null) {
			return BackendServer.answer(431, new JsonArray());
		}
		Part img = findPart(r.contentType, r.body, "img");
		if (img == null || img.data.length == 0) {
			return BackendServer.answer(500, new JsonArray());
		}
		String type = img.type;
		if (type == null || !type.startsWith("image/")) {
			type = img.data.length > 3 && (img.data[1] & 0xff) == 'P' && (img.data[2] & 0xff) == 'N' ? "image/png" : "image/jpeg";
		}
		String name = s.saveUpload(r.user.id, img.data, type);
		r.user.toux = name;
		JsonObject row = new JsonObject();
		row.addProperty("strTouxdz", name);
		return BackendServer.one(row);
	}

	/** 比较版本号 "2.1.0"：逐段按数字比 */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int xi = i < x.length ? number(x[i]) : 0;
			int yi = i < y.length ? number(y[i]) : 0;
			if (xi != yi) {
				return Integer.compare(xi, yi);
			}
		}
		return 0;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- multipart

	/** multipart 的一个部分 */
	static class Part {
		String type;
		byte[] data;
	}

	/**
	 * 在 multipart/form-data 正文里找 name 为 name 的部分。分隔串取 Content-Type 的 boundary；
	 * 头里没写 boundary 时取正文第一行。
	 */
	static Part findPart(String contentType, byte[] body, String name) {
		String boundary = null;
		if (contentType != null) {
			for (String p : contentType.split(";")) {
				p = p.trim();
				if (p.startsWith("boundary=")) {
					boundary = p.substring("boundary=".length()).replace("\"", "");
				}
			}
		}
		if (boundary == null) {
			int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			if (eol < 2 || body[0] != '-' || body[1] != '-') {
				return null;
			}
			boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
		}
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
				break;// 结束分隔
			}
			int headersEnd = indexOf(body, headEnd, start);
			if (headersEnd < 0) {
				break;
			}
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
			if (next < 0) {
				break;
			}
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			if (headers.contains("name=\"" + name + "\"")) {
				Part part = new Part();
				for (String line : headers.split("\r\n")) {
					if (line.toLowerCase().startsWith("content-type:")) {
						part.type = line.substring("content-type:".length()).trim();
					}
				}
				part.data = new byte[next - (headersEnd + 4)];
				System.arraycopy(body, headersEnd + 4, part.data, 0, part.data.length);
				return part;
			}
			pos = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
