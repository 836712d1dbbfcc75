// Part of the backend stand-in (see Backend.java): start-up settings, the home feed, news and chat groups.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Home {
    static void routes(Backend b) {
        b.route("app.config", q -> b.db.getJSONObject("config"));
        b.route("home.recom", q -> {
            JSONObject home = b.db.getJSONObject("home"), reply = Games.pick(home, "slide", "gongneng");
            reply.put("tuijian", games(b, home.getJSONArray("tuijian")));
            JSONArray fenlei = new JSONArray(), game = new JSONArray(), picks = new JSONArray();
            for (Object o : b.table("sorts")) {
                JSONObject sort = (JSONObject) o;
                if ("0".equals(sort.getString("id"))) continue;
                fenlei.add(sort);
                game.add(b.where("games", "sort", sort.get("id")));
            }
            for (Object o : b.table("games")) if (((JSONObject) o).getFloatValue("tuijianzhishu") >= 4) picks.add(o);
            reply.put("fenlei", fenlei);
            reply.put("game", game);
            reply.put("guanfangtuijian", picks);
            return reply;
        });
        b.route("home.news", q -> Backend.page(b.where("news", "classid", q.get("classid")), q).get("data"));
        b.route("game.groupchat", q -> {
            JSONArray chats = "0".equals(q.get("sort")) ? b.table("groupchats") : b.where("groupchats", "sort", q.get("sort"));
            JSONObject reply = Backend.page(chats, q);
            reply.put("tuijian", b.where("groupchats", "tuijian", 1));
            return reply;
        });
    }

    static JSONArray games(Backend b, JSONArray ids) {
        JSONArray games = new JSONArray();
        for (Object id : ids) games.add(Games.game(b, id.toString()));
        return games;
    }

    /** A news page as HTML, or null for an unknown id. */
    static String news(Backend b, String id) {
        JSONObject news = b.find("news", "id", id);
        return news == null ? null : "<h1>" + news.getString("title") + "</h1><p>" + news.getString("content") + "</p>";
    }
}
