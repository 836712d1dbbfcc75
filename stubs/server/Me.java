// Part of the backend stand-in (see Backend.java): the user centre, real-name verification and the app's
// version and contacts.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.Map;

class Me {
    static void routes(Backend b) {
        b.route("user.center", q -> {
            JSONObject user = b.user(q), center = new JSONObject(), me = Games.pick(user, "user_name", "face", "vip");
            String uid = user.getString("uid");
            int reserved = 0;
            for (Object o : b.table("yuyue")) if (((JSONObject) o).getJSONArray("uids").contains(uid)) reserved++;
            me.put("coupon", String.valueOf(user.getJSONArray("coupons").size()));
            me.put("point", user.getString("points"));
            me.put("yuyue", String.valueOf(reserved));
            me.put("coin", "0");
            me.put("is_qiandao", user.getJSONArray("signs").contains(LocalDate.now().toString()) ? 1 : 0);
            me.put("head_frame", user.getIntValue("vip") == 0 ? "" : b.db.getJSONObject("vipconfig").getString("frame"));
            me.put("color", user.getIntValue("vip") == 0 ? new JSONArray() : b.db.getJSONObject("vipconfig").getJSONArray("color"));
            JSONArray played = Home.games(b, user.getJSONArray("games"));
            JSONArray circles = new JSONArray();
            for (Object g : played) circles.add(Games.pick((JSONObject) g, "id", "name", "icon"));
            center.put("user", me);
            center.put("config", b.db.getJSONObject("vipconfig"));
            center.put("quanzi", new JSONObject(Map.of("icon", b.db.getJSONObject("vipconfig").getString("frame"), "lists", circles)));
            center.put("mygame", new JSONObject(Map.of("icon", b.db.getJSONObject("vipconfig").getString("frame"),
                    "lists", new JSONArray(java.util.List.of(new JSONObject(Map.of("name", "最近在玩", "list", played)))))));
            center.put("nav", b.table("menav"));
            return center;
        });
        b.route("user.hasmessage", q -> {
            for (Object n : b.where("notices", "uid", b.user(q).getString("uid"))) if (((JSONObject) n).getIntValue("read") == 0) return true;
            return false;
        });
        b.route("user.verify", q -> {
            JSONObject user = b.user(q);
            String name = q.getOrDefault("name", "").trim(), idCard = q.getOrDefault("idcard", "").trim();
            if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) throw new Backend.Refused("请填写正确的姓名和身份证号");
            user.put("realname", name);
            return "";
        });
        b.route("app.version", q -> b.db.getJSONObject("version"));
        b.route("app.about", q -> b.db.getJSONObject("about"));
    }
}
