// Part of the backend stand-in (see Backend.java): welfare tiles and activities, sign-in, coupons, invites,
// the account-trade market and the start-up promo.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

class Weal {
    static void routes(Backend b) {
        b.route("user.wealfunction", q -> b.db.getJSONObject("wealfunction"));
        b.route("user.wealhuodong", q -> b.table("huodong"));
        b.route("app.maindialog", q -> b.db.getJSONObject("maindialog"));
        b.route("weal.signrule", q -> b.db.getJSONObject("pages").getString("signrule"));
        b.route("weal.signinfo", q -> {
            JSONObject user = b.user(q), reply = new JSONObject(), my = new JSONObject();
            LocalDate today = LocalDate.now();
            JSONArray signs = user.getJSONArray("signs"), days = new JSONArray();
            for (int d = 1; d <= today.lengthOfMonth(); d++) {
                String date = today.withDayOfMonth(d).toString();
                days.add(new JSONObject(Map.of("t", d, "sign", signs.contains(date) ? "1" : "0", "time", date)));
            }
            int serial = 0;
            for (LocalDate d = signs.contains(today.toString()) ? today : today.minusDays(1); signs.contains(d.toString()); d = d.minusDays(1)) serial++;
            my.put("charge_points", user.getString("points"));
            my.put("serial", serial);
            my.put("huiyuan", user.getIntValue("vip"));
            my.put("bu_num", user.getIntValue("bu_num"));
            reply.put("top", b.db.getJSONObject("signtop"));
            reply.put("my", my);
            reply.put("month", today.getMonthValue());
            reply.put("year", today.getYear());
            reply.put("list", days);
            return reply;
        });
        b.route("weal.sign", q -> {
            JSONObject user = b.user(q);
            if (user.getJSONArray("signs").contains(LocalDate.now().toString())) throw new Backend.Refused("今天已经签到过了");
            user.getJSONArray("signs").add(LocalDate.now().toString());
            user.put("points", user.getIntValue("points") + 10);
            return "签到成功，积分+10";
        });
        b.route("weal.resign", q -> {
            JSONObject user = b.user(q);
            String day = q.getOrDefault("time", "");
            if (user.getIntValue("vip") == 0) throw new Backend.Refused("补签仅限VIP会员");
            if (user.getIntValue("bu_num") <= 0) throw new Backend.Refused("补签次数已用完");
            if (day.compareTo(LocalDate.now().toString()) >= 0 || user.getJSONArray("signs").contains(day)) throw new Backend.Refused("这一天不能补签");
            user.getJSONArray("signs").add(day);
            user.put("bu_num", user.getIntValue("bu_num") - 1);
            return "";
        });
        b.route("weal.coupons", q -> {
            JSONArray games = new JSONArray();
            for (Object o : b.table("games")) {
                JSONArray coupons = b.where("coupons", "gid", ((JSONObject) o).get("id"));
                if (coupons.isEmpty()) continue;
                JSONObject game = Games.pick((JSONObject) o, "name", "icon");
                game.put("gid", ((JSONObject) o).get("id"));
                game.put("list", coupons);
                games.add(game);
            }
            return Backend.page(games, q, 2);
        });
        b.route("weal.getcoupon", q -> {
            JSONArray mine = b.user(q).getJSONArray("coupons");
            String id = Games.row(b, "coupons", q.get("id")).getString("id");
            if (mine.contains(id)) throw new Backend.Refused("已经领取过了");
            mine.add(id);
            return "";
        });
        b.route("weal.mycoupons", q -> {
            JSONArray list = new JSONArray();
            for (Object id : b.user(q).getJSONArray("coupons")) list.add(b.find("coupons", "id", id));
            return list;
        });
        b.route("weal.share", q -> {
            JSONObject user = b.user(q), share = new JSONObject();
            String code = user.getString("code");
            JSONArray invited = b.where("users", "invite", code);
            share.put("invite_code", code);
            share.put("link", b.db.getJSONObject("config").getString("base") + "/page/invite?code=" + code);
            share.put("note", b.db.getJSONObject("pages").getString("invite"));
            share.put("num", invited.size());
            share.put("reward", String.valueOf(invited.size() * 10));
            return share;
        });
        b.route("weal.sharehistory", q -> {
            JSONArray rows = new JSONArray();
            for (Object o : b.where("users", "invite", b.user(q).getString("code")))
                rows.add(new JSONObject(Map.of("name", "0".equals(q.get("type")) ? ((JSONObject) o).getString("user_name") : "邀请奖励 10积分", "time", "2026-12-01")));
            return rows;
        });
        b.route("trade.list", q -> {
            JSONArray deals = new JSONArray();
            for (Object o : b.table("deals")) if (((JSONObject) o).getString("name").contains(q.getOrDefault("keyword", ""))) deals.add(o);
            Comparator<Object> newest = Comparator.comparing(o -> ((JSONObject) o).getString("create_time"));
            Comparator<Object> price = Comparator.comparing(o -> ((JSONObject) o).getDouble("money"));
            deals.sort("1".equals(q.get("sort")) ? price : "2".equals(q.get("sort")) ? price.reversed() : newest.reversed());
            JSONObject reply = Backend.page(deals, q);
            reply.put("list", reply.remove("data"));
            reply.put("top", new JSONArray(b.table("deals").subList(0, 3)));
            return reply;
        });
        b.route("trade.detail", q -> Games.row(b, "deals", q.get("id")));
    }
}
