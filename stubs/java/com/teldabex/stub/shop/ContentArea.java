package com.teldabex.stub.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in shop server, content area (FindUrl, ImageTextUrl, VideoUrl, live, ContentCommentUrl):
 * the discover content lists and columns, articles, videos, live rooms, and content comments and
 * likes (type 1 article, 2 video, 3 a comment, "live" a live room).
 */
final class ContentArea {
    private ContentArea() {
    }

    /** A content comment: an account's, or one the catalogue seeds under a name (userName). */
    static final class Comment {
        String reviewId;
        String accountId;
        String userName = "";
        String content;
        long time;
    }

    static void register(ShopServer s) {
        s.route("/api/view/contentList", ContentArea::contentList);
        s.route("/api/view/column", ContentArea::column);
        s.route("/api/ImageText/getInfo", ContentArea::imageText);
        s.route("/api/video/detail", ContentArea::videoDetail);
        s.route("/api/video/relatedVideoList", ContentArea::relatedVideos);
        s.route("/api/live/roomInfo", ContentArea::liveRoom);
        s.route("/api/live/getChatToken", ContentArea::chatToken);
        s.route("/api/content/like", ContentArea::like);
        s.route("/api/content/sendReview", ContentArea::sendReview);
        s.route("/api/content/reviewList", ContentArea::reviewList);
        s.route("/api/content/topReviewList", ContentArea::topReviewList);
        s.routePrefix("/h5/", ContentArea::h5Page);
    }

    /** The accounts that like this content. */
    static Set<String> likes(Request req, String type, String id) {
        Map<String, Set<String>> all = req.state().shared("contentLikes", HashMap::new);
        return all.computeIfAbsent(type + "/" + id, k -> new LinkedHashSet<>());
    }

    static String isLike(Request req, String type, String id) {
        Account a = req.user();
        return a != null && likes(req, type, id).contains(a.id) ? "1" : "0";
    }

    static List<Comment> comments(Request req, String type, String id) {
        Map<String, List<Comment>> all = req.state().shared("contentComments", HashMap::new);
        return all.computeIfAbsent(type + "/" + id, k -> seeded(req, type, id));
    }

    /** The catalogue's comments of a content (contentComments: type, id, reviewId, user, text, time in seconds). */
    static List<Comment> seeded(Request req, String type, String id) {
        List<Comment> out = new ArrayList<>();
        for (JsonObject o : req.catalogue().list("contentComments")) {
            if (type.equals(Views.str(o, "type")) && id.equals(Views.str(o, "id"))) {
                Comment c = new Comment();
                c.reviewId = Views.str(o, "reviewId");
                c.userName = Views.str(o, "user");
                c.content = Views.str(o, "text");
                c.time = base(o, "time") * 1000;
                out.add(0, c);
            }
        }
        return out;
    }

    static long base(JsonObject o, String name) {
        String v = Views.str(o, name);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    /** ContentModel of a content entry. */
    static Map<String, Object> contentModel(Request req, JsonObject c) {
        String id = Views.str(c, "contentId");
        String type = Views.str(c, "type");
        JsonObject col = req.catalogue().find("columns", Views.str(c, "columnId"));
        if (col == null) {
            col = new JsonObject();
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("contentId", id);
        m.put("columnId", Views.str(c, "columnId"));
        m.put("type", type);
        m.put("image", req.img(Views.str(c, "image")));
        m.put("title", Views.str(c, "title"));
        m.put("publish_at", Views.str(c, "publish_at"));
        m.put("readCount", String.valueOf(base(c, "readCount") + reads(req, id)));
        m.put("likeCount", String.valueOf(base(c, "likeCount") + likes(req, type, id).size()));
        m.put("isLike", isLike(req, type, id));
        JsonObject act = new JsonObject();
        JsonObject data = new JsonObject();
        if ("2".equals(type)) {
            act.addProperty("domain", "video");
            data.addProperty("videoId", Views.str(c, "videoId"));
        } else {
            act.addProperty("domain", "imageText");
            data.addProperty("imageTextId", id);
        }
        act.addProperty("action", "detail");
        act.add("data", data);
        m.put("item_action_url", Views.action(act));
        m.put("video_time", Views.str(c, "video_time"));
        m.put("columnImage", req.img(Views.str(col, "columnImage")));
        m.put("columnTitle", Views.str(col, "columnTitle"));
        return m;
    }

    static int reads(Request req, String contentId) {
        Map<String, Integer> reads = req.state().shared("contentReads", HashMap::new);
        Integer n = reads.get(contentId);
        return n == null ? 0 : n;
    }

    static void read(Request req, String contentId) {
        Map<String, Integer> reads = req.state().shared("contentReads", HashMap::new);
        reads.merge(contentId, 1, Integer::sum);
    }

    /** ContentWidget: the contents of the asked components, a page each. */
    static Object contentList(Request req) {
        List<Map<String, Object>> components = new ArrayList<>();
        int total = 0;
        for (String id : MainArea.ids(req, "component_ids")) {
            JsonObject comp = MainArea.component(req, id);
            if (comp == null) {
                continue;
            }
            List<Map<String, Object>> all = new ArrayList<>();
            JsonArray ids = comp.has("contentIds") ? comp.getAsJsonArray("contentIds") : new JsonArray();
            for (JsonElement cid : ids) {
                JsonObject c = req.catalogue().find("contents", cid.getAsString());
                if (c != null) {
                    all.add(contentModel(req, c));
                }
            }
            total += all.size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("component_id", id);
            m.put("component_type", Views.str(comp, "component_type"));
            m.put("items", req.page(all, 10));
            components.add(m);
        }
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("total", String.valueOf(total));
        w.put("components", components);
        return w;
    }

    /** ColumnModel: a column and a page of its contents (newest first). */
    static Object column(Request req) {
        JsonObject col = req.catalogue().find("columns", req.require("id"));
        if (col == null) {
            throw ApiError.fail("专栏不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        List<JsonObject> contents = new ArrayList<>(req.catalogue().list("contents"));
        contents.sort((a, b) -> Views.str(b, "publish_at").compareTo(Views.str(a, "publish_at")));
        for (JsonObject c : contents) {
            if (Views.str(c, "columnId").equals(Views.str(col, "columnId"))) {
                all.add(contentModel(req, c));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("columnId", Views.str(col, "columnId"));
        m.put("columnTitle", Views.str(col, "columnTitle"));
        m.put("columnImage", req.img(Views.str(col, "columnImage")));
        m.put("columnDesc", Views.str(col, "columnDesc"));
        m.put("total", String.valueOf(all.size()));
        m.put("contentList", req.page(all, 10));
        return m;
    }

    /** ImageTextInfo of an article (counts a read). */
    static Object imageText(Request req) {
        String id = req.require("id");
        JsonObject c = req.catalogue().find("contents", id);
        if (c == null) {
            throw ApiError.fail("内容不存在");
        }
        read(req, id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isLike", isLike(req, "1", id));
        m.put("likeCount", String.valueOf(base(c, "likeCount") + likes(req, "1", id).size()));
        m.put("shortUrl", req.url("/h5/m/imageText/" + id + ".html"));
        m.put("columnId", Views.str(c, "columnId"));
        m.put("productList", Views.productInfos(req, Views.products(req, c.get("productIds"))));
        return m;
    }

    static Map<String, Object> shareInfo(Request req, String title, String content, String image, String path) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareTitle", title);
        m.put("shareContent", content);
        m.put("shareImage", image);
        m.put("shareUrl", req.url(path));
        return m;
    }

    /** VideoInfo of a video. */
    static Map<String, Object> videoInfo(Request req, JsonObject v) {
        String id = Views.str(v, "videoId");
        JsonObject col = req.catalogue().find("columns", Views.str(v, "columnId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", id);
        m.put("videoTitle", Views.str(v, "videoTitle"));
        m.put("videoDesc", Views.str(v, "videoDesc"));
        m.put("videoUrl", req.url("/h5/" + Views.str(v, "videoUrl")));
        m.put("videoPreviewImage", req.img(Views.str(v, "videoPreviewImage")));
        m.put("columnId", Views.str(v, "columnId"));
        m.put("columnName", col == null ? "" : Views.str(col, "columnTitle"));
        m.put("columnImage", col == null ? "" : req.img(Views.str(col, "columnImage")));
        m.put("columnDesc", col == null ? "" : Views.str(col, "columnDesc"));
        m.put("author", Views.str(v, "author"));
        m.put("publishTime", Views.str(v, "publishTime"));
        List<String> tags = new ArrayList<>();
        for (JsonElement t : v.getAsJsonArray("tags")) {
            tags.add(t.getAsString());
        }
        m.put("tags", tags);
        m.put("likeCount", String.valueOf(base(v, "likeCount") + likes(req, "2", id).size()));
        m.put("isLike", isLike(req, "2", id));
        return m;
    }

    static Object videoDetail(Request req) {
        JsonObject v = req.catalogue().find("videos", req.require("videoId"));
        if (v == null) {
            v = findBy(req, "videos", "videoId", req.param("videoId"));
        }
        if (v == null) {
            throw ApiError.fail("视频不存在");
        }
        read(req, Views.str(v, "videoId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video", videoInfo(req, v));
        m.put("shareInfo", shareInfo(req, Views.str(v, "videoTitle"), Views.str(v, "videoDesc"),
                req.img(Views.str(v, "videoPreviewImage")), "/h5/m/video/" + Views.str(v, "videoId") + ".html"));
        m.put("productList", Views.productInfos(req, Views.products(req, v.get("productIds"))));
        return m;
    }

    static JsonObject findBy(Request req, String list, String key, String value) {
        for (JsonObject o : req.catalogue().list(list)) {
            if (value.equals(Views.str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** The videos that show a product (id, type=1) or share a column with a video (type 2). */
    static Object relatedVideos(Request req) {
        String id = req.require("id");
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject self = findBy(req, "videos", "videoId", id);
        for (JsonObject v : req.catalogue().list("videos")) {
            boolean related;
            if ("1".equals(req.param("type", "1"))) {
                related = v.get("productIds").toString().contains("\"" + id + "\"");
            } else {
                related = self != null && v != self && Views.str(v, "columnId").equals(Views.str(self, "columnId"));
            }
            if (related) {
                out.add(videoInfo(req, v));
            }
        }
        return out;
    }

    /** LiveRoomInfo of a live room. */
    static Object liveRoom(Request req) {
        JsonObject live = findBy(req, "lives", "liveRoomId", req.require("liveRoomId"));
        if (live == null) {
            throw ApiError.fail("直播间不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("liveInfo", MainArea.liveInfo(req, live));
        List<String> ids = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("productIds")) {
            ids.add(e.getAsString());
        }
        m.put("productIds", ids);
        m.put("shareInfo", shareInfo(req, Views.str(live, "liveTitle"), Views.str(live, "liveDesc"),
                req.img(Views.str(live, "livePreviewImage")), "/h5/m/live/" + Views.str(live, "liveRoomId") + ".html"));
        return m;
    }

    /** LiveChatToken: one token per account (or session) for the chat room. */
    static Object chatToken(Request req) {
        Account a = req.user();
        Map<String, String> tokens = req.state().shared("chatTokens", HashMap::new);
        String who = a != null ? a.id : req.session();
        Map<String, String> m = new LinkedHashMap<>();
        m.put("chatToken", tokens.computeIfAbsent(who, k -> "chat-" + req.state().nextId()));
        return m;
    }

    static Object like(Request req) {
        Account a = req.requireUser();
        String type = req.require("type");
        String id = req.require("id");
        Set<String> set = likes(req, type, id);
        if ("0".equals(req.param("isLike", "1"))) {
            set.remove(a.id);
        } else {
            set.add(a.id);
        }
        return Reply.of(null).top("success", "1");
    }

    static Object sendReview(Request req) {
        Account a = req.requireUser();
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            return Reply.of(null).top("success", "0").msg("请输入评论内容");
        }
        Comment c = new Comment();
        c.reviewId = String.valueOf(req.state().nextId());
        c.accountId = a.id;
        c.content = req.param("content");
        c.time = System.currentTimeMillis();
        comments(req, req.require("type"), req.require("id")).add(0, c);
        return Reply.of(null).top("success", "1");
    }

    static Map<String, Object> commentView(Request req, Comment c) {
        Account author = req.state().accounts.get(c.accountId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("reviewId", c.reviewId);
        m.put("userAvatar", author == null ? "" : author.avatar);
        m.put("userName", author == null ? c.userName : author.nickname);
        // epoch seconds, as ContentCommentLayout reads it (DateUtils.toDate)
        m.put("reviewTime", String.valueOf(c.time / 1000));
        m.put("reviewContent", c.content);
        m.put("isLike", isLike(req, "3", c.reviewId));
        m.put("likeCount", String.valueOf(likes(req, "3", c.reviewId).size()));
        return m;
    }

    static Object reviewList(Request req) {
        List<Comment> all = comments(req, req.param("type"), req.param("id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : req.page(all, 10)) {
            out.add(commentView(req, c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentList", out);
        m.put("commentCount", String.valueOf(all.size()));
        return m;
    }

    /** The three most liked comments. */
    static Object topReviewList(Request req) {
        List<Comment> all = new ArrayList<>(comments(req, req.param("type"), req.param("id")));
        all.sort((x, y) -> likes(req, "3", y.reviewId).size() - likes(req, "3", x.reviewId).size());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Comment c : all.subList(0, Math.min(3, all.size()))) {
            out.add(commentView(req, c));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commentList", out);
        m.put("commentCount", String.valueOf(all.size()));
        return m;
    }

    /** The h5 address: article pages from the catalogue, other pages by their path. */
    static Object h5Page(Request req) {
        String path = req.path.substring("/h5/".length());
        String title = path;
        String body = "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("m/imageText/(\\w+)\\.html").matcher(path);
        if (m.matches()) {
            JsonObject c = req.catalogue().find("contents", m.group(1));
            if (c == null) {
                Raw r = Raw.text("text/html", "<html><body>not found</body></html>");
                r.status = 404;
                return r;
            }
            title = Views.str(c, "title");
            body = "<img src=\"" + req.img(Views.str(c, "image")) + "\" width=\"100%\"/><p>" + title + "</p>";
        }
        return Raw.text("text/html", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }
}
