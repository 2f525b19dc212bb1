/*
 * Stands in for the app's backend server logic: the in-memory store (users, tokens, follows, likes,
 * themes, comments, reports, feedback, viewing appointments, house orders, read marks, searches)
 * and one handler per API path of resource.Urls, answering in the {"code","message","object"}
 * envelope the beans in bbs.one.com.ypf.bean read. Operator data (cities, buildings, topics, ...)
 * comes from data.json; the /h5 web pages are plain HTML built from the same data.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Keeps every table as a list of JsonObject rows and answers each API path through a handler
 * registered in the constructor. Requests go through call, which is synchronized on this object.
 * It resolves the caller from the token, expires overdue orders, runs the handler on the shared
 * tables and rewrites relative picture and link fields against the request's base. Handlers report
 * failures by throwing Fail, which call turns into the error envelope; the /h5 pages are built by
 * page(name, p, base) under the same lock.
 */
final class Api {

	/** One API request: the path name after /api/, its form/query fields, files and token. */
	static final class Req {
		final String name;
		/**
		 * Prefix that absolute() puts before relative picture paths and links in the reply; the
		 * web pages also use it to build their own links.
		 */
		final String base;
		/**
		 * Raw field values. Handlers read them through s(), except where containsKey must tell a
		 * field sent empty from one not sent at all. The avatar upload reads its file name from
		 * the field "headPhoto.filename".
		 */
		final Map<String, String> p;
		final Map<String, byte[]> files;
		final String token;
		/**
		 * Set by call from the token before the handler runs. It is null when the token is unknown
		 * or its user has been removed. Handlers that need a login go through me(), which turns
		 * null into code -2.
		 */
		JsonObject me;

		Req(String name, String base, Map<String, String> p, Map<String, byte[]> files, String token) {
			this.name = name;
			this.base = base;
			this.p = p;
			this.files = files;
			// A null token becomes "", which never matches: session is the only place that stores
			// tokens, and it stores 32-character UUID strings.
			this.token = token == null ? "" : token.trim();
		}

		/**
		 * A missing field and surrounding spaces both vanish here, so a field sent as "  " counts
		 * as absent in every isEmpty check below.
		 */
		String s(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}
	}

	/** A failure answered as {"code":code,"message":message}. */
	static final class Fail extends RuntimeException {
		/**
		 * -1 for ordinary failures from fail(), -2 for a missing login from me(); call copies it
		 * into the reply's code field.
		 */
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/**
	 * Takes the parsed request and returns the reply envelope, or throws Fail to answer an error.
	 */
	private interface Handler {
		JsonElement run(Req r);
	}

	/** Fields holding picture paths that the app shows as full URLs; relative ones get the server's base. */
	private static final Set<String> URL_FIELDS = new HashSet<>(java.util.Arrays.asList("imgArrayMobile",
			"impressionDrawingImgArrayMobile", "jcvImgArrayMobile", "imgUrlMobie", "houseTypeImg", "themeImgArrayMobile"));
	/** Link fields; only values starting with "/" are made absolute. */
	private static final Set<String> LINK_FIELDS = new HashSet<>(java.util.Arrays.asList("buttonLinkHref", "linkUrl", "url"));
	/**
	 * Maps the kind stored in follow, like and report rows to the table that holds the target.
	 * This lets follow, like and the report handler check that the target exists with need(); kind
	 * "build", for example, looks its id up in "buildings".
	 */
	private static final Map<String, String> KIND_TABLE = new HashMap<>();

	static {
		KIND_TABLE.put("user", "users");
		KIND_TABLE.put("topic", "topics");
		KIND_TABLE.put("build", "buildings");
		KIND_TABLE.put("theme", "themes");
		KIND_TABLE.put("comment", "comments");
	}

	/** Uploaded files (avatars, OSS objects) by path without a leading slash. */
	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Kept whole because sensitiveWords and pages are read from it on each use rather than from
	 * the tables.
	 */
	private final JsonObject data;
	/**
	 * Numbers read on each use: nickDays, pageSize, hotSearchSize, lockLimit, preselectLimit and
	 * payMinutes.
	 */
	private final JsonObject settings;
	/**
	 * The in-memory store: each top-level JSON array of the data file becomes a list under the
	 * same name, and tables first named through t() start empty. Handlers change rows in place, so
	 * every read and write happens inside call or the synchronized block of page.
	 */
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	/**
	 * Session token to user id; each login adds one, so a user may hold several at once.
	 */
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, Handler> routes = new HashMap<>();
	/**
	 * Counter behind next(): rows added while running get ids 10001, 10002, ... in order of
	 * creation, and newest() uses these numbers to break ties.
	 */
	private long seq = 10000;

	Api(JsonObject data) {
		this.data = data;
		this.settings = data.getAsJsonObject("settings");
		// Only arrays become tables, and only their object elements are kept. Each element is
		// deep-copied, so handler edits never reach the parsed data object.
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = new ArrayList<>();
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					if (row.isJsonObject()) {
						rows.add(row.getAsJsonObject().deepCopy());
					}
				}
				tables.put(e.getKey(), rows);
			}
		}
		// Each group fills routes through on(). The handlers are lambdas that read the tables only
		// when a request runs, so building the tables first is all they need.
		accountRoutes();
		followRoutes();
		themeRoutes();
		catalogRoutes();
		houseRoutes();
	}

	synchronized JsonElement call(Req r) {
		Handler h = routes.get(r.name);
		if (h == null) {
			// An unknown path answers code -1 before the token is even looked at.
			return error(-1, "接口不存在: " + r.name);
		}
		// The user row is looked up again on each call, so the token of a deleted account yields
		// null rather than the removed row.
		String uid = tokens.get(r.token);
		r.me = uid == null ? null : byId("users", uid);
		// Runs before the handler, so a lock whose payment deadline has passed is already at
		// status -2 when holders, house states and limits are counted.
		expireOrders();
		try {
			// The copy lets absolute() rewrite URL fields without touching stored rows, which many
			// handlers return directly, as in ok(row) or lists of rows. Only Fail is caught; any
			// other exception passes to the caller of call.
			JsonElement out = h.run(r).deepCopy();
			absolute(out, r.base);
			return out;
		} catch (Fail f) {
			return error(f.code, f.getMessage());
		}
	}

	boolean has(String name) {
		return routes.containsKey(name);
	}

	/**
	 * Registers one handler under several paths; registering a name again replaces the earlier
	 * handler.
	 */
	private void on(Handler h, String... names) {
		for (String name : names) {
			routes.put(name, h);
		}
	}

	// ================================================================ accounts

	private void accountRoutes() {
		// Fails for a phone already registered. password() checks the length and hashes before
		// newUser stores the account, and the reply is a logged-in session for it.
		on(r -> {
			String phone = phone(r.s("phone"));
			if (first("users", "phone", phone) != null) {
				throw fail("该手机号已注册");
			}
			return session(newUser(phone, password(r.s("loginPwd"))), "注册成功");
		}, "regist");
		// registered() checks the phone format and then that the account exists. An account
		// created through no_pass has an empty hash, and the first test rejects every password for
		// it.
		on(r -> {
			JsonObject u = registered(r.s("phone"));
			if (s(u, "loginPwd").isEmpty() || !s(u, "loginPwd").equals(hash(r.s("password")))) {
				throw fail("密码错误");
			}
			return session(u, "登录成功");
		}, "login");
		// Logs in by phone alone and creates the account without a password when the phone is new;
		// only the format of msisdn is checked here.
		on(r -> {
			String phone = phone(r.s("msisdn"));
			JsonObject u = first("users", "phone", phone);
			return session(u != null ? u : newUser(phone, ""), "登录成功");
		}, "no_pass");
		// Sets a new password by phone alone; neither the old password nor a session is needed.
		on(r -> {
			JsonObject u = registered(r.s("loginName"));
			u.addProperty("loginPwd", password(r.s("loginPwd")));
			return done("密码修改成功");
		}, "forget_password");
		// The old password is checked only when one is set, so an account without a password can
		// also set one here.
		on(r -> {
			JsonObject u = me(r);
			if (!s(u, "loginPwd").isEmpty() && !s(u, "loginPwd").equals(hash(r.s("oldLoginPwd")))) {
				throw fail("原密码错误");
			}
			u.addProperty("loginPwd", password(r.s("loginPwd")));
			return done("密码修改成功");
		}, "modify_pass");
		// Only for accounts that have no password yet.
		on(r -> {
			JsonObject u = me(r);
			if (!s(u, "loginPwd").isEmpty()) {
				throw fail("已设置过登录密码");
			}
			u.addProperty("loginPwd", password(r.s("loginPwd")));
			return done("密码设置成功");
		}, "completion_passwd");
		// me() first, so an unknown token fails with -2. Only the calling token is removed; the
		// user's other sessions stay valid.
		on(r -> {
			me(r);
			tokens.remove(r.token);
			return done("已退出登录");
		}, "exit_login");
		// The id field serves two cases. When it names a follow row owned by the caller, that
		// follow is removed. Otherwise it must be the caller's own id, and the account is deleted
		// together with all its tokens and every follow made by or aimed at the user; any other id
		// fails.
		on(r -> {
			JsonObject u = me(r);
			JsonObject f = byId("follows", r.s("id"));
			if (f != null && s(f, "userId").equals(id(u))) {
				t("follows").remove(f);
				return done("取消关注成功");
			}
			if (!r.s("id").equals(id(u))) {
				throw fail("记录不存在");
			}
			t("users").remove(u);
			tokens.values().removeIf(v -> v.equals(id(u)));
			t("follows").removeIf(x -> s(x, "userId").equals(id(u)) || ("user".equals(s(x, "kind")) && s(x, "targetId").equals(id(u))));
			return done("账号已注销");
		}, "user_cancel");
		// The login password must match. For an account without a password the stored value is
		// empty and never equals a 64-character hash, so binding then always fails. The new phone
		// may be the one the caller already has (other == u).
		on(r -> {
			JsonObject u = me(r);
			if (!s(u, "loginPwd").equals(hash(r.s("loginPwd")))) {
				throw fail("登录密码错误");
			}
			String phone = phone(r.s("phone"));
			JsonObject other = first("users", "phone", phone);
			if (other != null && other != u) {
				throw fail("该手机号已注册");
			}
			u.addProperty("phone", phone);
			return done("手机号绑定成功");
		}, "binding_new_mobile");
		on(this::modifyUser, "modify_user_info");
		// The caller's own profile, with the caller as both subject and viewer.
		on(r -> ok(personal(me(r), r.me)), "modify_user_detail");
		// An empty userId shows the caller; a login is needed even to view another user.
		on(r -> {
			JsonObject viewer = me(r);
			JsonObject u = r.s("userId").isEmpty() ? viewer : byId("users", r.s("userId"));
			if (u == null) {
				throw fail("用户不存在");
			}
			return ok(personal(u, viewer));
		}, "personal_info");
		on(r -> {
			JsonObject u = me(r);
			byte[] img = r.files.get("headPhoto");
			if (img == null || img.length == 0) {
				throw fail("请选择头像图片");
			}
			// The extension is taken from the last dot of the file name and lower-cased, and a
			// name with no dot gets ".jpg". For "Me.PNG", a user with id 10005 and the counter at
			// 10022, the path is upload/head/10005-10023.png.
			String name = r.s("headPhoto.filename");
			String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
			String path = "upload/head/" + id(u) + "-" + next() + ext;
			files.put(path, img);
			u.addProperty("headPhoto", path);
			// The relative path travels in the message field; absolute() only rewrites named
			// fields inside the reply, so message reaches the client as stored.
			return error(1, path); // SignHuiData: 1 is success for the upload
		}, "upload_head_icon");
		// Every id must exist in interestTags or the whole save fails before labels change. The
		// names are stored comma-joined with a trailing comma, so tags named A and B give "A,B,";
		// split() drops the empty last part when the labels are read back.
		on(r -> {
			JsonObject u = me(r);
			List<String> names = new ArrayList<>();
			for (String id : split(r.s("dicIds"))) {
				names.add(s(need("interestTags", id, "标签不存在"), "dicName"));
			}
			if (names.isEmpty()) {
				throw fail("请至少选择一个兴趣标签");
			}
			u.addProperty("labels", String.join(",", names) + ",");
			return done("保存成功");
		}, "intrrest_save");
	}

	/**
	 * A buyer row with the same phone supplies name and ID card number and marks the user as a
	 * buyer (loginType 3, purchaseStatus 1); otherwise those stay empty and loginType is 4. The
	 * nickname takes the last four digits, since phone() has already fixed the length at 11.
	 * nickTime 0 means the nickname was never changed.
	 */
	private JsonObject newUser(String phone, String pwdHash) {
		JsonObject buyer = first("buyers", "phone", phone);
		return add("users", "phone", phone, "loginPwd", pwdHash, "nickName", "用户" + phone.substring(7),
				"name", s(buyer, "name"), "idCardNo", s(buyer, "idCardNo"), "loginType", buyer != null ? "3" : "4",
				"purchaseStatus", buyer != null ? "1" : "0", "sex", "", "birthday", "", "headPhoto", "", "autograph", "",
				"labels", "", "province", "", "city", "", "area", "", "provinceId", "", "cityId", "", "areaId", "", "nickTime", 0);
	}

	/** The RegistData reply: a new token for the user. */
	private JsonObject session(JsonObject u, String message) {
		// A random UUID without dashes, 32 hex characters; a token is removed only by exit_login
		// or account deletion.
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id(u));
		JsonObject info = userInfo(u, true);
		info.addProperty("token", token);
		// loginPwd is masked as six stars when a password is set and is empty otherwise.
		return ok(message, obj("id", id(u), "loginType", s(u, "loginType"), "loginName", s(u, "nickName"),
				"loginPwd", s(u, "loginPwd").isEmpty() ? "" : "******", "userInfo", info));
	}

	private JsonObject registered(String phone) {
		JsonObject u = first("users", "phone", phone(phone));
		if (u == null) {
			throw fail("该手机号未注册");
		}
		return u;
	}

	/**
	 * Exactly 11 digits starting with 1, such as 13800000000. Anything else fails, including the
	 * empty string s() gives for a missing field.
	 */
	private static String phone(String phone) {
		if (!phone.matches("1\\d{10}")) {
			throw fail("手机号码格式不正确");
		}
		return phone;
	}

	/**
	 * Only the length is checked: at least 6 characters after s() trimmed them. The stored value
	 * is the hex digest from hash().
	 */
	private static String password(String pwd) {
		if (pwd.length() < 6) {
			throw fail("密码长度不能低于6位");
		}
		return hash(pwd);
	}

	/** Profile edit: the nickname alone (once per nickDays) or the other fields; all checked before any is stored. */
	private JsonElement modifyUser(Req r) {
		JsonObject u = me(r);
		Map<String, String> set = new LinkedHashMap<>();
		// containsKey rather than s(), so a field sent empty still counts as sent: an empty
		// nickName fails, while an empty sex or birthday clears it.
		if (r.p.containsKey("nickName")) {
			String nick = clean(r.s("nickName"));
			long last = u.get("nickTime").getAsLong();
			JsonObject other = first("users", "nickName", nick);
			if (nick.isEmpty()) {
				throw fail("昵称不能为空");
			} else if (other != null && other != u) {
				throw fail("该昵称已被使用");
			} else if (!nick.equals(s(u, "nickName")) && last > 0 && now() - last < settings.get("nickDays").getAsLong() * 86400000L) {
				throw fail("昵称一个月只能修改一次");
			}
			set.put("nickName", nick);
		}
		// Each value passes clean(), so a sensitive word fails the whole edit before anything is
		// written. sex may be M, F, N or empty. A birthday such as 1990-05-01 is stored as
		// 199005010000, an empty one as empty.
		for (String f : new String[] {"sex", "birthday", "province", "city", "area", "labels", "autograph"}) {
			String v = r.p.containsKey(f) ? clean(r.s(f)) : null;
			if ("sex".equals(f) && v != null && !v.matches("[MFN]?")) {
				throw fail("性别取值不正确");
			} else if ("birthday".equals(f) && v != null && !v.matches("(\\d{4}-\\d{2}-\\d{2})?")) {
				throw fail("生日格式不正确");
			} else if (v != null) {
				set.put(f, "birthday".equals(f) && !v.isEmpty() ? v.replace("-", "") + "0000" : v);
			}
		}
		// Written only after every check has passed, which keeps the edit all-or-nothing.
		for (Map.Entry<String, String> e : set.entrySet()) {
			u.addProperty(e.getKey(), e.getValue());
		}
		if (set.containsKey("nickName")) {
			u.addProperty("nickTime", now());
		}
		// The ids are worked out from the names on every edit, so an empty name or one with no
		// matching row leaves the id empty.
		u.addProperty("provinceId", s(byName("provinces", s(u, "province")), "id"));
		u.addProperty("cityId", s(byName("cities", s(u, "city")), "id"));
		u.addProperty("areaId", s(byName("areas", s(u, "area")), "id"));
		return ok("修改成功", obj("id", id(u)));
	}

	/** UserInfo bean; phone, ID card and login type only for the user themself. */
	private JsonObject userInfo(JsonObject u, boolean self) {
		// commentNumber is the count of comments written by the user, on any theme.
		JsonObject o = pick(u, "id", "nickName", "name", "sex", "birthday", "headPhoto", "provinceId", "cityId", "areaId",
				"purchaseStatus");
		o.addProperty("commentNumber", String.valueOf(where("comments", "userInfoId", id(u)).size()));
		if (self) {
			o.add("phone", u.get("phone"));
			o.add("idCardNo", u.get("idCardNo"));
			o.add("loginType", u.get("loginType"));
		}
		return o;
	}

	/** PersonalObjData for u as seen by viewer. */
	private JsonObject personal(JsonObject u, JsonObject viewer) {
		JsonObject o = pick(u, "name", "headPhoto", "birthday", "sex", "autograph", "nickName", "labels", "area", "city",
				"province");
		// The autograph is sent both as autograph and as aotugraph.
		o.addProperty("aotugraph", s(u, "autograph"));
		o.addProperty("address", s(u, "province") + s(u, "city") + s(u, "area"));
		// fansCount counts user follows aimed at this user, while foucsCount counts every follow
		// the user made, of any kind.
		o.addProperty("fansCount", String.valueOf(followers("user", id(u)).size()));
		o.addProperty("foucsCount", String.valueOf(where("follows", "userId", id(u)).size()));
		o.addProperty("themeNumber", String.valueOf(where("themes", "userInfoId", id(u)).size()));
		int ups = 0;
		for (JsonObject th : where("themes", "userInfoId", id(u))) {
			// userThemeUpNum is the sum of likes over all of the user's themes.
			ups += likes("theme", id(th));
		}
		o.addProperty("userThemeUpNum", String.valueOf(ups));
		// Counts the messages this user has not read, whoever the viewer is.
		o.addProperty("messageNum", String.valueOf(unread(u, null)));
		// Whether the viewer follows this user; "0" when the viewer is null.
		o.addProperty("flagTag", flag(followOf(viewer, "user", id(u))));
		return o;
	}

	// ================================================================ follows

	private void followRoutes() {
		// Topics and users are unfollowed by target id, while buildings are unfollowed by the id
		// of the follow row.
		on(r -> follow(r, "topic", r.s("topicId")), "topic_attention");
		on(r -> follow(r, "build", r.s("buildId")), "build_attention");
		on(r -> follow(r, "user", r.s("followUserId")), "attention_fans");
		on(r -> unfollow(r, followOf(me(r), "topic", r.s("topicId"))), "topic_attention_cancel");
		on(r -> unfollow(r, followOf(me(r), "user", r.s("followUserId"))), "attention_cancel_fans");
		on(r -> unfollow(r, byId("follows", r.s("followId"))), "build_attention_cancel");
		// Follows each id in turn through follow(); an unknown id fails after the earlier ones
		// have already been added.
		on(r -> {
			for (String id : split(r.s("buildIds"))) {
				follow(r, "build", id);
			}
			return done("关注成功");
		}, "attention_build");
		// mine() needs a login and ownership, so r.me is set below. The chosen follow gets level 1
		// and every other follow of the same kind by the caller gets 0, leaving at most one marked
		// per kind among them.
		on(r -> {
			JsonObject f = mine(r, byId("follows", r.s("id")), "userId", "关注的楼盘不存在");
			for (JsonObject x : follows(r.me, s(f, "kind"))) {
				x.addProperty("level", x == f ? "1" : "0");
			}
			return done("设置成功");
		}, "setting_build_level");
		on(r -> {
			List<JsonObject> rows = follows(me(r), "build");
			// Sorting on "not level 1" puts the marked building first, because false orders before
			// true. List.sort is stable, so the rest keep their follow order.
			rows.sort(Comparator.comparing((JsonObject f) -> !"1".equals(s(f, "level"))));
			return ok(map(rows, f -> obj("id", id(f), "building", building(byId("buildings", s(f, "targetId"))))));
		}, "setting_build_list");
		// These three lists show the follows of the user named by the field, the caller when it is
		// empty; the topic list reads otherId instead of userId.
		on(r -> page(r, follows(other(r, "userId"), "build"),
				f -> obj("id", id(f), "building", building(byId("buildings", s(f, "targetId"))))), "user_focus_build");
		on(r -> page(r, follows(other(r, "userId"), "user"),
				f -> obj("id", id(f), "userInfo", userInfo(byId("users", s(f, "targetId")), false))), "user_focus_people");
		on(r -> page(r, follows(other(r, "otherId"), "topic"),
				f -> obj("id", id(f), "topicInfo", topic(byId("topics", s(f, "targetId")), r))), "user_focus_topic");
		// For each follower: their own follower count and whether the caller follows them back
		// (flagTag).
		on(r -> page(r, followers("user", id(me(r))), f -> {
			JsonObject fan = byId("users", s(f, "userId"));
			JsonObject o = pick(fan, "id", "name", "nickName", "headPhoto", "sex", "labels", "province", "area", "birthday");
			o.addProperty("address", s(fan, "province") + s(fan, "city") + s(fan, "area"));
			o.addProperty("remark", s(fan, "autograph"));
			o.addProperty("followNumber", String.valueOf(followers("user", id(fan)).size()));
			o.addProperty("flagTag", flag(followOf(r.me, "user", id(fan))));
			return o;
		}), "query_my_fans");
	}

	/**
	 * need() fails for a missing target before the self-check. A repeated follow is no error and
	 * adds no second row.
	 */
	private JsonElement follow(Req r, String kind, String targetId) {
		JsonObject u = me(r);
		need(KIND_TABLE.get(kind), targetId, "关注对象不存在");
		if ("user".equals(kind) && targetId.equals(id(u))) {
			throw fail("不能关注自己");
		}
		if (followOf(u, kind, targetId) == null) {
			add("follows", "userId", id(u), "kind", kind, "targetId", targetId, "level", "0");
		}
		return done("关注成功");
	}

	/**
	 * mine() fails for a null row and for one owned by someone else, so only the caller's own
	 * follows can be removed.
	 */
	private JsonElement unfollow(Req r, JsonObject f) {
		t("follows").remove(mine(r, f, "userId", "尚未关注"));
		return done("取消关注成功");
	}

	/**
	 * Gives null for a null user, so views built for a caller without a login show the target as
	 * not followed.
	 */
	private JsonObject followOf(JsonObject u, String kind, String targetId) {
		for (JsonObject f : t("follows")) {
			if (u != null && s(f, "userId").equals(id(u)) && s(f, "kind").equals(kind) && s(f, "targetId").equals(targetId)) {
				return f;
			}
		}
		return null;
	}

	private List<JsonObject> follows(JsonObject u, String kind) {
		return filter(t("follows"), f -> s(f, "userId").equals(id(u)) && s(f, "kind").equals(kind));
	}

	private List<JsonObject> followers(String kind, String targetId) {
		return filter(t("follows"), f -> s(f, "kind").equals(kind) && s(f, "targetId").equals(targetId));
	}

	/** The user named by the field, or the caller when it is empty. */
	private JsonObject other(Req r, String field) {
		JsonObject u = r.s(field).isEmpty() ? me(r) : byId("users", r.s(field));
		if (u == null) {
			throw fail("用户不存在");
		}
		return u;
	}

	// ================================================================ themes, comments, likes, reports

	private void themeRoutes() {
		// sourceType 2 means a topic and any other value a building, and the stored type is set to
		// 2 or 1 to match. The source is named by its title (topics have one) or its buildingName,
		// and its province and city ids are copied so regional() can filter feeds. Content may be
		// empty when pictures are given.
		on(r -> {
			JsonObject u = me(r);
			String sid = r.s("sourceId");
			JsonObject src = "2".equals(r.s("sourceType")) ? byId("topics", sid) : byId("buildings", sid);
			if (src == null) {
				throw fail("话题或楼盘不存在");
			}
			String content = clean(r.s("content"));
			if (content.isEmpty() && split(r.s("imgArray")).isEmpty()) {
				throw fail("内容不能为空");
			}
			add("themes", "userInfoId", id(u), "sourceId", sid, "sourceType", "2".equals(r.s("sourceType")) ? "2" : "1",
					"sourceName", src.has("title") ? s(src, "title") : s(src, "buildingName"), "content", content,
					"imgArray", String.join(",", split(r.s("imgArray"))), "releaseAddress", r.s("releaseAddress"),
					"provinceId", s(src, "provinceId"), "cityId", s(src, "cityId"), "readNumber", "0", "state", "1",
					"themeState", "1", "recommendFindFlag", "0", "recommendIndexFlag", "0", "recommendTopicFlag", "0");
			return done("发布成功");
		}, "theme_publish");
		// The field "theme" holds the theme id; the theme's source fields are copied onto the
		// comment.
		on(r -> {
			JsonObject u = me(r);
			JsonObject th = need("themes", r.s("theme"), "主题不存在");
			String content = clean(r.s("content"));
			if (content.isEmpty() && split(r.s("imgArray")).isEmpty()) {
				throw fail("评论内容不能为空");
			}
			add("comments", "themeId", id(th), "userInfoId", id(u), "content", content,
					"imgArray", String.join(",", split(r.s("imgArray"))), "releaseAddress", r.s("releaseAddress"),
					"sourceId", s(th, "sourceId"), "sourceType", s(th, "sourceType"), "sourceName", s(th, "sourceName"),
					"state", "1");
			return done("评论成功");
		}, "comments_reply");
		// Both routes toggle, so a second call by the same user removes the like.
		on(r -> like(r, "theme", r.s("themeId")), "index_like_theme");
		on(r -> like(r, "comment", r.s("commentId")), "comments_zan");
		// source 3 reports a comment and any other value a theme. A user may report each target
		// once; a second report is refused.
		on(r -> {
			JsonObject u = me(r);
			String kind = "3".equals(r.s("source")) ? "comment" : "theme";
			need(KIND_TABLE.get(kind), r.s("sourceId"), "举报对象不存在");
			if (r.s("reason").isEmpty()) {
				throw fail("请选择举报原因");
			}
			for (JsonObject x : where("reports", "userId", id(u))) {
				if (s(x, "kind").equals(kind) && s(x, "targetId").equals(r.s("sourceId"))) {
					throw fail("您已举报过该内容");
				}
			}
			add("reports", "userId", id(u), "kind", kind, "targetId", r.s("sourceId"), "reason", r.s("reason"));
			return done("举报成功");
		}, "comments_report");
		// Only the author can delete; the comment's likes are removed with it.
		on(r -> {
			JsonObject c = mine(r, byId("comments", r.s("id")), "userInfoId", "点评不存在");
			t("comments").remove(c);
			t("likes").removeIf(l -> "comment".equals(s(l, "kind")) && s(l, "targetId").equals(id(c)));
			return done("删除成功");
		}, "delete_commemtaries");
		on(r -> {
			// Each view adds one to the stored readNumber, which also feeds hotness() at one point
			// per ten reads. followFlag tells whether the caller follows the author.
			JsonObject th = need("themes", r.s("id"), "主题不存在");
			th.addProperty("readNumber", String.valueOf(num(s(th, "readNumber")) + 1));
			JsonObject o = post(th, "theme", r);
			o.addProperty("followFlag", flag(followOf(r.me, "user", s(th, "userInfoId"))));
			return ok(o);
		}, "theme_native_detail");
		on(r -> {
			// newest() gives newest first; sort=asc reverses that to oldest first before paging.
			List<JsonObject> rows = newest(where("comments", "themeId", r.s("themeId")));
			if ("asc".equalsIgnoreCase(r.s("sort"))) {
				Collections.reverse(rows);
			}
			return page(r, rows, c -> post(c, "comment", r));
		}, "comments_list");
		// Starts from the theme's view and overwrites id, content, pictures, time and like count
		// with the comment's own, and the author fields with the caller's. A comment whose theme
		// is gone gets only these fields, because commentary() returns an empty object for null.
		on(r -> page(r, newest(where("comments", "userInfoId", id(me(r)))), c -> {
			JsonObject th = byId("themes", s(c, "themeId"));
			JsonObject o = commentary(th, r);
			o.addProperty("id", id(c));
			o.addProperty("content", s(c, "content"));
			o.addProperty("imgArray", s(c, "imgArray"));
			o.addProperty("imgArrayMobile", s(c, "imgArray"));
			o.addProperty("rawAddTime", s(c, "rawAddTime"));
			o.addProperty("appTime", time(c));
			o.addProperty("laudNumber", String.valueOf(likes("comment", id(c))));
			o.add("headPhoto", r.me.get("headPhoto"));
			o.add("nickName", r.me.get("nickName"));
			o.add("name", r.me.get("name"));
			o.addProperty("userId", id(r.me));
			return o;
		}), "get_my_commemtaries");
		on(r -> {
			JsonObject u = me(r);
			// The caller's theme likes, newest like first; each row is the liked theme's view
			// carrying the id of the like row.
			return page(r, newest(filter(t("likes"), l -> s(l, "userId").equals(id(u)) && "theme".equals(s(l, "kind")))), l -> {
				JsonObject o = commentary(byId("themes", s(l, "targetId")), r);
				o.addProperty("id", id(l));
				return o;
			});
		}, "praise_theme");

		// theme feeds
		on(r -> {
			// The login is optional here. followedKeys mixes target ids of every kind with the
			// user's own id, and a theme matches on its source or its author, so the caller's own
			// themes are included. Without a login, or when nothing matches, the feed falls back
			// to the themes of the region.
			Set<String> seen = followedKeys(r.me);
			List<JsonObject> rows = filter(t("themes"), th -> seen.contains(s(th, "sourceId")) || seen.contains(s(th, "userInfoId")));
			return themes(r, rows.isEmpty() ? regional(t("themes"), r.s("cityId")) : rows, false, true);
		}, "index_attention_theme");
		on(r -> {
			// Needs a login and has no fallback, so the list may be empty.
			Set<String> seen = followedKeys(me(r));
			return themes(r, filter(t("themes"), th -> seen.contains(s(th, "sourceId")) || seen.contains(s(th, "userInfoId"))),
					false, true);
		}, "find_attention_theme");
		// hot sorts by hotness(). The unpaged forms answer just the first pageSize rows.
		on(r -> themes(r, regional(t("themes"), r.s("cityId")), true, false), "find_hot_theme");
		on(r -> themes(r, regional(t("themes"), r.s("cityId")), true, true), "find_hot_theme_page");
		on(r -> themes(r, regional(t("themes"), r.s("cityId")), false, true), "find_new_theme");
		// the first page of the hot order: the app asks for the hot pages from page 2 after it
		on(r -> themes(r, where("themes", "sourceId", r.s("sourceId")), true, false), "topic_or_builfing_hot_list");
		on(r -> themes(r, where("themes", "sourceId", r.s("sourceId")), true, true), "topic_or_builfing_hot_page");
		on(r -> themes(r, where("themes", "sourceId", r.s("sourceId")), false, true), "topic_or_builfing_new_page");
		// Themes written by the user in otherId, the caller when it is empty.
		on(r -> themes(r, where("themes", "userInfoId", id(other(r, "otherId"))), false, true), "user_attention_theme");
	}

	/**
	 * Toggles: an existing like by the caller on the target is removed through the iterator,
	 * otherwise one is added.
	 */
	private JsonElement like(Req r, String kind, String targetId) {
		JsonObject u = me(r);
		need(KIND_TABLE.get(kind), targetId, "点赞对象不存在");
		for (Iterator<JsonObject> it = t("likes").iterator(); it.hasNext(); ) {
			JsonObject l = it.next();
			if (s(l, "userId").equals(id(u)) && s(l, "kind").equals(kind) && s(l, "targetId").equals(targetId)) {
				it.remove();
				return done("已取消点赞");
			}
		}
		add("likes", "userId", id(u), "kind", kind, "targetId", targetId);
		return done("点赞成功");
	}

	private int likes(String kind, String targetId) {
		return filter(t("likes"), l -> s(l, "kind").equals(kind) && s(l, "targetId").equals(targetId)).size();
	}

	private boolean liked(JsonObject u, String kind, String targetId) {
		return u != null && !filter(t("likes"), l -> s(l, "userId").equals(id(u)) && s(l, "kind").equals(kind)
				&& s(l, "targetId").equals(targetId)).isEmpty();
	}

	/** IndexThemeObjData / ThemeObjData shape of a theme or a comment. */
	private JsonObject post(JsonObject rec, String kind, Req r) {
		// Adds the like count under both laudNumber and laudNum and the caller's like under
		// laudFlag and isLaud, each "1" or "0". commentNumber counts comments only for themes;
		// comments get 0. imgArrayMobile repeats imgArray, so absolute() turns the copy into full
		// URLs while imgArray stays as stored. A missing author gives an empty userInfo.
		JsonObject o = rec.deepCopy();
		String likes = String.valueOf(likes(kind, id(rec)));
		String flag = liked(r.me, kind, id(rec)) ? "1" : "0";
		o.addProperty("laudNumber", likes);
		o.addProperty("laudNum", likes);
		o.addProperty("laudFlag", flag);
		o.addProperty("isLaud", flag);
		o.addProperty("commentNumber", String.valueOf("theme".equals(kind) ? where("comments", "themeId", id(rec)).size() : 0));
		o.addProperty("appTime", time(rec));
		o.addProperty("imgArrayMobile", s(rec, "imgArray"));
		JsonObject author = byId("users", s(rec, "userInfoId"));
		o.add("userInfo", author == null ? new JsonObject() : userInfo(author, false));
		return o;
	}

	/** CommentariesObjData shape of a theme (the "my likes" row; my comments overwrite their own fields). */
	private JsonObject commentary(JsonObject th, Req r) {
		// For null the caller fills in its own fields on an empty object. Otherwise the fields
		// come from post(), with the author fields taken from post()'s userInfo.
		JsonObject o = new JsonObject();
		if (th == null) {
			return o;
		}
		JsonObject p = post(th, "theme", r);
		for (String f : new String[] {"content", "imgArray", "imgArrayMobile", "rawAddTime", "appTime", "sourceName",
				"sourceId", "commentNumber", "laudNumber"}) {
			o.add(f, p.get(f));
		}
		JsonObject author = p.getAsJsonObject("userInfo");
		for (String f : new String[] {"headPhoto", "nickName", "name"}) {
			o.add(f, author.get(f));
		}
		o.addProperty("userId", s(th, "userInfoId"));
		o.addProperty("theme", id(th));
		o.addProperty("themeId", id(th));
		o.addProperty("themeContent", s(th, "content"));
		o.addProperty("themeImgArray", s(th, "imgArray"));
		o.addProperty("themeImgArrayMobile", s(th, "imgArray"));
		o.addProperty("tagName", s(th, "sourceName"));
		return o;
	}

	private JsonObject themes(Req r, List<JsonObject> rows, boolean hot, boolean paged) {
		// Newest first, then for hot a stable sort by falling hotness, so equal scores stay newest
		// first.
		List<JsonObject> list = newest(rows);
		if (hot) {
			list.sort(Comparator.comparingInt((JsonObject th) -> -hotness(th)));
		}
		// The paged form follows currentPage and pageSize. The unpaged form answers the first
		// size(r) rows as a plain list.
		return paged ? page(r, list, th -> post(th, "theme", r)) : ok(map(list.size() > size(r) ? list.subList(0, size(r)) : list,
				th -> post(th, "theme", r)));
	}

	private int hotness(JsonObject th) {
		// One point per like, two per comment and one per ten reads: 3 likes, 2 comments and 45
		// reads score 3 + 4 + 4 = 11.
		return likes("theme", id(th)) + 2 * where("comments", "themeId", id(th)).size() + num(s(th, "readNumber")) / 10;
	}

	/** Ids of the topics, buildings and users the user follows, plus the user's own id. */
	private Set<String> followedKeys(JsonObject u) {
		Set<String> keys = new HashSet<>();
		// A null user gives an empty set, so no theme matches.
		if (u != null) {
			keys.add(id(u));
			for (JsonObject f : where("follows", "userId", id(u))) {
				keys.add(s(f, "targetId"));
			}
		}
		return keys;
	}

	// ================================================================ catalog: places, ads, topics, buildings

	private void catalogRoutes() {
		on(r -> {
			// a city name is also accepted (the topic list sends one): it answers the city's province
			JsonObject p = byName("provinces", r.s("province"));
			// When neither lookup finds a row, place() fails with the province message.
			return place(p != null ? p : byId("provinces", s(byName("cities", r.s("province")), "provinceId")), "未找到该省份");
		}, "query_province_id");
		on(r -> place(byName("cities", r.s("city")), "未找到该城市"), "query_city_id");
		// Each row is path, table and slot; find_ad_head, for example, answers the ads whose slot
		// is findHead. Every lambda captures its own array, so each path keeps its own table and
		// slot.
		String[][] slots = {{"head_ad", "ads", "head"}, {"find_ad_head", "ads", "findHead"}, {"find_center_ad", "ads", "findCenter"},
				{"get_ad_list", "ads", "side"}, {"head_announcement", "announcements", "head"}};
		for (String[] slot : slots) {
			on(r -> ok(where(slot[1], "slot", slot[2])), slot[0]);
		}
		on(r -> {
			List<JsonObject> bottom = filter(t("announcements"), a -> "bottom".equals(s(a, "slot")));
			// Bottom announcements for the named city or for no city; when none match, all bottom
			// announcements.
			List<JsonObject> here = filter(bottom, a -> s(a, "city").isEmpty() || same(s(a, "city"), r.s("cityName")));
			return ok(here.isEmpty() ? bottom : here);
		}, "bottom_announcement");
		// num limits the count; 0 or a missing num returns all, since limit() ignores n ≤ 0.
		on(r -> ok(limit(t("interestTags"), num(r.s("num")))), "intrrest");
		on(r -> ok(obj("interestTagList", t("interestTags"))), "get_intrest_tag");
		on(r -> {
			// Areas of the named city; all areas when the city is unknown or has none.
			List<JsonObject> areas = filter(t("areas"), a -> s(a, "cityId").equals(s(byName("cities", r.s("cityName")), "id")));
			return ok(obj("areaList", areas.isEmpty() ? t("areas") : areas, "buildStateList", t("buildStates"),
					"buildTypeList", t("buildTypes"), "buildDecorateList", t("buildDecorates")));
		}, "get_build_conditions");
		// Buildings in loved() order, where a missing login makes every label score 0 so followers
		// decide. The state name is replaced by its dicCode from buildStates, and an unknown name
		// gives an empty code.
		on(r -> ok(limit(map(loved(r.me), b -> {
			JsonObject o = building(b);
			o.addProperty("state", s(first("buildStates", "dicName", s(b, "state")), "dicCode")); // its list reads the code
			return o;
		}), num(r.s("num")))), "recommond");

		// topics; the strips show at most a page of them before their "更多话题" item
		on(r -> {
			List<JsonObject> rows = regional(t("topics"), r.s("cityId"));
			// Followed topics first, because false orders before true; the sort is stable, so the
			// regional order is kept otherwise.
			rows.sort(Comparator.comparing((JsonObject tp) -> followOf(r.me, "topic", id(tp)) == null));
			return ok(limit(rows, size(r)));
		}, "a_type_gettopic");
		// flagged() falls back to every topic of the region when none carries the flag.
		on(r -> ok(limit(flagged(regional(t("topics"), r.s("cityId")), "recommendIndexFlag"), size(r))), "b_type_gettopic");
		on(r -> ok(limit(flagged(regional(t("topics"), r.s("cityId")), "recommendFindFlag"), size(r))), "find_a_type_gettopic");
		on(r -> {
			List<JsonObject> rows = flagged(regional(t("topics"), r.s("cityId")), "recommendFindFlag");
			// Among the flagged topics, the most followed come first.
			rows.sort(Comparator.comparingInt((JsonObject tp) -> -followers("topic", id(tp)).size()));
			return ok(limit(rows, size(r)));
		}, "find_b_type_gettopic");
		on(r -> page(r, regional(t("topics"), r.s("cityId")), tp -> topic(tp, r)), "topic_list");
		on(r -> {
			// Each view adds one to readNumber. userInfoList holds name and headPhoto of the first
			// five followers in follow order.
			JsonObject tp = need("topics", r.s("id"), "话题不存在");
			tp.addProperty("readNumber", String.valueOf(num(s(tp, "readNumber")) + 1));
			JsonObject o = topic(tp, r);
			o.add("userInfoList", new Gson().toJsonTree(map(limit(followers("topic", id(tp)), 5),
					f -> pick(byId("users", s(f, "userId")), "name", "headPhoto"))));
			return ok(o);
		}, "topic_detail");

		// buildings
		on(r -> recommend(r, r.s("provinceId").isEmpty() ? r.s("cityName") : r.s("provinceId")), "a_type_recommend_build",
				"find_a_type_recommend_build", "find_b_type_recommend_build");
		// Buildings whose state is the stored value "预售" or whose subscribeFlag is 4.
		on(r -> ok(map(filter(t("buildings"), b -> "预售".equals(s(b, "state")) || "4".equals(s(b, "subscribeFlag"))),
				b -> building(b))), "a_type_new_build", "b_type_new_build");
		on(r -> page(r, loved(r.me), b -> building(b)), "a_type_dish_you_love", "b_type_dish_you_love",
				"page_dish_you_love");
		on(r -> ok(map(filter(t("buildings"), b -> "交付".equals(s(b, "state"))), b -> building(b))), "b_type_already_build");
		on(this::search, "get_build_screen", "building_search");
		on(r -> {
			Map<String, Integer> counts = new LinkedHashMap<>();
			// Counts the logged searches of the type (1 for topics, anything else for buildings),
			// most frequent first. Then every topic title or building name is appended, the
			// LinkedHashSet drops repeats while keeping first places, and hotSearchSize caps the
			// list. The reply is a bare JSON array of strings without the envelope.
			for (JsonObject x : where("searches", "type", "1".equals(r.s("type")) ? "1" : "0")) {
				counts.merge(s(x, "keyWord"), 1, Integer::sum);
			}
			List<String> words = new ArrayList<>(counts.keySet());
			words.sort(Comparator.comparingInt(w -> -counts.get(w)));
			for (JsonObject x : "1".equals(r.s("type")) ? t("topics") : t("buildings")) {
				words.add(s(x, "1".equals(r.s("type")) ? "title" : "buildingName"));
			}
			return new Gson().toJsonTree(limit(new ArrayList<>(new LinkedHashSet<>(words)),
					settings.get("hotSearchSize").getAsInt()));
		}, "get_hot_search");
		on(r -> {
			// Each view adds one to readNumber. When the caller does not follow the building,
			// followFlag is "0" and followId is empty.
			JsonObject b = need("buildings", r.s("id"), "楼盘不存在");
			b.addProperty("readNumber", String.valueOf(num(s(b, "readNumber")) + 1));
			JsonObject f = followOf(r.me, "build", id(b));
			JsonObject o = pick(b, "id", "developer", "impressionDrawingImgArrayMobile", "jcvImgArrayMobile", "remark");
			o.addProperty("imgStr", s(b, "imgPath"));
			o.addProperty("followFlag", flag(f));
			o.addProperty("followId", s(f, "id"));
			o.add("building", building(b));
			return ok(o);
		}, "build_detail");
		on(r -> ok(where("houseTypes", "buildingId", r.s("id"))), "query_building_id_list");
		// One appointment per user, building and phone; the same user may book again with another
		// phone.
		on(r -> {
			JsonObject u = me(r);
			JsonObject b = need("buildings", r.s("buildingId"), "楼盘不存在");
			if (r.s("name").isEmpty()) {
				throw fail("请填写姓名");
			}
			String tel = phone(r.s("tel"));
			for (JsonObject x : where("appointments", "userId", id(u))) {
				if (s(x, "buildingId").equals(id(b)) && s(x, "tel").equals(tel)) {
					throw fail("您已预约过该楼盘");
				}
			}
			add("appointments", "userId", id(u), "buildingId", id(b), "name", r.s("name"), "tel", tel);
			return done("预约成功");
		}, "yuyue_house");

		// messages, feedback, misc
		on(r -> {
			// Messages newest first; the first seen of each noticeType is kept, with the caller's
			// unread count for that type. Without a login every message counts as unread.
			Map<String, JsonObject> latest = new LinkedHashMap<>();
			for (JsonObject m : newest(t("messages"))) {
				if (!latest.containsKey(s(m, "noticeType"))) {
					JsonObject o = m.deepCopy();
					o.addProperty("noReadNumber", String.valueOf(unread(r.me, s(m, "noticeType"))));
					latest.put(s(m, "noticeType"), o);
				}
			}
			return ok(new ArrayList<>(latest.values()));
		}, "infomation_list");
		// Marks each listed message as read for the caller; the isUnread check keeps a second
		// listing from adding duplicate read rows.
		on(r -> {
			List<JsonObject> rows = newest(where("messages", "noticeType", r.s("noticeType")));
			for (JsonObject m : rows) {
				if (r.me != null && isUnread(r.me, m)) {
					add("reads", "userId", id(r.me), "messageId", id(m));
				}
			}
			return ok(rows);
		}, "infomation_detail");
		// Either text or pictures must be given; the text passes clean().
		on(r -> {
			JsonObject u = me(r);
			String content = clean(r.s("content"));
			if (content.isEmpty() && split(r.s("imgPath")).isEmpty()) {
				throw fail("反馈内容不能为空");
			}
			add("feedback", "userId", id(u), "content", content, "imgPath", String.join(",", split(r.s("imgPath"))));
			return done("反馈成功");
		}, "feedback");
		on(r -> {
			// Checks the text as sent and, when it decodes as base64 into valid UTF-8, the decoded
			// text as well. The object is the string "true" when nothing is found, otherwise the
			// words joined by commas, each once.
			List<String> found = sensitive(r.s("content"));
			String decoded = base64(r.s("content"));
			if (decoded != null) {
				found.addAll(sensitive(decoded));
			}
			Set<String> words = new LinkedHashSet<>(found);
			return words.isEmpty() ? ok("内容正常", "true") : ok("含有敏感词", String.join(",", words));
		}, "cehck_sensitive");
		on(r -> {
			// Versions of the type, or all when none match, sorted by versionNumber compared as
			// plain strings, highest first; an empty table answers {}.
			List<JsonObject> rows = where("versions", "type", r.s("type"));
			rows = rows.isEmpty() ? new ArrayList<>(t("versions")) : rows;
			rows.sort(Comparator.comparing((JsonObject v) -> s(v, "versionNumber")).reversed());
			return ok(rows.isEmpty() ? new JsonObject() : rows.get(0));
		}, "query_version");
		on(r -> {
			// Falls back to the first share row when the tag is unknown.
			JsonObject sh = first("shares", "shareTag", r.s("shareTag"));
			return ok(sh != null ? sh : t("shares").get(0));
		}, "share_app");
	}

	private JsonElement place(JsonObject row, String missing) {
		if (row == null) {
			throw fail(missing);
		}
		// Answers only the id and name of the row.
		return ok(pick(row, "id", "name"));
	}

	/** Building with live counts (HeadAdObjData, Building, BuildDetailing, RemommedObjData shapes). */
	private JsonObject building(JsonObject b) {
		// newThemeCount counts themes on the building added within the last 7 × 86400000 ms.
		// amountArray joins the minimum and maximum amount, so 80 and 120 give "80,120".
		JsonObject o = b.deepCopy();
		o.addProperty("followNumber", String.valueOf(followers("build", id(b)).size()));
		o.addProperty("readNumber", String.valueOf(num(s(b, "readNumber"))));
		long week = now() - 7 * 86400000L;
		o.addProperty("newThemeCount", String.valueOf(filter(where("themes", "sourceId", id(b)),
				th -> millis(th) > week).size()));
		o.addProperty("releaseState", "1");
		o.addProperty("amountArray", s(b, "minAmount") + "," + s(b, "maxAmount"));
		o.addProperty("typeArray", s(b, "type"));
		return o;
	}

	/** TopicListObjData / TopicInfo / TopicDetaiObjlData shape with the caller's follow state. */
	private JsonObject topic(JsonObject tp, Req r) {
		// followId is empty and followFlag "0" when the caller does not follow the topic.
		JsonObject o = tp.deepCopy();
		JsonObject f = followOf(r.me, "topic", id(tp));
		o.addProperty("followFlag", flag(f));
		o.addProperty("followId", s(f, "id"));
		o.addProperty("followNumber", String.valueOf(followers("topic", id(tp)).size()));
		o.addProperty("readNumber", String.valueOf(num(s(tp, "readNumber"))));
		return o;
	}

	private JsonElement recommend(Req r, String region) {
		// Keeps subscribeFlag 0 to 3, with non-numbers counting as 0, lowest flag first. The
		// find_b paths with numeric lat and lng then sort by straight-line distance in degrees;
		// that sort is stable, so the flag order only breaks ties.
		List<JsonObject> rows = filter(regional(t("buildings"), region), b -> num(s(b, "subscribeFlag")) <= 3);
		rows.sort(Comparator.comparingInt((JsonObject b) -> num(s(b, "subscribeFlag"))));
		if (r.name.startsWith("find_b") && r.s("lat").matches("-?[\\d.]+") && r.s("lng").matches("-?[\\d.]+")) {
			double lat = Double.parseDouble(r.s("lat"));
			double lng = Double.parseDouble(r.s("lng"));
			rows.sort(Comparator.comparingDouble((JsonObject b) -> Math.hypot(dbl(s(b, "latitude")) - lat,
					dbl(s(b, "longitude")) - lng)));
		}
		return ok(map(rows, b -> building(b)));
	}

	/** Buildings scored by how many of the user's interest labels they carry, then by followers. */
	private List<JsonObject> loved(JsonObject u) {
		// Each tag of the building found in the user's labels adds 1000 and each follower adds 1,
		// negated for a falling order. A building with 2 matching labels and 5 followers scores
		// 2005 and precedes one with 1 label and 900 followers, which scores 1900.
		Set<String> labels = new HashSet<>(split(s(u, "labels")));
		List<JsonObject> rows = new ArrayList<>(t("buildings"));
		rows.sort(Comparator.comparingInt((JsonObject b) -> {
			int score = 0;
			for (String tag : split(s(b, "interestTag"))) {
				score += labels.contains(tag) ? 1 : 0;
			}
			return -(score * 1000 + followers("build", id(b)).size());
		}));
		return rows;
	}

	/** Building (or, with typeChoice "1", topic) search: keyword plus every filter given. */
	private JsonElement search(Req r) {
		// A non-empty keyword is logged in searches for get_hot_search, typed 1 for topics and 0
		// for buildings. Topic search is a substring match over title, content and tags, and an
		// empty keyword matches everything.
		String key = r.s("keyWord");
		boolean topics = "1".equals(r.s("typeChoice"));
		if (!key.isEmpty()) {
			add("searches", "type", topics ? "1" : "0", "keyWord", key);
		}
		if (topics) {
			return page(r, filter(t("topics"), tp -> (s(tp, "title") + s(tp, "content") + s(tp, "tags")).contains(key)),
					tp -> topic(tp, r));
		}
		// Every filter field may be empty, and matches() then passes it. amountOrder desc sorts
		// the known prices from high to low; any other value sorts them from low to high.
		String type = r.s("type");
		// type may be a dicVal from buildTypes and is then turned into its dicName; otherwise it
		// is compared as given.
		JsonObject byVal = first("buildTypes", "dicVal", type);
		String typeName = byVal != null ? s(byVal, "dicName") : type;
		// A building must carry every tag asked for; no tags asks for nothing.
		List<String> tags = split(r.s("interestTag"));
		List<JsonObject> rows = filter(t("buildings"), b -> matches(b, "area", r.s("area"))
				&& matches(b, "state", r.s("state")) && matches(b, "type", typeName) && matches(b, "decorate", r.s("decorate"))
				&& split(s(b, "interestTag")).containsAll(tags)
				&& (s(b, "buildingName") + s(b, "address") + s(b, "area") + s(b, "interestTag")).contains(key));
		// an unknown price (0, shown as 待定) sorts last either way
		rows.sort(Comparator.comparing((JsonObject b) -> dbl(s(b, "minAmount")) == 0)
				.thenComparingDouble(b -> "desc".equalsIgnoreCase(r.s("amountOrder")) ? -dbl(s(b, "minAmount")) : dbl(s(b, "minAmount"))));
		return page(r, rows, b -> building(b));
	}

	private static boolean matches(JsonObject row, String field, String wanted) {
		// An empty value, "不限" or "全部" means no filter; otherwise the field must match by same().
		return wanted.isEmpty() || "不限".equals(wanted) || "全部".equals(wanted) || same(s(row, field), wanted);
	}

	/**
	 * Falls back to all rows when none carries the flag set to "1".
	 */
	private static List<JsonObject> flagged(List<JsonObject> rows, String flag) {
		List<JsonObject> hits = filter(rows, x -> "1".equals(s(x, flag)));
		return hits.isEmpty() ? rows : hits;
	}

	/** Rows of the province or city named by id (or name); all rows when none match. */
	private List<JsonObject> regional(List<JsonObject> rows, String region) {
		// Both paths return a new list, so callers may sort it without reordering the stored
		// table.
		List<JsonObject> hits = filter(rows, x -> region.isEmpty() || s(x, "provinceId").equals(region)
				|| s(x, "cityId").equals(region) || same(s(x, "city"), region) || same(s(x, "province"), region));
		return hits.isEmpty() ? new ArrayList<>(rows) : hits;
	}

	/**
	 * A null noticeType counts unread messages of every type.
	 */
	private int unread(JsonObject u, String noticeType) {
		int n = 0;
		for (JsonObject m : t("messages")) {
			n += (noticeType == null || s(m, "noticeType").equals(noticeType)) && isUnread(u, m) ? 1 : 0;
		}
		return n;
	}

	private boolean isUnread(JsonObject u, JsonObject m) {
		// For a null user every message counts as unread.
		return u == null || filter(t("reads"), x -> s(x, "userId").equals(id(u)) && s(x, "messageId").equals(id(m))).isEmpty();
	}

	/** Sensitive words found in the text; a failure when used on stored text. */
	private List<String> sensitive(String text) {
		// Plain substring matching over every word of sensitiveWords; empty words are skipped.
		List<String> found = new ArrayList<>();
		for (JsonElement w : data.getAsJsonArray("sensitiveWords")) {
			if (!w.getAsString().isEmpty() && text.contains(w.getAsString())) {
				found.add(w.getAsString());
			}
		}
		return found;
	}

	/**
	 * Returns the text unchanged, or fails with a message listing every word found.
	 */
	private String clean(String text) {
		List<String> found = sensitive(text);
		if (!found.isEmpty()) {
			throw fail("内容含有敏感词：" + String.join(",", found));
		}
		return text;
	}

	private static String base64(String text) {
		try {
			// The text is tried as base64 only when it has at least 4 characters, all from the
			// base64 alphabet or whitespace. The MIME decoder skips line breaks, and a result
			// containing U+FFFD, into which malformed UTF-8 decodes, counts as not base64.
			if (text.length() < 4 || !text.matches("[A-Za-z0-9+/=\\s]+")) {
				return null;
			}
			byte[] bytes = Base64.getMimeDecoder().decode(text);
			String s = new String(bytes, StandardCharsets.UTF_8);
			return s.contains("\uFFFD") ? null : s;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	// ================================================================ house selection

	private void houseRoutes() {
		on(r -> {
			// A user without an ID card number sees no certificates; otherwise it shows, page by
			// page, the certificates with the same number.
			String idCardNo = s(me(r), "idCardNo");
			return page(r, filter(t("deposits"), d -> !idCardNo.isEmpty() && s(d, "idCardNo").equals(idCardNo)), d -> d);
		}, "deposit_prove_list");
		on(r -> {
			me(r);
			JsonObject b = need("buildings", r.s("buildId"), "楼盘不存在");
			// Counts the houses of the building whose status for the caller is "1": for sale, not
			// chosen by the caller and not locked by anyone else.
			int available = filter(where("houses", "buildingId", id(b)), h -> "1".equals(houseStatus(h, r.me))).size();
			// Only the object of the envelope page() builds is kept, as houseTypeList.
			JsonObject page = page(r, where("houseTypes", "buildingId", id(b)), ht -> houseType(ht, r));
			return ok(obj("buildId", id(b), "buildName", s(b, "buildingName"), "chooseHousesCount", String.valueOf(available),
					"houseTypeList", page.get("object")));
		}, "get_housr_type_list");
		on(r -> {
			me(r);
			List<JsonObject> houses = filter(where("houses", "houseTypeId", r.s("houseTypeId")), h ->
					(r.s("buildId").isEmpty() || s(h, "buildingId").equals(r.s("buildId")))
							&& (r.s("hbuId").isEmpty() || s(h, "hbuId").equals(r.s("hbuId"))));
			// One entry per hbuId in first-seen order; for a repeated hbuId the value comes from
			// its last house.
			Map<String, JsonObject> units = new LinkedHashMap<>();
			for (JsonObject h : houses) {
				units.put(s(h, "hbuId"), pick(h, "hbuId", "buildUnitName"));
			}
			return ok(obj("housesList", map(houses, h -> {
				JsonObject o = pick(h, "hbuId", "householdNo", "isSpecial", "hbuNum", "orientation");
				o.addProperty("housesId", id(h));
				o.addProperty("housesStatus", houseStatus(h, r.me));
				return o;
			}), "buildUnitNameList", new ArrayList<>(units.values())));
		}, "get_type_duiying");
		on(r -> {
			// The caller's active orders (status 0, 1 or 2) in the building; the object is a bare
			// number.
			JsonElement n = new JsonPrimitive(filter(myOrders(me(r)), o -> s(o, "buildingId").equals(r.s("buildId"))).size());
			return ok(n);
		}, "get_my_house_num");
		on(r -> select(r, false, null), "create_yuxuan_house_urder");
		on(r -> select(r, true, null), "lock_xuanfang_house_type");
		on(r -> {
			JsonObject o = byId("orders", r.s("houseOrderId"));
			// An unknown order answers lockStatus 3 before any login check, since me(r) runs only
			// when the order exists.
			boolean active = o != null && s(o, "userId").equals(id(me(r))) && s(o, "houseOrderStatus").matches("[012]");
			return active ? select(r, true, o) : lockReply("3", "订单不存在", "");
		}, "lock_yuxuan_house_type");
		on(r -> {
			JsonObject o = mine(r, byId("orders", r.s("houseOrderId")), "userId", "订单不存在");
			// Only pre-selections (type 2) can be removed. Status -1 hides the order from myOrders
			// and from get_my_house_list.
			if (!"2".equals(s(o, "houseOrderType"))) {
				throw fail("已锁定的房源不能移除");
			}
			o.addProperty("houseOrderStatus", "-1");
			return done("移除成功");
		}, "house_yuxuan_cancel");
		on(r -> {
			// Leaves out removed orders (-1) but keeps expired ones (-2).
			List<JsonObject> rows = filter(newest(where("orders", "userId", id(me(r)))), o ->
					!"-1".equals(s(o, "houseOrderStatus"))
							&& (r.s("houseOrderStatus").isEmpty() || s(o, "houseOrderStatus").equals(r.s("houseOrderStatus")))
							&& (r.s("orderType").isEmpty() || s(o, "houseOrderType").equals(r.s("orderType"))));
			return ok(map(rows, this::order));
		}, "get_my_house_list");
	}

	/**
	 * Pre-selects (lock false) or locks (lock true) a house for the caller's deposit certificate, or locks the
	 * pre-selection given. Answers CodeObj with lockStatus 1 done, 0 taken by another, 2 limit reached,
	 * 3 not allowed, -1 already the caller's.
	 */
	private JsonElement select(Req r, boolean lock, JsonObject order) {
		JsonObject u = me(r);
		String identity = order != null ? s(order, "identityId") : r.s("identityOrderId");
		// The certificate must carry the identity id and the caller's ID card number, so a user
		// without a number never finds one.
		JsonObject dep = first(filter(where("deposits", "identityId", identity), d -> !s(u, "idCardNo").isEmpty()
				&& s(d, "idCardNo").equals(s(u, "idCardNo"))));
		JsonObject house = byId("houses", order != null ? s(order, "houseId") : r.s("houseId"));
		// The house must belong to the certificate's building and the certificate must allow
		// buying. A lock also needs the building to be open, and a pre-selection needs openStatus
		// 2 or 3.
		if (dep == null || house == null || !s(house, "buildingId").equals(s(dep, "buildingId")) || !"1".equals(s(dep, "isCanBuy"))
				|| (lock ? !open(dep) : !s(dep, "openStatus").matches("[23]"))) {
			return lockReply("3", lock ? "当前不能锁定房源" : "当前不能预选房源", "");
		}
		JsonObject mine = order;
		// Finds the caller's active order for this house. When an order was passed in it stays,
		// and the loop changes nothing.
		for (JsonObject o : myOrders(u)) {
			mine = mine == null && s(o, "houseId").equals(id(house)) ? o : mine;
		}
		// A pre-selection is refused for any existing order on the house, a lock only for an
		// existing lock. A pre-selected house can therefore still be locked, which turns its order
		// into a lock.
		if (mine != null && (!lock || "1".equals(s(mine, "houseOrderType")))) {
			return lockReply("-1", "您已选择该房源", id(mine));
		}
		JsonObject holder = holder(house);
		// A house not in status 1, or locked by an order other than the caller's, is taken. Only
		// locks hold a house; other users' pre-selections never block it.
		if (!"1".equals(s(house, "status")) || (holder != null && holder != mine)) {
			return lockReply("0", "房源已被他人锁定", "");
		}
		String type = lock ? "1" : "2";
		// Counts the caller's active orders of the same type under this identity. With lockLimit
		// 1, a lock on a second house answers 2; turning a pre-selection into a lock counts only
		// the locks.
		int held = filter(myOrders(u), o -> s(o, "identityId").equals(identity) && s(o, "houseOrderType").equals(type)).size();
		if (held >= settings.get(lock ? "lockLimit" : "preselectLimit").getAsInt()) {
			return lockReply("2", "已达可选数量上限", "");
		}
		// A new order starts with deadTime 0; the type and status are set just below.
		if (mine == null) {
			mine = add("orders", "userId", id(u), "idCardNo", s(u, "idCardNo"), "identityId", identity, "buildingId",
					s(house, "buildingId"), "houseId", id(house), "houseTypeId", s(house, "houseTypeId"), "buildNum",
					r.s("buildNum"), "roomName", r.s("roomName"), "terminalType", r.s("terminalType"), "deadTime", 0);
		}
		// Set for new and turned orders alike. A lock is type 1 with status 0 (unpaid) and a
		// deadline payMinutes from now, so 15 minutes give now + 900000 ms. A pre-selection is
		// type 2 with status 2.
		mine.addProperty("houseOrderType", type);
		mine.addProperty("houseOrderStatus", lock ? "0" : "2");
		if (lock) {
			mine.addProperty("deadTime", now() + settings.get("payMinutes").getAsLong() * 60000L);
		}
		return lockReply("1", lock ? "锁定成功" : "预选成功", id(mine));
	}

	/**
	 * Always code 0; the outcome is in lockStatus, and the order id is empty unless an order
	 * exists.
	 */
	private static JsonObject lockReply(String status, String message, String orderId) {
		return ok(message, obj("id", orderId, "lockStatus", status));
	}

	/** A certificate's building counts as open once it says so or its sale start time has passed. */
	private static boolean open(JsonObject dep) {
		String start = s(dep, "buildYuStartSaleTime");
		// Compares the stored start with now formatted the same way; the zero-padded layout makes
		// string order match time order. An empty start counts as not started.
		return "1".equals(s(dep, "openStatus")) || (!start.isEmpty() && start.compareTo(fmt(now(), "yyyy-MM-dd HH:mm:ss")) <= 0);
	}

	/** Pre-selections (2), unpaid (0) and paid (1) orders of the user. */
	private List<JsonObject> myOrders(JsonObject u) {
		// Status -1 (removed) and -2 (expired) are left out.
		return filter(where("orders", "userId", id(u)), o -> s(o, "houseOrderStatus").matches("[012]"));
	}

	/** The order holding a lock on the house, if any. */
	private JsonObject holder(JsonObject house) {
		// Only locks that are unpaid (0) or paid (1) hold a house, so expired and removed orders
		// release it.
		return first(filter(t("orders"), o -> s(o, "houseId").equals(id(house)) && "1".equals(s(o, "houseOrderType"))
				&& s(o, "houseOrderStatus").matches("[01]")));
	}

	/** housesStatus: 4 chosen by the user, 2 taken by another, else the house's own status (1 for sale). */
	private String houseStatus(JsonObject h, JsonObject u) {
		// The caller's own active order wins over any holder, so a house the caller locked shows
		// 4, not 2.
		for (JsonObject o : myOrders(u)) {
			if (s(o, "houseId").equals(id(h))) {
				return "4";
			}
		}
		return holder(h) != null ? "2" : s(h, "status");
	}

	private void expireOrders() {
		// Only unpaid locks (status 0) expire, to -2, which releases the house because holder()
		// and myOrders() ignore -2. Paid and pre-selected orders never change here.
		for (JsonObject o : t("orders")) {
			if ("0".equals(s(o, "houseOrderStatus")) && o.get("deadTime").getAsLong() < now()) {
				o.addProperty("houseOrderStatus", "-2");
			}
		}
	}

	private JsonObject houseType(JsonObject ht, Req r) {
		// buildNoList gathers the distinct hbuNum values in house order; yuHousesCount counts the
		// houses free for the caller.
		List<JsonObject> houses = where("houses", "houseTypeId", id(ht));
		Set<String> numbers = new LinkedHashSet<>();
		for (JsonObject h : houses) {
			numbers.add(s(h, "hbuNum"));
		}
		JsonObject o = pick(ht, "isOtherPrice", "payAmount", "housePriceType");
		o.addProperty("houseTypeId", id(ht));
		o.addProperty("houseTypeImg", s(ht, "imgUrlMobie"));
		o.addProperty("houseTypeName", s(ht, "typeName"));
		o.addProperty("houseTypePrice", s(ht, "totalPrice"));
		// Commas in layoutTag become full-width commas.
		o.addProperty("houseTypeTag", s(ht, "layoutTag").replace(",", "，"));
		o.addProperty("structure", s(ht, "content"));
		o.addProperty("setInArea", s(ht, "buildArea"));
		o.addProperty("yuHousesCount", String.valueOf(filter(houses, h -> "1".equals(houseStatus(h, r.me))).size()));
		o.addProperty("buildNoList", String.join(",", numbers));
		return o;
	}

	/** MyHouseListObjData of an order. */
	private JsonObject order(JsonObject o) {
		// houseStatus is 2 for a lock and 1 for a pre-selection. isOpenBuild is 1 when the
		// certificate's building is open and 2 otherwise, also when no certificate is found.
		// deadTime 0, which pre-selections keep, gives an empty deadline.
		JsonObject h = byId("houses", s(o, "houseId"));
		JsonObject ht = byId("houseTypes", s(o, "houseTypeId"));
		JsonObject dep = first("deposits", "identityId", s(o, "identityId"));
		long dead = o.get("deadTime").getAsLong();
		return obj("houseOrderId", id(o), "houseOrderType", s(o, "houseOrderType"), "houseOrderStatus", s(o, "houseOrderStatus"),
				"houseOrderDeadTime", dead > 0 ? fmt(dead, "yyyy-MM-dd HH:mm:ss") : "",
				"buildName", s(byId("buildings", s(o, "buildingId")), "buildingName"), "buildArea", s(ht, "buildArea"),
				"buildInArea", s(ht, "withinArea"), "buildNumList", s(h, "hbuNum"),
				"buildStartSaleTime", s(dep, "buildYuStartSaleTime"), "buildTypeName", s(dep, "buildingTypeName"),
				"houseNo", s(h, "buildUnitName") + s(h, "householdNo"), "hous", s(h, "householdNo"),
				"houseStatus", "1".equals(s(o, "houseOrderType")) ? "2" : "1", "houseTypeName", s(ht, "typeName"),
				"houseTypePrice", s(ht, "totalPrice"), "housePriceType", s(ht, "housePriceType"),
				"isOpenBuild", dep != null && open(dep) ? "1" : "2", "isOtherPrice", s(ht, "isOtherPrice"),
				"payAmount", s(ht, "payAmount"), "codeImgUrl", "", "structure", s(ht, "content"),
				"houseTypeTags", s(ht, "layoutTag").replace(",", "，"), "payWay", "1");
	}

	// ================================================================ web pages

	String page(String name, Map<String, String> p, String base) {
		JsonObject titles = data.getAsJsonObject("pages");
		// The title comes from pages in the data; a name missing there is used as its own title.
		String title = titles.has(name) ? titles.get(name).getAsString() : name;
		StringBuilder body = new StringBuilder();
		// Table reads take the same lock as call, so a page never sees a handler halfway through
		// its changes.
		synchronized (this) {
			switch (name) {
				case "city":
					for (JsonObject c : t("cities")) {
						body.append(jump(pick(c, "id", "name", "lat", "lng"), s(c, "name")));
					}
					break;
				case "financial_index":
					for (String n : new String[] {"index_licai", "loan_calulate", "deposit"}) {
						// These three names must be present in pages, because get() on a missing
						// one gives null.
						String label = titles.get(n).getAsString();
						body.append(jump(obj("type", "goto", "url", base + "/h5/" + n, "name", label), label));
					}
					break;
				case "map_house":
					for (JsonObject b : t("buildings")) {
						// Each building links with type toTopic and the building's id.
						body.append(jump(obj("type", "toTopic", "id", id(b)), s(b, "buildingName") + " · " + s(b, "city") + s(b, "area")));
					}
					break;
				case "speed_house":
					// Areas of the city in cityName, or all when there are none; then one filter
					// link per interest tag.
					List<JsonObject> areas = filter(t("areas"), a -> s(a, "cityId").equals(s(byName("cities", p.get("cityName")), "id")));
					for (JsonObject a : areas.isEmpty() ? t("areas") : areas) {
						body.append(jump(obj("type", "filter", "districtString", list(s(a, "name")), "tagString", list()), s(a, "name")));
					}
					for (JsonObject tag : t("interestTags")) {
						body.append(jump(obj("type", "filter", "districtString", list(""), "tagString", list(s(tag, "dicName"))),
								s(tag, "dicName")));
					}
					break;
				case "index_statistics":
					for (JsonObject b : regional(t("buildings"), p.containsKey("cityId") ? p.get("cityId") : "")) {
						body.append("<p>").append(esc(s(b, "buildingName") + "：" + s(b, "minAmount") + "-" + s(b, "maxAmount") + "万"))
								.append("</p>\n");
					}
					break;
				case "theme_detail":
				case "ad":
					// theme_detail looks in themes and ad in ads; either falls back to
					// announcements with the same id.
					JsonObject row = byId(name.equals("ad") ? "ads" : "themes", p.containsKey("id") ? p.get("id") : "");
					row = row == null ? byId("announcements", p.containsKey("id") ? p.get("id") : "") : row;
					body.append("<p>").append(esc(row == null ? "内容不存在" : s(row, "title") + s(row, "content"))).append("</p>\n");
					break;
				default:
					break;
			}
		}
		// These pages get a back link, and all but add_accout also a share link of type more.
		if (name.matches("deposit|hardcover|loan_calulate|map_house|speed_house|add_accout")) {
			body.append(jump(obj("type", "back"), "返回"));
			if (!"add_accout".equals(name)) {
				body.append(jump(obj("type", "more"), "分享"));
			}
		}
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n<h1>"
				+ esc(title) + "</h1>\n" + body + "</body></html>\n";
	}

	/** A link that calls the app's objJS.gotoJump with the JSON (also kept in data-json). */
	private static String jump(JsonObject json, String label) {
		// The JSON passes through esc() into an attribute, so its quotes become &quot; and
		// getAttribute hands the original JSON string to gotoJump.
		return "<p><a class=\"jump\" href=\"javascript:void(0)\" data-json=\"" + esc(json.toString())
				+ "\" onclick=\"window.objJS.gotoJump(this.getAttribute('data-json'))\">" + esc(label) + "</a></p>\n";
	}

	private static String esc(String s) {
		// & is replaced first; otherwise the ampersands of the entities added later would be
		// escaped again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// ================================================================ generic helpers

	List<JsonObject> t(String table) {
		// A table name never seen before gets an empty list, which is kept.
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	static String s(JsonObject o, String field) {
		JsonElement e = o == null ? null : o.get(field);
		// A missing or null field gives "", a primitive its string form (the number 3 gives "3"),
		// and an object or array its JSON text.
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String id(JsonObject o) {
		return s(o, "id");
	}

	private JsonObject byId(String table, String id) {
		return first(table, "id", id);
	}

	/**
	 * The first row whose field equals the value as a string, or null.
	 */
	private JsonObject first(String table, String field, String value) {
		return first(where(table, field, value));
	}

	private static JsonObject first(List<JsonObject> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private List<JsonObject> where(String table, String field, String value) {
		return filter(t(table), x -> s(x, field).equals(value));
	}

	private JsonObject byName(String table, String name) {
		// A null or blank name finds nothing.
		return first(filter(t(table), x -> name != null && !name.trim().isEmpty() && same(s(x, "name"), name)));
	}

	private JsonObject need(String table, String id, String missing) {
		JsonObject row = byId(table, id);
		if (row == null) {
			throw fail(missing);
		}
		return row;
	}

	/** The row if it belongs to the caller (its owner field is the caller's id), else a failure. */
	private JsonObject mine(Req r, JsonObject row, String ownerField, String missing) {
		// A null row fails with the given message before the login is checked.
		if (row == null || !s(row, ownerField).equals(id(me(r)))) {
			throw fail(missing);
		}
		return row;
	}

	private JsonObject me(Req r) {
		if (r.me == null) {
			throw new Fail(-2, "登录已失效，请重新登录");
		}
		return r.me;
	}

	/**
	 * id and rawAddTime are always set here as strings, after any given in kv.
	 */
	private JsonObject add(String table, Object... kv) {
		JsonObject o = obj(kv);
		o.addProperty("id", next());
		o.addProperty("rawAddTime", String.valueOf(now()));
		t(table).add(o);
		return o;
	}

	private String next() {
		return String.valueOf(++seq);
	}

	/**
	 * Pairs of key and value; an odd last key is ignored. JsonElement values go in as they are,
	 * other values through Gson, where null becomes JSON null.
	 */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		Gson gson = new Gson();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		}
		return o;
	}

	private static JsonObject pick(JsonObject row, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			// Each field as a string, "" when missing, so a null row gives all fields empty.
			o.addProperty(f, s(row, f));
		}
		return o;
	}

	private static List<String> list(String... items) {
		return java.util.Arrays.asList(items);
	}

	private static <T> List<T> filter(List<T> rows, Predicate<T> p) {
		return rows.stream().filter(p).collect(Collectors.toList());
	}

	private static <T> List<JsonObject> map(List<T> rows, Function<T, JsonObject> f) {
		return rows.stream().map(f).collect(Collectors.toList());
	}

	private static <T> List<T> limit(List<T> rows, int n) {
		// n ≤ 0, or a list no longer than n, returns the same list rather than a copy.
		return n > 0 && rows.size() > n ? new ArrayList<>(rows.subList(0, n)) : rows;
	}

	/** Newest first. */
	private static List<JsonObject> newest(List<JsonObject> rows) {
		List<JsonObject> out = new ArrayList<>(rows);
		// rawAddTime falling, ties by numeric id falling; rows with no time count as 0 and come
		// last.
		out.sort(Comparator.comparingLong((JsonObject x) -> -millis(x))
				.thenComparing(x -> -num(id(x))));
		return out;
	}

	private int size(Req r) {
		int n = num(r.s("pageSize"));
		// A missing, zero or negative pageSize uses the pageSize setting.
		return n > 0 ? n : settings.get("pageSize").getAsInt();
	}

	/** One page (currentPage, 1-based) of the rows, mapped to views, in the success envelope. */
	private <T> JsonObject page(Req r, List<T> rows, Function<T, JsonObject> view) {
		int size = size(r);
		// currentPage 3 with size 10 starts at row 20 and takes rows 20 to 29; a missing or 0 page
		// counts as 1, and a page past the end is an empty list.
		int from = (Math.max(1, num(r.s("currentPage"))) - 1) * size;
		return ok(map(from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size)), view));
	}

	static JsonObject ok(Object object) {
		return ok("成功", object);
	}

	static JsonObject ok(String message, Object object) {
		JsonObject o = done(message);
		// A JsonElement is used as it is; anything else is converted by Gson.
		o.add("object", object instanceof JsonElement ? (JsonElement) object : new Gson().toJsonTree(object));
		return o;
	}

	static JsonObject done(String message) {
		// Code 0 marks success; the other codes are -1 and -2 from Fail, and 1 for the avatar
		// upload.
		return error(0, message);
	}

	static JsonObject error(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return o;
	}

	static Fail fail(String message) {
		return new Fail(-1, message);
	}

	private static String flag(JsonObject follow) {
		return follow == null ? "0" : "1";
	}

	private static boolean same(String a, String b) {
		// An empty a never matches. One trailing 省, 市 or 区 is dropped from both sides, and b is
		// also trimmed, so "X市" and "X" match.
		return !a.isEmpty() && a.replaceAll("[省市区]$", "").equals(b.trim().replaceAll("[省市区]$", ""));
	}

	private static List<String> split(String csv) {
		List<String> out = new ArrayList<>();
		// Blank parts are dropped and the rest trimmed, so "a, ,b," gives a and b.
		for (String x : csv.split(",")) {
			if (!x.trim().isEmpty()) {
				out.add(x.trim());
			}
		}
		return out;
	}

	private static int num(String s) {
		try {
			// 0 for anything that is not an integer, including "".
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long millis(JsonObject row) {
		try {
			return Long.parseLong(s(row, "rawAddTime"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String time(JsonObject row) {
		// Minute precision in the JVM's default time zone; a row without a time shows the epoch.
		return fmt(millis(row), "yyyy-MM-dd HH:mm");
	}

	private static String fmt(long millis, String pattern) {
		// A new formatter on each call, in the JVM's default time zone.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	private static String hash(String pwd) {
		try {
			StringBuilder sb = new StringBuilder();
			// The password, after a fixed prefix, goes through SHA-256 and comes out as 64
			// lowercase hex characters.
			for (byte b : MessageDigest.getInstance("SHA-256").digest(("ypf:" + pwd).getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Makes picture and link fields absolute against the server's base address, throughout the reply. */
	private static void absolute(JsonElement e, String base) {
		if (e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				absolute(x, base);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				String v = f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : null;
				// Each comma part that does not start with http gets the base, a slash and the
				// part without its leading slashes. With base B, "a.jpg,/b.jpg" becomes
				// "B/a.jpg,B/b.jpg"; blank parts are dropped.
				if (v != null && URL_FIELDS.contains(f.getKey())) {
					List<String> urls = new ArrayList<>();
					for (String part : split(v)) {
						urls.add(part.startsWith("http") ? part : base + "/" + part.replaceFirst("^/+", ""));
					}
					f.setValue(new JsonPrimitive(String.join(",", urls)));
				} else if (v != null && LINK_FIELDS.contains(f.getKey()) && v.startsWith("/")) {
					f.setValue(new JsonPrimitive(base + v));
				} else {
					absolute(f.getValue(), base);
				}
			}
		}
	}
}
