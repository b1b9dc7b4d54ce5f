/*
 * 后台替身（代替 app 的后台服务器 shs_server）的目录部分：servlet/ColorCardServlet（色卡列表的筛选、
 * 排序和分页，品牌网格，品牌下的纱线，纱线详情），以及 common/ 下的解码（KnitFashionInfoServlet、
 * ClothInfoServlet、ClothListServlet、ClothDetailServlet）和悬浮详情（ModelServlet、ShsServlet、
 * TextureServlet、WeavingServlet、RecommendedServlet）。都只读数据文件。
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.BackendServer.Req;

class CatalogueHandler {

	/** servlet/ColorCardServlet：YL 色卡列表，YBL 品牌网格，YLBB 品牌及其纱线，CCL 纱线详情 */
	static JsonObject colorCard(Req r, Store s) {
		switch (r.get("P")) {
		case "YL": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject y : BackendServer.page(filterAndSort(r, s), r)) {
				JsonObject brand = s.find("brands", "strPinpID", Store.str(y, "brand"));
				JsonObject row = new JsonObject();
				row.addProperty("strShaxID", y.get("strShaxID").getAsInt());
				row.addProperty("strPinptpdz", Store.str(brand, "strShangbtp"));
				row.addProperty("strPinpmc", Store.str(brand, "strPinpmc"));
				row.addProperty("strShaxmc", Store.str(y, "strShaxmc"));
				row.addProperty("strCux", cux(y));
				row.addProperty("strChengf", Store.str(y, "strChengf"));
				row.addProperty("strLiulcs", Store.str(y, "strLiulcs"));
				row.addProperty("strDanj", Store.str(y, "strDanj"));
				rows.add(row);
			}
			return BackendServer.rows(rows);
		}
		case "YBL": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : BackendServer.page(s.rows("brands"), r)) {
				JsonObject row = new JsonObject();
				row.addProperty("strPinpID", Store.str(b, "strPinpID"));
				row.addProperty("strPinpmc", Store.str(b, "strPinpmc"));
				// 没有图片或介绍的品牌不带这一项（品牌详情再按 P=YLBB 去取）
				for (String key : new String[] { "strShangbtp", "strShaxsms" }) {
					if (b.has(key)) {
						row.addProperty(key, Store.str(b, key));
					}
				}
				rows.add(row);
			}
			return BackendServer.rows(rows);
		}
		case "YLBB": {
			// 品牌本身总在 result[0]，这一页的纱线在它的 yarnList 里
			JsonObject b = s.find("brands", "strPinpID", r.get("pinpid"));
			if (b == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			List<JsonObject> yarns = new ArrayList<JsonObject>();
			for (JsonObject y : s.rows("yarns")) {
				if (Store.str(y, "brand").equals(Store.str(b, "strPinpID"))) {
					yarns.add(y);
				}
			}
			JsonArray yarnList = new JsonArray();
			for (JsonObject y : BackendServer.page(yarns, r)) {
				JsonObject row = new JsonObject();
				row.addProperty("strShaxID", Store.str(y, "strShaxID"));
				row.addProperty("strShaxmc", Store.str(y, "strShaxmc"));
				row.addProperty("strCux", cux(y));
				row.addProperty("strChengf", Store.str(y, "strChengf"));
				row.addProperty("strLiulcs", Store.str(y, "strLiulcs"));
				row.addProperty("strDanj", Store.str(y, "strDanj"));
				yarnList.add(row);
			}
			JsonObject row = new JsonObject();
			row.addProperty("strPinpID", b.get("strPinpID").getAsInt());
			row.addProperty("strShangbtp", Store.str(b, "strShangbtp"));
			row.addProperty("strPinpmc", Store.str(b, "strPinpmc"));
			row.addProperty("strShaxsms", Store.str(b, "strShaxsms"));
			// 这一页没有纱线（翻过了最后一页）就不带 yarnList，应用把它当作到底了
			if (yarnList.size() > 0) {
				row.add("yarnList", yarnList);
			}
			return BackendServer.one(row);
		}
		case "CCL": {
			JsonObject y = s.find("yarns", "strShaxID", r.get("shaxid"));
			if (y == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			JsonObject brand = s.find("brands", "strPinpID", Store.str(y, "brand"));
			JsonObject row = new JsonObject();
			row.addProperty("strShaxID", Store.str(y, "strShaxID"));
			row.addProperty("strPinpID", Store.str(brand, "strPinpID"));
			row.addProperty("strPinptpdz", Store.str(brand, "strShangbtp"));
			row.addProperty("strPinpmc", Store.str(brand, "strPinpmc"));
			row.addProperty("strShaxmc", Store.str(y, "strShaxmc"));
			row.addProperty("strCux", cux(y));
			row.addProperty("strChengf", Store.str(y, "strChengf"));
			row.addProperty("strDanj", Store.str(y, "strDanj"));
			row.addProperty("strShiyzx", Store.str(y, "strShiyzx"));
			row.addProperty("strShuixff", Store.str(y, "strShuixff"));
			row.addProperty("strLianxdh", Store.str(y, "strLianxdh"));
			row.addProperty("strShifsc", "0");
			row.add("arrSek", y.get("arrSek").deepCopy());
			return BackendServer.one(row);
		}
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}

	/**
	 * 色卡列表按请求筛选和排序：yarnType 类别（空为全部），gus 股数，zhisArea 支数档（数据里 zhisAreas 的序号，
	 * 从 1 起），minDanj/maxDanj 单价区间（含下限不含上限，空为不限），address 省份（"所有地区"为不限），
	 * sortType ZASC/ZDSC 按支数升/降，JASC/JDSC 按单价升/降；不排序时按纱线 ID。
	 */
	private static List<JsonObject> filterAndSort(Req r, Store s) {
		String yarnType = r.get("yarnType").trim();
		int gus = plies(r.get("gus"));
		JsonObject zhisArea = null;
		int area = r.getInt("zhisArea", 0);
		JsonArray areas = s.cat.getAsJsonArray("zhisAreas");
		if (area >= 1 && area <= areas.size()) {
			zhisArea = areas.get(area - 1).getAsJsonObject();
		}
		String minDanj = r.get("minDanj").trim();
		String maxDanj = r.get("maxDanj").trim();
		String address = r.get("address").trim();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject y : s.rows("yarns")) {
			if (!yarnType.isEmpty() && !Store.str(y, "yarnType").equals(yarnType)) {
				continue;
			}
			if (gus > 0 && y.get("gus").getAsInt() != gus) {
				continue;
			}
			int zhis = y.get("zhis").getAsInt();
			if (zhisArea != null && (zhis < zhisArea.get("min").getAsInt()
					|| (zhisArea.get("max").getAsInt() > 0 && zhis >= zhisArea.get("max").getAsInt()))) {
				continue;
			}
			double price = Double.parseDouble(Store.str(y, "strDanj"));
			if (!minDanj.isEmpty() && price < Double.parseDouble(minDanj)) {
				continue;
			}
			if (!maxDanj.isEmpty() && price >= Double.parseDouble(maxDanj)) {
				continue;
			}
			if (!address.isEmpty() && !address.equals("所有地区") && !Store.str(y, "address").equals(address)) {
				continue;
			}
			list.add(y);
		}
		Comparator<JsonObject> byCount = Comparator.comparingInt(y -> y.get("zhis").getAsInt());
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(y -> Double.parseDouble(Store.str(y, "strDanj")));
		switch (r.get("sortType")) {
		case "ZASC":
			Collections.sort(list, byCount);
			break;
		case "ZDSC":
			Collections.sort(list, byCount.reversed());
			break;
		case "JASC":
			Collections.sort(list, byPrice);
			break;
		case "JDSC":
			Collections.sort(list, byPrice.reversed());
			break;
		default:
			break;
		}
		return list;
	}

	/** 股数：取文字里的数字，或"单/双/三/四"这样的汉字；认不出为 0（不筛） */
	private static int plies(String gus) {
		String digits = gus.replaceAll("[^0-9]", "");
		if (!digits.isEmpty()) {
			return Integer.parseInt(digits);
		}
		String[] words = { "单", "双", "三", "四", "五", "六" };
		for (int i = 0; i < words.length; i++) {
			if (gus.contains(words[i])) {
				return i + 1;
			}
		}
		return 0;
	}

	/** 纱线粗细：股数/支数Nm，如 2/48Nm */
	private static String cux(JsonObject y) {
		return y.get("gus").getAsInt() + "/" + y.get("zhis").getAsInt() + "Nm";
	}

	/** common/KnitFashionInfoServlet P=STL：解码页的服装大类 */
	static JsonObject knitFashionInfo(Req r, Store s) {
		if (!r.get("P").equals("STL")) {
			return BackendServer.answer(500, new JsonArray());
		}
		JsonArray fuz = new JsonArray();
		for (JsonObject g : s.rows("garments")) {
			fuz.add(g.deepCopy());
		}
		JsonObject row = new JsonObject();
		row.add("strFuz", fuz);
		return BackendServer.one(row);
	}

	/** common/ClothInfoServlet：CLOTHSTYLE 大类下的款，一页 */
	static JsonObject clothInfo(Req r, Store s) {
		String garment = r.get("CLOTHSTYLE").trim();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : s.rows("clothes")) {
			if (Store.str(c, "garment").equals(garment)) {
				list.add(c);
			}
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : BackendServer.page(list, r)) {
			JsonObject row = new JsonObject();
			row.addProperty("strFuzID", c.get("strFuzID").getAsInt());
			row.addProperty("strFuzbt", Store.str(c, "strFuzbt"));
			row.addProperty("strFuztpdz", Store.str(c, "strFuztpdz"));
			rows.add(row);
		}
		return BackendServer.rows(rows);
	}

	/** common/ClothListServlet：CLOTHINFOID 这一款可选的纱线 */
	static JsonObject clothList(Req r, Store s) {
		JsonObject c = s.find("clothes", "strFuzID", r.get("CLOTHINFOID"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (c != null) {
			for (JsonElement id : c.getAsJsonArray("shax")) {
				JsonObject y = s.find("clothYarns", "strShaxID", id.getAsString());
				JsonObject row = new JsonObject();
				row.addProperty("strShaxID", y.get("strShaxID").getAsInt());
				row.addProperty("strShaxbt", Store.str(y, "strShaxbt"));
				rows.add(row);
			}
		}
		return BackendServer.rows(rows);
	}

	/** common/ClothDetailServlet：CLOTHKUANSID 款用 CLOTHSHAXID 纱线的解码和报价表 */
	static JsonObject clothDetail(Req r, Store s) {
		JsonObject c = s.find("clothes", "strFuzID", r.get("CLOTHKUANSID"));
		JsonObject y = s.find("clothYarns", "strShaxID", r.get("CLOTHSHAXID"));
		if (c == null || y == null) {
			return BackendServer.answer(201, new JsonArray());
		}
		JsonObject row = new JsonObject();
		row.addProperty("strTupdz", Store.str(c, "strFuztpdz"));
		row.add("images", c.get("images").deepCopy());
		row.add("images_slt", c.get("images").deepCopy());
		for (String key : new String[] { "strBiaot1", "strBiaot2", "strBiaot3", "strShaxtd", "strJiag", "strLianxdh" }) {
			row.addProperty(key, Store.str(y, key));
		}
		row.add("strJiagjms", y.get("strJiagjms").deepCopy());
		return BackendServer.one(row);
	}

	/** common/ModelServlet：ML 款式的模特列表，MD 模特详情 */
	static JsonObject model(Req r, Store s) {
		return listOrDetail(r, s, "ML", "MD", "mote", "models", "strMotID", new String[] { "strMotID", "strMotmc" });
	}

	/** common/ShsServlet：SHSL 款式的纱和尚（收货商）列表，SHSD 详情 */
	static JsonObject shs(Req r, Store s) {
		return listOrDetail(r, s, "SHSL", "SHSD", "shs", "receivers", "strShsID", new String[] { "strShsID", "strShsmc" });
	}

	/** common/TextureServlet：CT 款式可选的材质，TD 材质详情 */
	static JsonObject texture(Req r, Store s) {
		return listOrDetail(r, s, "CT", "TD", "caiz", "textures", "strCaizID",
				new String[] { "strCaizID", "strCaizmc", "strCaizjg" });
	}

	/** common/WeavingServlet：WL 款式可选的工厂（织造），WD 详情 */
	static JsonObject weaving(Req r, Store s) {
		return listOrDetail(r, s, "WL", "WD", "gongs", "weavings", "strGongsID", new String[] { "strGongsID", "strGongsmc" });
	}

	/**
	 * 悬浮详情的两种请求：列表（strKuansID 款式的 styleKey 里列出的行，只含 listKeys）或详情（idKey 那一行）。
	 */
	private static JsonObject listOrDetail(Req r, Store s, String listP, String detailP, String styleKey, String section,
			String idKey, String[] listKeys) {
		String p = r.get("P");
		if (p.equals(listP)) {
			JsonObject st = s.find("styles", "strKuansID", r.get("strKuansID"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			if (st != null) {
				for (JsonElement id : st.getAsJsonArray(styleKey)) {
					JsonObject item = s.find(section, idKey, id.getAsString());
					JsonObject row = new JsonObject();
					for (String key : listKeys) {
						row.add(key, item.get(key).deepCopy());
					}
					rows.add(row);
				}
			}
			return BackendServer.rows(rows);
		}
		if (p.equals(detailP)) {
			JsonObject item = s.find(section, idKey, r.get(idKey));
			if (item == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			return BackendServer.one(item.deepCopy());
		}
		return BackendServer.answer(500, new JsonArray());
	}

	/** common/RecommendedServlet：RL 推荐列表（可分页），RD 推荐纱线详情 */
	static JsonObject recommended(Req r, Store s) {
		switch (r.get("P")) {
		case "RL": {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject rec : BackendServer.page(s.rows("recommendations"), r)) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { "strCaizID", "strBiaot", "strBiaoq", "strShaxs", "strRiq", "strBeijtpdz" }) {
					row.add(key, rec.get(key).deepCopy());
				}
				rows.add(row);
			}
			return BackendServer.rows(rows);
		}
		case "RD": {
			JsonObject rec = s.find("recommendations", "strCaizID", r.get("strCaizID"));
			if (rec == null) {
				return BackendServer.answer(201, new JsonArray());
			}
			return BackendServer.one(rec.deepCopy());
		}
		default:
			return BackendServer.answer(500, new JsonArray());
		}
	}
}
