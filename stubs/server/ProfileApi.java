// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// Posting (dynamicState/addDynamicState, article/publish, que/question, que/answer), a user's
// personal page (user/userPerHome, user/backPicture, common/queryAllDy, que/userQuestions),
// deleting one's own post, question or answer (common/delete), and the lists of collected
// content and courses (common/collectionList, product/getCollectProductList). Posts go to the
// "posts" table of seed.json (type 0 dynamic, 1 video, 2 article), questions and answers to
// "questions" / "answers", so the feeds show them. Likes, follows and collected content are
// FeedApi's tables, collected courses CourseApi's; they are only read here.
package server;

import static server.Fields.num;
import static server.Fields.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProfileApi {

    /** CourseApi's favourite courses: {id, userId, productId, createTime}. */
    private static final String COURSE_TABLE = "collectProducts";
    private static final String COURSE_FIELD = "productId";

    private ProfileApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-profile.json");
        // A dynamic (type 0: text and at most 9 picture URLs) or a video (type 1: one video URL),
        // body {userId, content, pics, type}, as ReleaseDynamic/ReleaseVideoActivity send it.
        r.post("SOCIAL-SERVICE/api/dynamicState/addDynamicState", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            String content = req.text("content");
            int type = req.intParam("type", 0);
            List<String> pics = strings(req.body().get("pics"));
            if (user == null) {
                return Response.fail("请先登录");
            }
            if (content == null) {
                return Response.fail("内容不能为空");
            }
            if (type != 0 && type != 1) {
                return Response.fail("动态类型错误");
            }
            if (type == 0 && pics.size() > 9) {
                return Response.fail("最多上传9张图片");
            }
            if (type == 1 && pics.size() != 1) {
                return Response.fail("请选择一个视频");
            }
            JsonObject post = newPost(s, user, type, null, content);
            JsonArray pictures = new JsonArray();
            if (type == 0) {
                pics.forEach(pictures::add);
            } else {
                post.addProperty("videoUrl", pics.get(0));
            }
            post.add("pictures", pictures);
            return Response.ok();
        });
        // An article, body {userId, title, content}.
        r.post("SOCIAL-SERVICE/api/article/publish", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            String title = req.text("title");
            String content = req.text("content");
            if (user == null) {
                return Response.fail("请先登录");
            }
            if (title == null || content == null) {
                return Response.fail("请输入标题和正文");
            }
            newPost(s, user, 2, title, content).add("pictures", new JsonArray());
            return Response.ok();
        });
        // A question, body {userId, title, content}.
        r.post("SOCIAL-SERVICE/api/que/question", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            String title = req.text("title");
            if (user == null) {
                return Response.fail("请先登录");
            }
            if (title == null) {
                return Response.fail("请输入问题");
            }
            JsonObject q = new JsonObject();
            q.addProperty("userId", user.get("id").getAsInt());
            q.addProperty("shopId", 0);
            q.addProperty("title", title);
            q.addProperty("content", req.text("content") == null ? "" : req.text("content"));
            q.addProperty("createTime", Store.now());
            s.insert("questions", q);
            return Response.ok();
        });
        // An answer to questionId, body {userId, questionId, content}.
        r.post("SOCIAL-SERVICE/api/que/answer", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            int questionId = req.intParam("questionId", 0);
            String content = req.text("content");
            if (user == null) {
                return Response.fail("请先登录");
            }
            if (s.byId("questions", questionId) == null) {
                return Response.fail("问题不存在或已删除");
            }
            if (content == null) {
                return Response.fail("请输入回答");
            }
            JsonObject a = new JsonObject();
            a.addProperty("questionId", questionId);
            a.addProperty("userId", user.get("id").getAsInt());
            a.addProperty("content", content);
            a.addProperty("likeNum", 0);
            a.addProperty("createTime", Store.now());
            s.insert("answers", a);
            return Response.ok();
        });
        // The header of userId's page (PersonalInfoBean) as loginUserId (absent: the owner) sees it.
        r.get("USER-SERVICE/api/user/userPerHome", req -> {
            int userId = req.intParam("userId", 0);
            JsonObject user = s.byId("users", userId);
            if (user == null) {
                return Response.fail("用户不存在");
            }
            int likes = 0;
            List<JsonObject> posts = s.findAll("posts", "userId", userId);
            for (JsonObject p : posts) {
                likes += num(p, "likeNum");
            }
            for (JsonObject a : s.findAll("answers", "userId", userId)) {
                likes += num(a, "likeNum");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", userId);
            data.add("username", user.get("huanxinId"));
            for (String f : new String[]{"name", "avatar", "backUrl", "gender", "introduction"}) {
                data.add(f, user.get(f));
            }
            data.addProperty("isFans", fansState(s, req.intParam("loginUserId", userId), userId));
            data.addProperty("fansNum", s.findAll("fans", "toUid", userId).size());
            data.addProperty("likeNum", likes);
            data.addProperty("dynamicNum", posts.size());
            return Response.ok(data);
        });
        // New background picture of userId, body {userId, url}.
        r.post("USER-SERVICE/api/user/backPicture", req -> {
            JsonObject user = s.byId("users", req.intParam("userId", 0));
            String url = req.text("url");
            if (user == null) {
                return Response.fail("用户不存在");
            }
            if (url == null) {
                return Response.fail("请选择图片");
            }
            user.addProperty("backUrl", url);
            user.addProperty("updatedTime", Store.now());
            return Response.ok();
        });
        // uid's posts (PersonalContentBean {list}), newest first, one page.
        r.get("SOCIAL-SERVICE/api/common/queryAllDy", req -> {
            int uid = req.intParam("uid", 0);
            List<JsonObject> posts = newestFirst(s.findAll("posts", "userId", uid));
            JsonArray list = new JsonArray();
            for (JsonObject p : page(posts, req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                list.add(postRow(s, p, uid));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Response.ok(data);
        });
        // userId's questions and answers (PersonalQuestionBean list), newest first, one page: a
        // question row has userPerDynamic null; an answer row is its question with the answer as
        // userPerDynamic.
        r.get("SOCIAL-SERVICE/api/que/userQuestions", req -> {
            int userId = req.intParam("userId", 0);
            List<JsonObject> items = new ArrayList<>(s.findAll("questions", "userId", userId));
            items.addAll(s.findAll("answers", "userId", userId));
            JsonArray data = new JsonArray();
            for (JsonObject item : page(newestFirst(items), req.intParam("pageNo", 1), req.intParam("pageSize", 10))) {
                JsonObject question = item.has("questionId") ? s.byId("questions", num(item, "questionId")) : item;
                if (question == null) {
                    continue;
                }
                JsonObject row = questionRow(s, question, userId);
                if (item != question) {
                    row.add("userPerDynamic", dynamic(s, item, true, userId));
                }
                data.add(row);
            }
            return Response.ok(data);
        });
        // Deletes the caller's own post (type 0/1/2), question (3, with its answers) or answer (4).
        r.post("SOCIAL-SERVICE/api/common/delete", req -> {
            int type = req.intParam("type", -1);
            int id = id(req.text("uniqueId"));
            int userId = req.intParam("userId", 0);
            String table = type == 3 ? "questions" : type == 4 ? "answers" : type >= 0 && type <= 2 ? "posts" : null;
            JsonObject record = table == null ? null : s.byId(table, id);
            // Type 4 is also a forwarded answer (a post of type 3) on the personal page.
            JsonObject forward = type == 4 ? s.byId("posts", id) : null;
            if (forward != null && num(forward, "type") == 3 && (record == null || num(record, "userId") != userId)) {
                table = "posts";
                record = forward;
            }
            if (record == null) {
                return Response.fail("内容不存在或已删除");
            }
            if (userId == 0 || num(record, "userId") != userId) {
                return Response.fail("只能删除自己发布的内容");
            }
            s.remove(table, record);
            if (type == 3) {
                for (JsonObject a : s.findAll("answers", "questionId", id)) {
                    s.remove("answers", a);
                }
            }
            return Response.ok();
        });
        // userId's collected content (PersonalContentBean {list}), newest first, one page; content
        // deleted since is left out. Answers are rows of type 4 with the answer as userPerDynamic.
        r.get("SOCIAL-SERVICE/api/common/collectionList", req -> {
            int userId = req.intParam("userId", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(s.findAll("collections", "userId", userId))) {
                JsonObject row = collectedRow(s, c, userId);
                if (row != null) {
                    rows.add(row);
                }
            }
            JsonArray list = new JsonArray();
            page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Response.ok(data);
        });
        // userId's collected courses (BrowseHistoryBean list), newest first, one page; distance
        // in metres from lat/lon when the app knows its place.
        r.post("PRODUCT-SERVICE/api/product/getCollectProductList", req -> {
            int userId = req.intParam("userId", 0);
            if (s.byId("users", userId) == null) {
                return Response.fail("请先登录");
            }
            double lat = number(req.text("lat"));
            double lon = number(req.text("lon"));
            JsonArray data = new JsonArray();
            for (JsonObject c : page(newestFirst(s.findAll(COURSE_TABLE, "userId", userId)),
                    req.intParam("pageNum", 1), req.intParam("pageSize", 10))) {
                JsonObject course = s.byId("courses", num(c, COURSE_FIELD));
                if (course != null) {
                    data.add(courseRow(s, course, lat, lon));
                }
            }
            return Response.ok(data);
        });
    }

    private static JsonObject newPost(Store s, JsonObject user, int type, String title, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("type", type);
        post.addProperty("userId", user.get("id").getAsInt());
        post.addProperty("shopId", 0);
        post.addProperty("title", title);
        post.addProperty("content", content);
        post.add("videoUrl", null);
        post.addProperty("likeNum", 0);
        post.addProperty("commentNum", 0);
        post.addProperty("createTime", Store.now());
        return s.insert("posts", post);
    }

    /**
     * A post as a PersonContentListBean row, isLike as viewerId sees it. A forward (isOriginal 1)
     * carries its original as userPerDynamic (state 1: the original is gone); a forwarded answer
     * (post type 3) is the app's type 4.
     */
    private static JsonObject postRow(Store s, JsonObject post, int viewerId) {
        JsonObject row = dynamic(s, post, false, viewerId);
        int type = num(post, "type");
        row.addProperty("sourceId", post.get("id").getAsString());
        row.addProperty("type", type == 3 ? 4 : type);
        row.addProperty("isOriginal", num(post, "isOriginal"));
        JsonObject original = null;
        if (num(post, "isOriginal") == 1) {
            JsonObject source = s.byId(type == 3 ? "answers" : "posts", num(post, "sourceId"));
            original = source == null ? null : dynamic(s, source, type == 3, viewerId);
        }
        row.addProperty("state", num(post, "isOriginal") == 1 && original == null ? 1 : 0);
        row.add("userPerDynamic", original);
        return row;
    }

    /** A collected post, or a collected answer as a row of type 4; null when the content is gone. */
    private static JsonObject collectedRow(Store s, JsonObject collect, int viewerId) {
        int id = id(str(collect, "uniqueId"));
        JsonObject row;
        if (num(collect, "type") == 5) {
            JsonObject answer = s.byId("answers", id);
            if (answer == null) {
                return null;
            }
            row = dynamic(s, answer, true, viewerId);
            row.addProperty("type", 4);
            row.addProperty("isOriginal", 0);
            row.addProperty("state", 0);
            row.add("userPerDynamic", dynamic(s, answer, true, viewerId));
        } else {
            JsonObject post = s.byId("posts", id);
            if (post == null) {
                return null;
            }
            row = postRow(s, post, viewerId);
        }
        // common/deleteCollect takes this for dynamics and videos.
        row.addProperty("sourceId", collect.get("id").getAsString());
        return row;
    }

    /** A question as a PersonalQuestionBean row (the question's text is its title). */
    private static JsonObject questionRow(Store s, JsonObject q, int viewerId) {
        JsonObject author = s.byId("users", num(q, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("questionId", q.get("id").getAsString());
        row.addProperty("userId", num(q, "userId"));
        row.add("username", field(author, "name"));
        row.add("image", field(author, "avatar"));
        row.add("content", q.get("title"));
        row.add("createTime", q.get("createTime"));
        row.add("urlList", new JsonArray());
        row.addProperty("isFans", fansState(s, viewerId, num(q, "userId")));
        row.addProperty("num", s.findAll("answers", "questionId", q.get("id").getAsInt()).size());
        row.addProperty("view", num(q, "view"));
        return row;
    }

    /** A post or an answer as a UserPerDynamic. */
    private static JsonObject dynamic(Store s, JsonObject record, boolean answer, int viewerId) {
        JsonObject author = s.byId("users", num(record, "userId"));
        int id = num(record, "id");
        JsonObject d = new JsonObject();
        d.addProperty("uniqueId", String.valueOf(id));
        d.addProperty("userId", num(record, "userId"));
        d.add("username", field(author, "name"));
        d.add("image", field(author, "avatar"));
        // The text lists of collections and forwarded originals show: an answer's question, a
        // post's title, else its words.
        d.add("title", answer ? field(s.byId("questions", num(record, "questionId")), "title")
                : str(record, "title") != null ? record.get("title") : record.get("content"));
        d.add("content", record.get("content"));
        d.add("createTime", record.get("createTime"));
        JsonArray urls = new JsonArray();
        if (num(record, "type") == 1 && str(record, "videoUrl") != null) {
            urls.add(record.get("videoUrl"));
        } else if (record.has("pictures") && record.get("pictures").isJsonArray()) {
            urls.addAll(record.getAsJsonArray("pictures"));
        }
        d.add("urlList", urls);
        int comments = 0;
        for (JsonObject c : s.findAll("comments", "targetId", id)) {
            comments += "answer".equals(str(c, "target")) && num(c, "parentId") == 0 ? 1 : 0;
        }
        d.addProperty("commentNum", answer ? comments : num(record, "commentNum"));
        d.addProperty("likeNum", num(record, "likeNum"));
        d.addProperty("isLike", liked(s, viewerId, answer ? "answer" : "post", id) ? 1 : 0);
        return d;
    }

    /** Whether the user likes the post / answer with that id (FeedApi's "likes"). */
    private static boolean liked(Store s, int userId, String target, int id) {
        for (JsonObject l : s.findAll("likes", "userId", userId)) {
            if (target.equals(str(l, "target")) && num(l, "targetId") == id) {
                return true;
            }
        }
        return false;
    }

    /** What "from" is to "to" (FeedApi's "fans"): 0 not following, 1 following, 2 both follow. */
    private static int fansState(Store s, int from, int to) {
        if (from == to || !FeedApi.follows(s, from, to)) {
            return 0;
        }
        return FeedApi.follows(s, to, from) ? 2 : 1;
    }

    private static JsonElement field(JsonObject record, String name) {
        return record == null ? null : record.get(name);
    }

    /** A collected course as a BrowseHistoryBean. */
    private static JsonObject courseRow(Store s, JsonObject course, double lat, double lon) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"nowPrice", "originalPrice", "showPic", "goodsName", "type1", "type2",
                "classNum", "startDate", "endDate", "latitude", "longitude"}) {
            row.add(f, course.get(f));
        }
        // The flash-sale countdown reads it as "yyyy-MM-dd HH:mm:ss".
        row.add("validEndDate", course.get("endTime"));
        // CourseApi's deleteCollectProduct names a favourite by its course.
        row.addProperty("collectProductId", course.get("id").getAsInt());
        row.addProperty("productId", course.get("id").getAsInt());
        row.addProperty("hasCoupon", s.findAll("coupons", "productId", course.get("id").getAsInt()).isEmpty() ? 0 : 1);
        JsonObject shop = s.byId("shops", num(course, "shopId"));
        row.add("shopAddr", shop == null ? null : shop.get("shopAddr"));
        row.addProperty("distance", lat == 0 && lon == 0 ? 0
                : metres(lat, lon, course.get("latitude").getAsDouble(), course.get("longitude").getAsDouble()));
        return row;
    }

    private static int metres(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** By createTime, then id, newest first. */
    static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime") == null ? "" : str(o, "createTime"))
                .thenComparing(o -> num(o, "id")).reversed());
        return list;
    }

    /** Page pageNum (from 1) of pageSize records. */
    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(pageNum - 1, 0) * Math.max(pageSize, 1);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + Math.max(pageSize, 1)));
    }

    /** An id sent as text; 0 when absent or not a number. */
    private static int id(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Request.BadRequest("坐标应为数字");
        }
    }

    /** The non-blank strings of a JSON array (anything else: none). */
    private static List<String> strings(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive() && !x.getAsString().trim().isEmpty()) {
                    list.add(x.getAsString().trim());
                }
            }
        }
        return list;
    }
}
