// Part of the backend stand-in (see Backend.java): game pages, discussions, comments with replies and likes, gifts.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

class Games {
    static void routes(Backend b) {
        b.route("game.detail", q -> {
            JSONObject game = game(b, q.get("gid")), reply = pick(game, "name", "icon", "imgs", "content");
            reply.put("fuli_info", game.getString("fuli"));
            return reply;
        });
        b.route("game.detail1", q -> {
            JSONObject game = game(b, q.get("gid")), reply = pick(game, "content", "fuli"), imgs = pick(game, "imgs");
            imgs.put("video", new JSONObject(Map.of("video_url", game.getString("video"))));
            reply.put("imgs", imgs);
            JSONArray like = new JSONArray();
            for (Object id : game.getJSONArray("cnlike")) like.add(pick(game(b, id.toString()), "id", "name", "icon"));
            reply.put("cnlike", like);
            return reply;
        });
        b.route("game.discuss", q -> Backend.page(b.where("discussions", "gid", q.get("gid")), q));
        b.route("game.discusszan", q -> {
            JSONObject post = row(b, "discussions", q.get("id"));
            Backend.toggleZan(post, b.user(q).getString("uid"));
            post.put("zan", post.getJSONArray("zans").size());
            return "";
        });
        b.route("game.pinglun", q -> {
            String uid = b.viewer(q);
            JSONArray list = new JSONArray();
            for (Object o : b.where("pinglun", "gid", q.get("gid"))) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("is_zan", c.getJSONArray("zans").contains(uid) ? "1" : "0");
                c.put("son_list", b.where("replies", "pid", c.get("id")));
                list.add(c);
            }
            return list;
        });
        b.route("game.pinglunzan", q -> Backend.toggleZan(row(b, "pinglun", q.get("id")), b.user(q).getString("uid")) ? "1" : "0");
        b.route("game.replies", q -> b.where("replies", "pid", row(b, "pinglun", q.get("id")).get("id")));
        b.route("game.reply", q -> {
            String pid = row(b, "pinglun", q.get("id")).getString("id"), content = q.getOrDefault("content", "");
            if (content.isBlank()) throw new Backend.Refused("请输入内容");
            JSONObject reply = new JSONObject();
            reply.put("id", String.valueOf(b.nextId("replies", "id")));
            reply.put("pid", pid);
            reply.put("user_name", b.user(q).getString("user_name"));
            reply.put("content", content);
            b.table("replies").add(reply);
            return "";
        });
        b.route("game.gifts", q -> {
            JSONObject reply = pick(game(b, q.get("gid")), "name", "icon", "point", "type");
            JSONArray list = new JSONArray();
            for (Object g : b.where("gifts", "gid", q.get("gid"))) list.add(gift((JSONObject) g));
            reply.put("list", list);
            return reply;
        });
        b.route("game.getgift", q -> {
            b.user(q);
            JSONArray codes = row(b, "gifts", q.get("id")).getJSONArray("codes");
            if (codes.isEmpty()) throw new Backend.Refused("礼包已领完");
            return codes.remove(0);
        });
        b.route("game.sort", q -> b.table("sorts"));
        b.route("game.rank", q -> {
            JSONArray games = "0".equals(q.get("sort")) ? b.table("games") : b.where("games", "sort", q.get("sort"));
            games = (JSONArray) games.clone();
            games.sort((x, y) -> ((JSONObject) y).getString("0".equals(q.get("type")) ? "point" : "time")
                    .compareTo(((JSONObject) x).getString("0".equals(q.get("type")) ? "point" : "time")));
            return games;
        });
        b.route("game.search", q -> {
            JSONArray found = new JSONArray();
            for (Object g : b.table("games")) if (((JSONObject) g).getString("name").contains(q.getOrDefault("keyword", ""))) found.add(g);
            return found;
        });
        b.route("weal.server", q -> Backend.page(b.where("servers", "opened", q.get("type")), q));
        b.route("game.yuyue", q -> {
            String uid = b.viewer(q);
            JSONArray list = new JSONArray();
            for (Object o : b.table("yuyue")) {
                JSONObject game = (JSONObject) ((JSONObject) o).clone();
                game.put("is_yuyue", game.getJSONArray("uids").contains(uid));
                list.add(game);
            }
            return list;
        });
        b.route("game.yuyueadd", q -> {
            JSONArray uids = row(b, "yuyue", q.get("id")).getJSONArray("uids");
            String uid = b.user(q).getString("uid");
            if (uids.contains(uid)) throw new Backend.Refused("已预约");
            uids.add(uid);
            return "";
        });
        b.route("user.giftcenter", q -> {
            JSONArray games = new JSONArray();
            for (Object o : b.table("games")) {
                JSONObject game = (JSONObject) o;
                int gifts = 0;
                for (Object g : b.where("gifts", "gid", game.get("id"))) if (q.get("type").equals(((JSONObject) g).getString("vip"))) gifts++;
                if (gifts == 0 || !game.getString("name").contains(q.getOrDefault("search", ""))) continue;
                JSONObject row = pick(game, "name", "icon");
                row.put("gameId", game.get("id"));
                row.put("gifts", gifts);
                games.add(row);
            }
            return Backend.page(games, q);
        });
    }

    static JSONObject game(Backend b, String gid) { return row(b, "games", gid); }

    /** The row of a table with this id; an unknown id is refused. */
    static JSONObject row(Backend b, String table, String id) {
        JSONObject row = b.find(table, "id", id);
        if (row == null) throw new Backend.Refused("内容不存在");
        return row;
    }

    /** A copy of the named fields of a row. */
    static JSONObject pick(JSONObject row, String... fields) {
        JSONObject copy = new JSONObject();
        for (String f : fields) copy.put(f, row.get(f));
        return copy;
    }

    /** A gift with the share of its codes left, in percent. */
    static JSONObject gift(JSONObject g) {
        JSONObject gift = pick(g, "id", "name", "content");
        gift.put("bfb", g.getJSONArray("codes").size() * 100 / g.getIntValue("total"));
        return gift;
    }
}
