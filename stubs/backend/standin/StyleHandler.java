/*
 * 后台替身（代替 app 的后台服务器 shs_server）的款式部分：common/ 下的 StyleServlet（列表、设计师款
 * 和工厂款详情、评论）、CollectionServlet（收藏）、PraiseServlet（赞、不赞）、DesignerServlet 和
 * FactoryDetailServlet（主页、作品、关注工厂）、AttentionDesignerServlet（关注设计师、关注列表）。
 * 回答取自数据文件，收藏、赞、关注和评论记在 Store 里，下次读就看得到。
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.BackendServer.Req;
import standin.Store.User;

class StyleHandler {

	/** common/StyleServlet：SL 列表，SD/FSD 详情，SGP 评论列表，SP 发评论 */
	static JsonObject style(Req r, Store s) {
		switch (r.get("P")) {
		case "SL": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject st : BackendServer.page(s.rows("styles"), r)) {
				rows.add(listRow(st, s));
			}
			return BackendServer.rows(rows);
		}
		case "SD":
			return detail(r, s, 1);
		case "FSD":
			return detail(r, s, 2);
		case "SGP": {
			String id = r.get("strKuansID").trim();
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (int i = s.comments.size() - 1; i >= 0; i--) {
				if (Store.str(s.comments.get(i), "strKuansID").equals(id)) {
					list.add(s.comments.get(i));
				}
			}
			// 新的在前（同一时间的，后发的在前）
			Collections.sort(list, (a, b) -> Store.str(b, "strPinglSJ").compareTo(Store.str(a, "strPinglSJ")));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : BackendServer.page(list, r)) {
				JsonObject row = c.deepCopy();
				row.remove("strKuansID");
				rows.add(row);
			}
			return BackendServer.rows(rows);
		}
		case "SP": {
			if (r.user == null) {
				return BackendServer.answer(431, new JsonArray());
			}
			JsonObject style = s.find("styles", "strKuansID", r.get("strKuansID"));
			if (style == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			JsonObject c = new JsonObject();
			c.addProperty("strKuansID", Store.str(style, "strKuansID"));
			if (r.user.nick != null && !r.user.nick.isEmpty()) {
				c.addProperty("strYhMC", r.user.nick);
			}
			c.addProperty("strYhTX", r.user.toux);
			c.addProperty("strPinglSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			c.addProperty("strPinglNR", r.get("strPinglnr"));
			s.comments.add(c);
			return BackendServer.answer(200, new JsonArray());
		}
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/** 款式列表（P=SL）的一行 */
	private static JsonObject listRow(JsonObject st, Store s) {
		JsonObject row = new JsonObject();
		row.addProperty("strKuansID", Store.str(st, "strKuansID"));
		row.addProperty("strBiaot", Store.str(st, "strKuansbt"));
		row.addProperty("strTupdz", firstPic(st));
		row.addProperty("strShejstxdz", ownerPicture(st, s));
		row.addProperty("strRed", String.valueOf(s.red(st)));
		row.addProperty("strBianh", Store.str(st, "strBianh"));
		row.addProperty("strXil", Store.str(st, "strXil"));
		row.addProperty("strShejsID", Store.str(st, "owner"));
		row.addProperty("strKuansxlx", st.get("strKuansxlx").getAsInt());
		return row;
	}

	/** 款式详情：kind 1 为设计师款（P=SD），2 为工厂款（P=FSD）；款式类型不符就 201 */
	private static JsonObject detail(Req r, Store s, int kind) {
		JsonObject st = s.find("styles", "strKuansID", r.get("strKuansID"));
		if (st == null || st.get("strKuansxlx").getAsInt() != kind) {
			return BackendServer.answer(201, new JsonArray());
		}
		String id = Store.str(st, "strKuansID");
		String owner = Store.str(st, "owner");
		User u = r.user;
		JsonObject row = new JsonObject();
		row.addProperty("strBianh", Store.str(st, "strBianh"));
		row.addProperty("strKuansxlx", String.valueOf(kind));
		row.addProperty("strKuansbt", Store.str(st, "strKuansbt"));
		row.addProperty("strKuansbq", Store.str(st, "strKuansbq"));
		row.addProperty("strKuansjs", Store.str(st, "strKuansjs"));
		row.addProperty("strKuanszx", Store.str(st, "strKuanszx"));
		row.addProperty("strRed", String.valueOf(s.red(st)));
		row.addProperty("strShifsc", u != null && s.collectionList(u).contains(id) ? "1" : "0");
		row.addProperty("strShifdz", u != null && s.praises.contains(u.id + ":" + id) ? "1" : "0");
		row.addProperty("strShifdbz", u != null && s.dislikes.contains(u.id + ":" + id) ? "1" : "0");
		JsonArray pics = new JsonArray();
		for (JsonElement p : st.getAsJsonArray("pics")) {
			JsonObject pic = new JsonObject();
			pic.addProperty("strYuantdz", p.getAsString());
			pic.addProperty("strSuoltdz", p.getAsString());
			pics.add(pic);
		}
		row.add("strPicList", pics);
		if (kind == 1) {
			JsonObject d = s.find("designers", "strShejsID", owner);
			row.addProperty("strShejsID", owner);
			row.addProperty("strShejstxdz", Store.str(d, "strShejstxdz"));
			row.addProperty("strDianhhm", Store.str(d, "strDianhhm"));
			row.addProperty("strShifgz", s.follows(u, "d" + owner) ? "1" : "0");
		} else {
			JsonObject f = s.find("factories", "strFactoryID", owner);
			row.addProperty("strfactoryID", owner);
			row.addProperty("strFactoryTup", Store.str(f, "strTupdz"));
			row.addProperty("strFactoryZhongwmc", Store.str(f, "strZhongwmc"));
			row.addProperty("strFactoryYingwmc", Store.str(f, "strYingwmc"));
			row.addProperty("strShoujhm", Store.str(f, "strLianxdh"));
			row.addProperty("strShifgz", s.follows(u, "f" + owner) ? "1" : "0");
		}
		return BackendServer.one(row);
	}

	/** common/CollectionServlet：DO 收藏，UNDO 取消收藏，COL 我的收藏 */
	static JsonObject collection(Req r, Store s) {
		if (r.user == null) {
			return BackendServer.answer(431, new JsonArray());
		}
		List<String> mine = s.collectionList(r.user);
		switch (r.get("P")) {
		case "DO":
		case "UNDO": {
			JsonObject st = s.find("styles", "strKuansID", r.get("strKuansID"));
			if (st == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			String id = Store.str(st, "strKuansID");
			mine.remove(id);
			if (r.get("P").equals("DO")) {
				mine.add(id);
			}
			return BackendServer.answer(200, new JsonArray());
		}
		case "COL": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (int i = mine.size() - 1; i >= 0; i--) {// 新收藏的在前
				JsonObject st = s.find("styles", "strKuansID", mine.get(i));
				JsonObject row = new JsonObject();
				row.addProperty("strKuansID", Store.str(st, "strKuansID"));
				row.addProperty("strKuansmc", Store.str(st, "strKuansbt"));
				row.addProperty("strTupdz", firstPic(st));
				row.addProperty("strKuansxlx", String.valueOf(st.get("strKuansxlx").getAsInt()));
				rows.add(row);
			}
			return BackendServer.rows(BackendServer.page(rows, r));
		}
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/** common/PraiseServlet：DO 赞，UNDO 不赞；回答款式的新热度 strKuansrd */
	static JsonObject praise(Req r, Store s) {
		if (r.user == null) {
			return BackendServer.answer(431, new JsonArray());
		}
		JsonObject st = s.find("styles", "strKuansID", r.get("strKuansID"));
		if (st == null) {
			return BackendServer.answer(201, new JsonArray());
		}
		String key = r.user.id + ":" + Store.str(st, "strKuansID");
		if (r.get("P").equals("DO")) {
			s.praises.add(key);
		} else if (r.get("P").equals("UNDO")) {
			s.dislikes.add(key);
		} else {
			return BackendServer.answer(500, new JsonArray());
		}
		JsonObject row = new JsonObject();
		row.addProperty("strKuansrd", String.valueOf(s.red(st)));
		return BackendServer.one(row);
	}

	/** common/DesignerServlet：DD 设计师主页，DW 设计师作品 */
	static JsonObject designer(Req r, Store s) {
		JsonObject d = s.find("designers", "strShejsID", r.get("strShejsID"));
		if (d == null) {
			return BackendServer.answer(201, new JsonArray());
		}
		String id = Store.str(d, "strShejsID");
		switch (r.get("P")) {
		case "DD": {
			JsonObject row = new JsonObject();
			row.addProperty("strShejsID", id);
			row.addProperty("strShejsmz", Store.str(d, "strShejsmz"));
			row.addProperty("strShejszw", Store.str(d, "strShejszw"));
			row.addProperty("strShejstxdz", Store.str(d, "strShejstxdz"));
			row.addProperty("strDianhhm", Store.str(d, "strDianhhm"));
			row.addProperty("strShifgz", s.follows(r.user, "d" + id) ? "1" : "0");
			row.addProperty("strGuanzd", String.valueOf(s.fans("d" + id, d)));
			return BackendServer.one(row);
		}
		case "DW":
			return works(r, s, 1, id);
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/** common/FactoryDetailServlet：FND 工厂主页，FS 工厂款式，FGZ 关注，FQXGZ 取消关注 */
	static JsonObject factory(Req r, Store s) {
		JsonObject f = s.find("factories", "strFactoryID", r.get("strFactoryID"));
		if (f == null) {
			return BackendServer.answer(201, new JsonArray());
		}
		String id = Store.str(f, "strFactoryID");
		switch (r.get("P")) {
		case "FND": {
			JsonObject row = new JsonObject();
			row.addProperty("strZhongwmc", Store.str(f, "strZhongwmc"));
			row.addProperty("strYingwmc", Store.str(f, "strYingwmc"));
			row.addProperty("strTupdz", Store.str(f, "strTupdz"));
			row.addProperty("strLianxdh", Store.str(f, "strLianxdh"));
			row.addProperty("strGongcsm", Store.str(f, "strGongcsm"));
			row.addProperty("strShifgz", s.follows(r.user, "f" + id) ? "1" : "0");
			row.addProperty("strGzShul", String.valueOf(s.fans("f" + id, f)));
			return BackendServer.one(row);
		}
		case "FS":
			return works(r, s, 2, id);
		case "FGZ": {
			if (r.user == null) {
				return BackendServer.answer(431, new JsonArray());
			}
			follow(s, r.user, "f" + id);
			JsonObject row = new JsonObject();
			row.addProperty("strGzShul", String.valueOf(s.fans("f" + id, f)));
			return BackendServer.one(row);
		}
		case "FQXGZ":
			if (r.user == null) {
				return BackendServer.answer(431, new JsonArray());
			}
			s.followList(r.user).remove("f" + id);
			return BackendServer.answer(200, new JsonArray());
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/** common/AttentionDesignerServlet：GZ 关注设计师，QXGZ 取消关注，GZSJS 我关注的设计师和工厂 */
	static JsonObject attention(Req r, Store s) {
		if (r.user == null) {
			return BackendServer.answer(431, new JsonArray());
		}
		String p = r.get("P");
		if (p.equals("GZSJS")) {
			List<String> mine = s.followList(r.user);
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (int i = mine.size() - 1; i >= 0; i--) {// 新关注的在前
				String key = mine.get(i);
				String id = key.substring(1);
				JsonObject row = new JsonObject();
				if (key.startsWith("d")) {
					JsonObject d = s.find("designers", "strShejsID", id);
					row.addProperty("strType", "1");
					row.addProperty("strShejsID", id);
					row.addProperty("strShejstx", Store.str(d, "strShejstxdz"));
					row.addProperty("strShejsxm", Store.str(d, "strShejsmz"));
					row.addProperty("strShejsbq", Store.str(d, "strShejsbq"));
					row.addProperty("strShejsdh", Store.str(d, "strDianhhm"));
				} else {
					JsonObject f = s.find("factories", "strFactoryID", id);
					row.addProperty("strType", "2");
					row.addProperty("strGongcID", id);
					row.addProperty("strGongcTup", Store.str(f, "strTupdz"));
					row.addProperty("strZhongwmc", Store.str(f, "strZhongwmc"));
					row.addProperty("strGongcxdz", Store.str(f, "strGongcxdz"));
					row.addProperty("strShoujhm", Store.str(f, "strLianxdh"));
				}
				rows.add(row);
			}
			return BackendServer.rows(BackendServer.page(rows, r));
		}
		JsonObject d = s.find("designers", "strShejsID", r.get("strShejsID"));
		if (d == null) {
			return BackendServer.answer(201, new JsonArray());
		}
		String id = Store.str(d, "strShejsID");
		if (p.equals("GZ")) {
			follow(s, r.user, "d" + id);
			JsonObject row = new JsonObject();
			row.addProperty("strGuanzd", String.valueOf(s.fans("d" + id, d)));
			return BackendServer.one(row);
		}
		if (p.equals("QXGZ")) {
			s.followList(r.user).remove("d" + id);
			return BackendServer.answer(200, new JsonArray());
		}
		return BackendServer.answer(500, new JsonArray());
	}

	private static void follow(Store s, User u, String key) {
		List<String> mine = s.followList(u);
		if (!mine.contains(key)) {
			mine.add(key);
		}
	}

	/** 设计师（kind 1，P=DW）或工厂（kind 2，P=FS）的作品，一页 */
	private static JsonObject works(Req r, Store s, int kind, String owner) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject st : s.rows("styles")) {
			if (st.get("strKuansxlx").getAsInt() == kind && Store.str(st, "owner").equals(owner)) {
				list.add(st);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject st : BackendServer.page(list, r)) {
			JsonObject row = new JsonObject();
			row.addProperty("strKuansID", Store.str(st, "strKuansID"));
			row.addProperty("strKuanszt", Store.str(st, "strKuansbt"));
			row.addProperty("strKuanstp", firstPic(st));
			rows.add(row);
		}
		return BackendServer.rows(rows);
	}

	private static String firstPic(JsonObject st) {
		JsonArray pics = st.getAsJsonArray("pics");
		return pics.size() > 0 ? pics.get(0).getAsString() : "";
	}

	/** 款式主人的头像：设计师头像或工厂标志 */
	private static String ownerPicture(JsonObject st, Store s) {
		String owner = Store.str(st, "owner");
		if (st.get("strKuansxlx").getAsInt() == 1) {
			return Store.str(s.find("designers", "strShejsID", owner), "strShejstxdz");
		}
		return Store.str(s.find("factories", "strFactoryID", owner), "strTupdz");
	}
}
