// Part of the backend stand-in (see Backend.java): accounts, registration, safety info and notices.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

class Accounts {
    static void routes(Backend b) {
        b.route("user.regname", q -> {
            String name = q.getOrDefault("user_name", ""), passwd = q.getOrDefault("passwd", "");
            Backend.checkSign(q, name, passwd);
            if (name.isEmpty() || passwd.isEmpty()) throw new Backend.Refused("请输入用户名和密码");
            if (b.find("users", "user_name", name) != null) throw new Backend.Refused("用户名已存在");
            return create(b, name, "", passwd, q);
        });
        b.route("user.login", q -> {
            String name = q.getOrDefault("user_name", ""), passwd = q.getOrDefault("passwd", "");
            Backend.checkSign(q, name, passwd);
            JSONObject user = b.find("users", "user_name", name);
            if (user == null || !passwd.equals(user.getString("passwd"))) throw new Backend.Refused("用户名或密码错误");
            return user.getString("uid");
        });
        b.route("user.regphone", q -> {
            String phone = q.getOrDefault("phone", ""), passwd = q.getOrDefault("passwd", "");
            if (phone.isEmpty() || passwd.isEmpty() || q.getOrDefault("phoneCode", "").isEmpty()) throw new Backend.Refused("请输入手机号、验证码和密码");
            if (b.find("users", "phone", phone) != null) throw new Backend.Refused("手机号已注册");
            return create(b, phone, phone, passwd, q);
        });
        b.route("app.anquan", q -> {
            JSONObject user = b.user(q);
            JSONObject safety = new JSONObject();
            safety.put("phone", user.getString("phone"));
            safety.put("realname", user.getString("realname"));
            return safety;
        });
        b.route("notice.list", q -> b.where("notices", "uid", b.user(q).getString("uid")));
        b.route("notice.read", q -> {
            notice(b, q).put("read", 1);
            return "";
        });
        b.route("notice.delete", q -> {
            b.table("notices").remove(notice(b, q));
            return "";
        });
    }

    private static String create(Backend b, String name, String phone, String passwd, Map<String, String> q) {
        JSONObject user = new JSONObject();
        String uid = String.valueOf(b.nextId("users", "uid"));
        user.put("uid", uid);
        user.put("user_name", name);
        user.put("phone", phone);
        user.put("passwd", passwd);
        user.put("realname", "");
        user.put("invite", q.getOrDefault("invite", ""));
        user.put("code", "U" + uid);
        user.put("face", b.db.getJSONObject("config").getString("base") + "/img/face_" + uid + ".png");
        for (String none : new String[] {"vip", "bu_num", "points"}) user.put(none, 0);
        for (String list : new String[] {"signs", "coupons", "games"}) user.put(list, new JSONArray());
        b.table("users").add(user);
        return uid;
    }

    private static JSONObject notice(Backend b, Map<String, String> q) {
        String uid = b.user(q).getString("uid");
        JSONObject notice = b.find("notices", "id", q.get("id"));
        if (notice == null || !uid.equals(notice.getString("uid"))) throw new Backend.Refused("消息不存在");
        return notice;
    }
}
