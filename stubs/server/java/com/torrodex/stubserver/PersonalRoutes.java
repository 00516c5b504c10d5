// Stand-in for the app's API servers: the personal tab, the sign-in service stand-in, daily sign-in and invite (area H).
package com.torrodex.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Answers from personal.json and the request: sign-in by phone and code, the user's top info,
 * earnings, points and sign state, the modules of the requested terminal updated after the given
 * time, the tools, activities and hot proxy area, the newest release of a channel, the invite
 * posters, the goods-share switch (shareGoodsSwitch), and the sign record of each user and day (kept while the server runs, starting from the
 * days the data says the user signed): a sign records today, a second one the same day is refused.
 */
final class PersonalRoutes {

    /** The sign days and points of each user, changed by signs. */
    private static final Map<String, TreeSet<LocalDate>> SIGNS = new HashMap<>();
    private static final Map<String, Integer> POINTS = new HashMap<>();

    static void register(ApiServer server) {
        server.route(ApiServer.BASE, "GET", "/?r=user/login", request -> {
            for (User user : data().users) {
                if (user.phone.equals(request.param("phone")) && user.code.equals(request.param("code"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("u_id", user.id);
                    info.put("u_nickname", user.nickname);
                    info.put("u_phone", user.phone);
                    return ApiServer.ok(info);
                }
            }
            return ApiServer.fail(40101, "wrong phone or code");
        });
        server.route(ApiServer.BASE, "GET", "/?r=user/top-info", request -> withUser(request, user -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isAuthorized", user.isAuthorized);
            info.put("identity", user.identity);
            info.put("accountAmount", user.accountAmount);
            info.put("inviteCode", user.inviteCode);
            info.put("img", user.img);
            return ApiServer.ok(info);
        }));
        server.route(ApiServer.BASE, "GET", "/?r=user/earnings", request -> withUser(request, user -> ApiServer.ok(user.earnings)));
        server.route(ApiServer.BASE, "GET", "/?r=personal/tk-tools", request -> ApiServer.ok(data().tkTools));
        server.route(ApiServer.BASE, "GET", "/?r=personal/activities", request -> ApiServer.ok(data().activities));
        server.route(ApiServer.BASE, "GET", "/?r=personal/hot-proxy", request -> {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Map<String, Object> entry : data().hotProxy) {
                if (request.intParam("type", 0) == 1 || !Boolean.TRUE.equals(entry.get("proxy"))) {
                    entries.add(entry);
                }
            }
            return ApiServer.ok(entries);
        });
        server.route(ApiServer.BASE, "GET", "/?r=personal/tools", request -> forUser(request, false, user -> {
            List<Map<String, Object>> tools = new ArrayList<>();
            for (Map<String, Object> tool : data().tools) {
                Map<String, Object> copy = new LinkedHashMap<>(tool);
                if (copy.get("jump_value") != null && user != null && !user.inviteCode.isEmpty()) {
                    copy.put("jump_value", copy.get("jump_value") + "?code=" + user.inviteCode);
                }
                tools.add(copy);
            }
            return ApiServer.ok(tools);
        }));
        server.route(ApiServer.BASE, "GET", "/?r=app/update", request -> {
            Object release = data().releases.get(request.param("channel"));
            return release == null ? ApiServer.fail(40401, "unknown channel") : ApiServer.ok(release);
        });
        server.route(ApiServer.BASE, "GET", "/?r=invite/poster", request -> forUser(request, false, user -> {
            String code = user == null ? "" : user.inviteCode;
            Map<String, Object> poster = new LinkedHashMap<>();
            poster.put("inviteCode", code);
            poster.put("downloadAddress", data().downloadAddress + (code.isEmpty() ? "" : "?code=" + code));
            poster.put("posterList", data().posters);
            return ApiServer.ok(poster);
        }));
        server.route(ApiServer.BASE, "GET", "/personal/modules", request -> forUser(request, false, user -> {
            List<Map<String, Object>> modules = new ArrayList<>();
            for (Map<String, Object> module : data().modules) {
                if (((List<?>) module.get("terminals")).contains((double) request.intParam("terminalId", 1))
                        && (Double) module.get("updateTime") > request.intParam("updateTime", 0)) {
                    modules.add(module);
                }
            }
            return ApiServer.ok(modules);
        }));
        server.route(ApiServer.BASE, "GET", "/personal/point-info", request -> forUser(request, false, user -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("point", user == null ? 0 : points(user));
            info.put("displaySign", 1);
            info.put("hasSign", user != null && signs(user).contains(LocalDate.now()) ? 1 : 0);
            info.put("notSignDays", user == null ? 0 : notSignDays(user));
            info.put("shareGoodsSwitch", data().shareGoodsSwitch);
            return ApiServer.ok(info);
        }));
        server.route(ApiServer.CMS_JAVA, "GET", "/api/agency/config/get-share-config-status",
                request -> ApiServer.ok(Collections.singletonMap("shareGoodsOriginSwitch", data().shareGoodsSwitch)));
        server.route(ApiServer.BASE, "GET", "/?r=sign/sign-detail", request -> withUser(request, user -> {
            Map<String, Object> detail = new LinkedHashMap<>();
            boolean signed = signs(user).contains(LocalDate.now());
            detail.put("hasSign", signed ? 1 : 0);
            detail.put("continuousDays", streak(user, signed ? LocalDate.now() : LocalDate.now().minusDays(1)));
            detail.put("point", points(user));
            detail.put("signPoint", reward(streak(user, LocalDate.now().minusDays(1)) + 1));
            return ApiServer.ok(detail);
        }));
        server.route(ApiServer.BASE, "GET", "/?r=sign/sign", request -> withUser(request, user -> {
            synchronized (SIGNS) {
                if (!signs(user).add(LocalDate.now())) {
                    return ApiServer.fail(40901, "今日已签到，明天再来吧");
                }
                int days = streak(user, LocalDate.now());
                POINTS.put(user.id, points(user) + reward(days));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("point", reward(days));
                result.put("continuousDays", days);
                return ApiServer.ok(result);
            }
        }));
        server.route(ApiServer.BASE, "GET", "/point/sign-notify", request -> forUser(request, false, user -> {
            int type = request.intParam("type", 0);
            if (type != 1 && type != 2) {
                return ApiServer.fail(40002, "unknown notice type");
            }
            String content;
            if (user == null) {
                content = "登录后签到领积分";
            } else if (type == 2) {
                content = "当前积分 " + points(user);
            } else if (signs(user).contains(LocalDate.now())) {
                content = "今日已签到，明日签到可得 " + reward(streak(user, LocalDate.now()) + 1) + " 积分";
            } else {
                content = "今日还未签到，已 " + notSignDays(user) + " 天没签到";
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("content", content);
            return ApiServer.ok(notice);
        }));
    }

    /** The points a sign gives on the given day of a run of days: 5 a day in the run, at most 35. */
    private static int reward(int dayOfRun) {
        return 5 * Math.min(dayOfRun, 7);
    }

    /** The days signed in a row up to and including the given day. */
    private static int streak(User user, LocalDate day) {
        int days = 0;
        while (signs(user).contains(day.minusDays(days))) {
            days++;
        }
        return days;
    }

    /** The full days since the last sign that passed unsigned (0 when signed today, yesterday or never). */
    private static int notSignDays(User user) {
        LocalDate last = signs(user).isEmpty() ? null : signs(user).last();
        return last == null ? 0 : Math.max(0, (int) (LocalDate.now().toEpochDay() - last.toEpochDay()) - 1);
    }

    private static TreeSet<LocalDate> signs(User user) {
        synchronized (SIGNS) {
            return SIGNS.computeIfAbsent(user.id, id -> {
                TreeSet<LocalDate> days = new TreeSet<>();
                for (int daysAgo : user.signedDaysAgo) {
                    days.add(LocalDate.now().minusDays(daysAgo));
                }
                return days;
            });
        }
    }

    private static int points(User user) {
        return POINTS.getOrDefault(user.id, user.point);
    }

    private static Object withUser(Request request, Function<User, Object> answer) {
        return forUser(request, true, answer);
    }

    /**
     * The answer for the user the request's userId names: null without a userId (refused when the
     * route needs a user); an unknown userId is refused.
     */
    private static Object forUser(Request request, boolean needsUser, Function<User, Object> answer) {
        String id = request.param("userId");
        if (id == null || id.isEmpty()) {
            return needsUser ? ApiServer.fail(40100, "请先登录") : answer.apply(null);
        }
        for (User user : data().users) {
            if (user.id.equals(id)) {
                return answer.apply(user);
            }
        }
        return ApiServer.fail(40400, "unknown user");
    }

    private static PersonalData data() {
        return ApiServer.data("personal.json", PersonalData.class);
    }

    private static class PersonalData {
        List<User> users;
        List<Map<String, Object>> modules;
        List<Map<String, Object>> tkTools;
        List<Map<String, Object>> activities;
        List<Map<String, Object>> hotProxy;
        List<Map<String, Object>> tools;
        Map<String, Object> releases;
        List<String> posters;
        String downloadAddress;
        int shareGoodsSwitch;
    }

    private static class User {
        String id;
        String phone;
        String code;
        String nickname;
        String img;
        int identity;
        int isAuthorized;
        String inviteCode;
        String accountAmount;
        int point;
        List<Integer> signedDaysAgo;
        Map<String, String> earnings;
    }
}
