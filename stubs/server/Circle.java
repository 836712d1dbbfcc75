// Part of the backend stand-in (see Backend.java): the circle's posts, comments, replies and likes.
// Likes and posting answer {code, info}: 10000 done (liked), 20000 undone, 0 refused.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

class Circle {
    static void routes(Backend b) {
        b.route("quanzi.qun", q -> b.table("qun"));
        b.route("quanzi.dynamic", q -> {
            JSONObject page = Backend.page(views(b.table("posts"), b.viewer(q)), q);
            page.put("p", Integer.parseInt(q.getOrDefault("page", "1")));
            return page;
        });
        b.route("quanzi.game", q -> b.table("games"));
        b.route("quanzi.video", q -> {
            JSONArray videos = new JSONArray();
            for (Object o : b.table("posts")) if (!((JSONObject) o).getString("video").isEmpty()) videos.add(o);
            return views(videos, b.viewer(q));
        });
        b.route("quanzi.info", q -> view(Games.row(b, "posts", q.get("id")), b.viewer(q)));
        b.route("quanzi.pinglun", q -> {
            String uid = b.viewer(q);
            JSONArray comments = new JSONArray();
            for (Object o : b.where("dcomments", "did", Games.row(b, "posts", q.get("id")).get("id"))) {
                JSONObject c = view((JSONObject) o, uid);
                if (!c.getString("pid").isEmpty()) continue;
                JSONArray replies = views(b.where("dcomments", "pid", c.get("id")), uid);
                c.put("data_num", replies.size());
                c.put("data", new JSONArray(replies.subList(0, Math.min(2, replies.size()))));
                comments.add(c);
            }
            return new JSONObject(Map.of("data", comments));
        });
        b.route("quanzi.zipinglun", q -> new JSONObject(Map.of("data", views(b.where("dcomments", "pid", q.get("id")), b.viewer(q)))));
        b.route("quanzi.zan", q -> {
            if (q.getOrDefault("uid", "").isEmpty()) return new Backend.Plain(0, "请先登录");
            JSONObject row = b.find("0".equals(q.get("type")) ? "posts" : "dcomments", "id", q.get("id"));
            if (row == null) return new Backend.Plain(0, "内容不存在");
            return Backend.toggleZan(row, b.user(q).getString("uid")) ? new Backend.Plain(10000, "点赞成功") : new Backend.Plain(20000, "已取消点赞");
        });
        b.route("quanzi.send", q -> {
            JSONObject user = b.user(q);
            if (q.getOrDefault("content", "").isBlank()) return new Backend.Plain(0, "请输入内容");
            JSONObject c = item(b, "dcomments", user, q.get("content"));
            c.put("did", Games.row(b, "posts", q.get("dynamicId")).get("id"));
            c.put("pid", q.getOrDefault("pid", ""));
            JSONObject to = b.find("dcomments", "id", q.get("ppid"));
            c.put("huifu", to == null ? "" : "回复@" + to.getString("pet_name") + "：");
            b.table("dcomments").add(c);
            return new Backend.Plain(10000, "发布成功");
        });
        b.route("quanzi.post", q -> {
            JSONObject user = b.user(q);
            if (q.getOrDefault("content", "").isBlank()) return new Backend.Plain(0, "请输入内容");
            JSONObject post = item(b, "posts", user, q.get("content"));
            JSONArray img = new JSONArray();
            for (String link : q.getOrDefault("img", "").split(",")) if (!link.isEmpty()) img.add(link);
            post.put("img", img);
            post.put("video", "");
            post.put("time", "刚刚");
            b.table("posts").add(0, post);
            return new Backend.Plain(10000, "发布成功");
        });
    }

    /** A new post or comment by the user. */
    private static JSONObject item(Backend b, String table, JSONObject user, String content) {
        JSONObject item = new JSONObject();
        item.put("id", String.valueOf(b.nextId(table, "id")));
        item.put("pet_name", user.getString("user_name"));
        item.put("face", "");
        item.put("content", content);
        item.put("zans", new JSONArray());
        return item;
    }

    /** A row as the user sees it: how many like it, and whether the user does. */
    static JSONObject view(JSONObject row, String uid) {
        JSONObject v = (JSONObject) row.clone();
        v.put("zan", row.getJSONArray("zans").size());
        v.put("is_zan", row.getJSONArray("zans").contains(uid) ? 1 : 0);
        return v;
    }

    static JSONArray views(JSONArray rows, String uid) {
        JSONArray list = new JSONArray();
        for (Object o : rows) list.add(view((JSONObject) o, uid));
        return list;
    }
}
