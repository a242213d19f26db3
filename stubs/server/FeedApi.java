// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
// The social feed: the recommended / followed / video feeds, post, article and answer details,
// questions with their answers, likes, comments and replies, collections, forwards, and the
// follow relations (fansRelationship) the contacts screens read.
//
// Tables: posts, questions, answers (seed.json) and, from seed-feed.json and the writes here:
//   comments    {id, target "post"|"article"|"answer", targetId, parentId (0 = top level, else the
//               top-level comment), replyToId (0, or the reply answered), userId, content, likeNum, createTime}
//   likes       {id, userId, target "post"|"answer"|"comment", targetId}
//   collections {id, userId, uniqueId (text), type (as the app sends it: 2 dynamic, 3 video,
//               4 article, 5 question/answer), createTime}
//   fans        {id, fromUid, toUid, type, createTime}: fromUid follows toUid (one record a pair)
// A forward is a post with isOriginal 1 and sourceId (the original post, or the answer for type 3).
// Counters likeNum / commentNum (top-level comments) live in the post and answer records, likeNum
// in the comment records. The app names articles, answers and comments only by "uniqueId", so
// their ids are kept apart: comment ids start above 1000, and answers added after the seed get ids
// above 100 (the seed holds answer 100).
package server;

import static server.Fields.num;
import static server.Fields.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class FeedApi {

    private static final String LOGIN = "请先登录";

    private FeedApi() {
    }

    static void register(Router r, Store s) {
        s.seed("/server/seed-feed.json");

        // ---- feeds ----
        r.get("SOCIAL-SERVICE/api/common/getRecommend", req ->
                Response.ok(rows(s, page(posts(s, p -> true), req, "pageNum"), me(req, "userId"))));
        // Posts of the users the caller follows.
        r.get("SOCIAL-SERVICE/api/common/getFansSocialCircle", req -> {
            int me = me(req, "userId");
            return Response.ok(rows(s, page(posts(s, p -> follows(s, me, num(p, "userId"))), req, "pageNum"), me));
        });
        r.get("SOCIAL-SERVICE/api/dynamicState/getVideoList", req ->
                Response.ok(rows(s, page(posts(s, p -> num(p, "type") == 1), req, "pageNum"), me(req, "userId"))));

        // ---- details ----
        r.get("SOCIAL-SERVICE/api/dynamicState/getDynamicStateMsg", req -> {
            JsonObject post = s.byId("posts", req.intParam("dynamicStateId", 0));
            if (post == null) {
                return Response.fail("动态不存在");
            }
            int me = me(req, "userId");
            JsonObject d = new JsonObject();
            d.addProperty("commentNum", num(post, "commentNum"));
            d.addProperty("likeNum", num(post, "likeNum"));
            d.addProperty("isLike", liked(s, me, "post", num(post, "id")));
            d.addProperty("isCollection", collected(s, me, post));
            return Response.ok(d);
        });
        // type1 0: an article, its body in content; 1: a forwarded article, the forward's words in
        // content and the original's body in articleVO.content.
        r.get("SOCIAL-SERVICE/api/article/detail", req -> {
            JsonObject post = s.byId("posts", id(req.text("articleId")));
            if (post == null || num(post, "type") != 2) {
                return Response.fail("文章不存在");
            }
            int me = me(req, "loginUserId");
            boolean forward = num(post, "isOriginal") == 1;
            JsonObject source = forward ? s.byId("posts", num(post, "sourceId")) : post;
            JsonObject vo = new JsonObject();
            vo.addProperty("content", source == null ? "原文已删除" : str(source, "content"));
            JsonObject d = new JsonObject();
            d.add("articleVO", vo);
            d.addProperty("content", str(post, "content"));
            d.addProperty("type1", forward ? 1 : 0);
            d.addProperty("commentNum", num(post, "commentNum"));
            d.addProperty("likeNum", num(post, "likeNum"));
            d.addProperty("isLike", liked(s, me, "post", num(post, "id")));
            d.addProperty("isCollection", collected(s, me, post));
            return Response.ok(d);
        });
        r.get("SOCIAL-SERVICE/api/que/answerDetail", req -> {
            JsonObject answer = s.byId("answers", id(req.text("answerId")));
            if (answer == null) {
                return Response.fail("回答不存在");
            }
            JsonObject question = s.byId("questions", num(answer, "questionId"));
            JsonObject d = new JsonObject();
            d.addProperty("title", question == null ? "" : str(question, "title"));
            d.addProperty("content", str(answer, "content"));
            d.addProperty("commentNum", num(answer, "commentNum"));
            d.addProperty("likeNum", num(answer, "likeNum"));
            return Response.ok(d);
        });

        // ---- questions ----
        r.get("SOCIAL-SERVICE/api/que/questionList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : page(newest(s.all("questions")), req, "pageNo")) {
                JsonObject asker = s.byId("users", num(q, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("questionId", String.valueOf(num(q, "id")));
                row.addProperty("userId", num(q, "userId"));
                row.addProperty("username", asker == null ? "" : str(asker, "name"));
                row.addProperty("image", asker == null ? null : str(asker, "avatar"));
                row.addProperty("title", str(q, "title"));
                row.addProperty("content", str(q, "content"));
                row.addProperty("createTime", str(q, "createTime"));
                row.addProperty("num", s.findAll("answers", "questionId", num(q, "id")).size());
                row.addProperty("view", num(q, "view"));
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return Response.ok(d);
        });
        // The question (each read counts as a view) with its answers, oldest first.
        r.get("SOCIAL-SERVICE/api/que/answerList", req -> {
            JsonObject q = s.byId("questions", id(req.text("questionId")));
            if (q == null) {
                return Response.fail("问题不存在");
            }
            int me = me(req, "loginUserId");
            q.addProperty("view", num(q, "view") + 1);
            JsonObject asker = s.byId("users", num(q, "userId"));
            String detail = str(q, "content");
            JsonObject d = new JsonObject();
            d.addProperty("userId", num(q, "userId"));
            d.addProperty("username", asker == null ? "" : str(asker, "name"));
            d.addProperty("image", asker == null ? null : str(asker, "avatar"));
            d.addProperty("content", str(q, "title") + (detail == null || detail.isEmpty() ? "" : "\n" + detail));
            d.addProperty("isFans", follows(s, me, num(q, "userId")) ? 1 : 0);
            d.addProperty("isCollection", s.all("collections").stream().anyMatch(c -> num(c, "userId") == me
                    && num(c, "type") == 5 && String.valueOf(num(q, "id")).equals(str(c, "uniqueId"))) ? 1 : 0);
            JsonArray answers = new JsonArray();
            List<JsonObject> found = s.findAll("answers", "questionId", num(q, "id"));
            found.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "createTime"))));
            for (JsonObject a : found) {
                JsonObject author = s.byId("users", num(a, "userId"));
                JsonObject row = new JsonObject();
                row.addProperty("answerId", String.valueOf(num(a, "id")));
                row.addProperty("userId", num(a, "userId"));
                row.addProperty("userIdentity", num(a, "shopId") > 0 ? 2 : 1);
                row.addProperty("shopId", num(a, "shopId"));
                row.addProperty("username", author == null ? "" : str(author, "name"));
                row.addProperty("image", author == null ? null : str(author, "avatar"));
                row.addProperty("content", str(a, "content"));
                row.addProperty("createTime", str(a, "createTime"));
                row.add("urlList", a.has("pictures") && a.get("pictures").isJsonArray() ? a.get("pictures") : new JsonArray());
                row.addProperty("commentNum", num(a, "commentNum"));
                row.addProperty("likeNum", num(a, "likeNum"));
                row.addProperty("isLike", liked(s, me, "answer", num(a, "id")));
                row.addProperty("isFans", follows(s, me, num(a, "userId")) ? 1 : 0);
                answers.add(row);
            }
            d.addProperty("num", answers.size());
            d.add("answers", answers);
            return Response.ok(d);
        });

        // ---- likes: data "1" liked now, "0" taken back ----
        r.post("SOCIAL-SERVICE/api/dynamicState/dynamicStateLike", req -> {
            int me = me(req, "userId");
            if (s.byId("users", me) == null) {
                return Response.fail(LOGIN);
            }
            if (req.text("commentId") != null) {
                return toggleLike(s, me, "comment", s.byId("comments", id(req.text("commentId"))));
            }
            return toggleLike(s, me, "post", s.byId("posts", id(req.text("dynamicStateId"))));
        });
        // uniqueId names an article, an answer or an article / answer comment (type1 says nothing
        // the id does not: the app sends 2 for all three and 1 for answers on the question page).
        r.post("SOCIAL-SERVICE/api/common/like", req -> {
            int me = me(req, "fromUserId");
            if (s.byId("users", me) == null) {
                return Response.fail(LOGIN);
            }
            int id = id(req.text("uniqueId"));
            JsonObject comment = s.byId("comments", id);
            if (comment != null) {
                return toggleLike(s, me, "comment", comment);
            }
            JsonObject post = s.byId("posts", id);
            if (post != null && num(post, "type") == 2) {
                return toggleLike(s, me, "post", post);
            }
            return toggleLike(s, me, "answer", s.byId("answers", id));
        });

        // ---- comments ----
        // A top-level comment on a dynamic or video (dynamicStateId), or a reply (commentId).
        r.post("SOCIAL-SERVICE/api/dynamicState/commentDynamicState", req -> {
            int me = me(req, "userId");
            String content = req.text("content");
            if (s.byId("users", me) == null) {
                return Response.fail(LOGIN);
            }
            if (content == null) {
                return Response.fail("评论内容不能为空");
            }
            if (req.text("commentId") != null) {
                return reply(s, me, content, s.byId("comments", id(req.text("commentId"))), "post");
            }
            JsonObject post = s.byId("posts", id(req.text("dynamicStateId")));
            if (post == null) {
                return Response.fail("动态不存在");
            }
            return comment(s, me, content, "post", post);
        });
        // On an article (type1 1) or an answer (type1 3) named by uniqueId; a reply, to a comment of
        // that kind, when commentId is sent.
        r.post("SOCIAL-SERVICE/api/article/articleComment", req -> {
            int me = me(req, "fromUserId");
            String content = req.text("content");
            if (s.byId("users", me) == null) {
                return Response.fail(LOGIN);
            }
            if (content == null) {
                return Response.fail("评论内容不能为空");
            }
            String parent = req.text("commentId") != null ? req.text("commentId") : req.text("parentId");
            if (parent != null) {
                return reply(s, me, content, s.byId("comments", id(parent)), req.intParam("type1", 1) == 3 ? "answer" : "article");
            }
            if (req.intParam("type1", 1) == 3) {
                JsonObject answer = s.byId("answers", id(req.text("uniqueId")));
                return answer == null ? Response.fail("回答不存在") : comment(s, me, content, "answer", answer);
            }
            JsonObject post = s.byId("posts", id(req.text("uniqueId")));
            return post == null || num(post, "type") != 2 ? Response.fail("文章不存在") : comment(s, me, content, "article", post);
        });
        r.get("SOCIAL-SERVICE/api/dynamicState/commentDynamicStateList", req -> {
            int me = me(req, "userId");
            JsonArray list = new JsonArray();
            for (JsonObject c : page(newest(comments(s, "post", req.intParam("dynamicStateId", 0), 0)), req, "pageNum")) {
                JsonObject row = commentRow(s, c, me);
                row.addProperty("commentId", num(c, "id"));
                list.add(row);
            }
            return Response.ok(list);
        });
        // Top-level comments of the article or answer with that id.
        r.get("SOCIAL-SERVICE/api/article/articleCommentList", req -> {
            int me = me(req, "loginUserId");
            int target = id(req.text("articleId"));
            List<JsonObject> found = comments(s, "article", target, 0);
            found.addAll(comments(s, "answer", target, 0));
            JsonArray list = new JsonArray();
            for (JsonObject c : page(newest(found), req, "pageNum")) {
                JsonObject row = commentRow(s, c, me);
                row.addProperty("commentId", String.valueOf(num(c, "id")));
                row.addProperty("userId", num(c, "userId"));
                row.add("username", row.remove("name"));
                row.add("image", row.remove("avatar"));
                list.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return Response.ok(d);
        });
        r.get("SOCIAL-SERVICE/api/dynamicState/commentDynamicStateMsg", req ->
                replies(s, s.byId("comments", req.intParam("commentId", 0)), me(req, "userId")));
        r.get("SOCIAL-SERVICE/api/common/commentChildList", req ->
                replies(s, s.byId("comments", id(req.text("commentId"))), me(req, "loginUserId")));

        // ---- collections: data "1" collected now, "0" taken back ----
        r.get("SOCIAL-SERVICE/api/common/collection", req -> {
            int me = me(req, "userId");
            String uniqueId = req.text("uniqueId");
            int type = req.intParam("type", 0);
            if (s.byId("users", me) == null) {
                return Response.fail(LOGIN);
            }
            boolean exists = type >= 2 && type <= 4 ? s.byId("posts", id(uniqueId)) != null
                    : type == 5 && (s.byId("questions", id(uniqueId)) != null || s.byId("answers", id(uniqueId)) != null);
            if (!exists) {
                return Response.fail("内容不存在");
            }
            for (JsonObject c : s.findAll("collections", "userId", me)) {
                if (num(c, "type") == type && uniqueId.equals(str(c, "uniqueId"))) {
                    s.remove("collections", c);
                    return Response.ok("0");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", me);
            c.addProperty("uniqueId", uniqueId);
            c.addProperty("type", type);
            c.addProperty("createTime", Store.now());
            s.insert("collections", c);
            return Response.ok("1");
        });
        // {list: [...]}: each entry is a collection record's id, or else a collected uniqueId (the
        // body names no user, so such an entry takes that content out of every collection).
        r.post("SOCIAL-SERVICE/api/common/deleteCollect", req -> {
            JsonElement list = req.body().get("list");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return Response.fail("请选择要删除的内容");
            }
            int removed = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                String key = e.isJsonNull() ? "" : e.getAsString();
                JsonObject record = s.byId("collections", id(key));
                List<JsonObject> hits = record != null ? List.of(record) : s.findAll("collections", "uniqueId", key);
                for (JsonObject c : hits) {
                    removed += s.remove("collections", c) ? 1 : 0;
                }
            }
            return removed == 0 ? Response.fail("内容不存在") : Response.ok();
        });

        // ---- forwards ----
        r.post("SOCIAL-SERVICE/api/dynamicState/transmitDynamicState", req ->
                forward(s, req, s.byId("posts", id(req.text("dynamicStateId"))), null));
        // type 2: an article (uniqueId = its post id); type 3: an answer.
        r.post("SOCIAL-SERVICE/api/common/transform", req -> {
            int type = req.intParam("type", 0);
            if (type == 3) {
                return forward(s, req, null, s.byId("answers", id(req.text("uniqueId"))));
            }
            JsonObject post = s.byId("posts", id(req.text("uniqueId")));
            return forward(s, req, type == 2 && post != null && num(post, "type") == 2 ? post : null, null);
        });
        // What a share sheet shows for a post (contentId = its id).
        r.get("SOCIAL-SERVICE/api/contentshare/queryShareContent", req -> {
            JsonObject post = s.byId("posts", id(req.text("contentId")));
            if (post == null) {
                return Response.fail("内容不存在");
            }
            JsonObject author = author(s, post);
            JsonElement pics = post.get("pictures");
            boolean pic = pics != null && pics.isJsonArray() && pics.getAsJsonArray().size() > 0;
            JsonObject d = new JsonObject();
            d.addProperty("shareTitle", str(post, "title") != null ? str(post, "title") : str(author, "name"));
            d.addProperty("shareDesc", str(post, "content"));
            d.addProperty("shareUrl", s.baseUrl() + "share/" + num(post, "id"));
            d.addProperty("shareImgUrl", pic ? pics.getAsJsonArray().get(0).getAsString() : str(author, "avatar"));
            return Response.ok(d);
        });

        // ---- follow relations ----
        r.post("USER-SERVICE/api/fansRelationship/save", req -> {
            int from = me(req, "fromUid");
            int to = req.intParam("toUid", 0);
            if (s.byId("users", from) == null) {
                return Response.fail(LOGIN);
            }
            if (s.byId("users", to) == null) {
                return Response.fail("用户不存在");
            }
            if (from == to) {
                return Response.fail("不能关注自己");
            }
            if (relation(s, from, to) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("fromUid", from);
                f.addProperty("toUid", to);
                f.addProperty("type", req.intParam("type", 1));
                f.addProperty("createTime", Store.now());
                s.insert("fans", f);
            }
            return Response.ok();
        });
        // Unfollow.
        r.post("USER-SERVICE/api/fansRelationship/update", req -> {
            int from = me(req, "fromUid");
            if (s.byId("users", from) == null) {
                return Response.fail(LOGIN);
            }
            JsonObject f = relation(s, from, req.intParam("toUid", 0));
            if (f != null) {
                s.remove("fans", f);
            }
            return Response.ok();
        });
        // Everyone the caller follows or is followed by.
        r.post("USER-SERVICE/api/fansRelationship/query", req -> Response.ok(contacts(s, me(req, "fromUid"), 0)));
        // type 1: those the caller follows; 2: mutual follows; 3: the caller's fans.
        r.post("USER-SERVICE/api/fansRelationship/queryByType", req ->
                Response.ok(contacts(s, me(req, "fromUid"), req.intParam("type", 1))));
    }

    // ---- feed rows (TopListBean / SocialVideoBean) ----

    /** One post as the feeds show it to user me; also for other areas' post lists. */
    static JsonObject feedRow(Store s, JsonObject post, int me) {
        int id = num(post, "id");
        int type = num(post, "type");
        boolean forward = num(post, "isOriginal") == 1;
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        // The id the article / answer endpoints take: a forwarded answer opens the answer itself.
        row.addProperty("articleId", String.valueOf(type == 3 && forward ? num(post, "sourceId") : id));
        row.addProperty("type", type);
        row.addProperty("isOriginal", forward ? 1 : 0);
        author(s, post, row);
        // An article shows its title in the feed; the body comes from article/detail.
        row.addProperty("content", type == 2 && !forward && str(post, "title") != null ? str(post, "title") : str(post, "content"));
        row.addProperty("createTime", str(post, "createTime"));
        row.add("pictures", array(pictures(post)));
        row.addProperty("commentNum", num(post, "commentNum"));
        row.addProperty("likeNum", num(post, "likeNum"));
        row.addProperty("isLike", liked(s, me, "post", id));
        row.addProperty("isFans", follows(s, me, num(post, "userId")) ? 1 : 0);
        row.addProperty("isCollection", collected(s, me, post));
        JsonObject vo = forward ? original(s, post) : null;
        row.addProperty("state", forward && vo == null ? 1 : 0);
        row.add("dynamicStateVO", vo);
        return row;
    }

    private static JsonArray rows(Store s, List<JsonObject> posts, int me) {
        JsonArray list = new JsonArray();
        for (JsonObject p : posts) {
            list.add(feedRow(s, p, me));
        }
        return list;
    }

    /** The forwarded original (DynamicStateVO), or null when it is gone. */
    private static JsonObject original(Store s, JsonObject post) {
        JsonObject vo = new JsonObject();
        if (num(post, "type") == 3) {
            JsonObject answer = s.byId("answers", num(post, "sourceId"));
            if (answer == null) {
                return null;
            }
            JsonObject question = s.byId("questions", num(answer, "questionId"));
            author(s, answer, vo);
            vo.addProperty("title", question == null ? null : str(question, "title"));
            vo.addProperty("content", str(answer, "content"));
            vo.add("pictures", array(pictures(answer)));
            return vo;
        }
        JsonObject source = s.byId("posts", num(post, "sourceId"));
        if (source == null) {
            return null;
        }
        author(s, source, vo);
        vo.addProperty("title", str(source, "title"));
        vo.addProperty("content", str(source, "content"));
        vo.add("pictures", array(pictures(source)));
        return vo;
    }

    /** userId, userStatus (3 for a shop's post, else 1), shopId, name and avatar of a post or answer. */
    private static void author(Store s, JsonObject record, JsonObject out) {
        JsonObject shop = num(record, "shopId") > 0 ? s.byId("shops", num(record, "shopId")) : null;
        JsonObject user = s.byId("users", num(record, "userId"));
        out.addProperty("userId", num(record, "userId"));
        out.addProperty("userStatus", shop != null ? 3 : 1);
        out.addProperty("shopId", shop != null ? num(shop, "id") : 0);
        out.addProperty("name", shop != null ? str(shop, "shopName") : user == null ? "" : str(user, "name"));
        out.addProperty("avatar", shop != null ? str(shop, "iconLink") : user == null ? null : str(user, "avatar"));
    }

    private static JsonObject author(Store s, JsonObject post) {
        JsonObject out = new JsonObject();
        author(s, post, out);
        return out;
    }

    /** A video's first "picture" is the video itself: the app plays pictures[0]. */
    private static List<String> pictures(JsonObject record) {
        List<String> list = new ArrayList<>();
        if (num(record, "type") == 1 && str(record, "videoUrl") != null) {
            list.add(str(record, "videoUrl"));
            return list;
        }
        JsonElement pics = record.get("pictures");
        if (pics != null && pics.isJsonArray()) {
            for (JsonElement e : pics.getAsJsonArray()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    /** The post's collect code as VideoDetailsActivity sends it: dynamic 2, video 3, article 4. */
    private static int collected(Store s, int me, JsonObject post) {
        int type = num(post, "type") == 1 ? 3 : num(post, "type") == 2 ? 4 : 2;
        String uniqueId = String.valueOf(num(post, "id"));
        for (JsonObject c : s.findAll("collections", "userId", me)) {
            if (num(c, "type") == type && uniqueId.equals(str(c, "uniqueId"))) {
                return 1;
            }
        }
        return 0;
    }

    // ---- likes ----

    private static int liked(Store s, int me, String target, int id) {
        return like(s, me, target, id) != null ? 1 : 0;
    }

    private static JsonObject like(Store s, int me, String target, int id) {
        for (JsonObject l : s.findAll("likes", "userId", me)) {
            if (target.equals(str(l, "target")) && num(l, "targetId") == id) {
                return l;
            }
        }
        return null;
    }

    private static Response toggleLike(Store s, int me, String target, JsonObject record) {
        if (record == null) {
            return Response.fail("内容不存在");
        }
        int id = num(record, "id");
        JsonObject l = like(s, me, target, id);
        if (l != null) {
            s.remove("likes", l);
            record.addProperty("likeNum", Math.max(0, num(record, "likeNum") - 1));
            return Response.ok("0");
        }
        l = new JsonObject();
        l.addProperty("userId", me);
        l.addProperty("target", target);
        l.addProperty("targetId", id);
        s.insert("likes", l);
        record.addProperty("likeNum", num(record, "likeNum") + 1);
        return Response.ok("1");
    }

    // ---- comments ----

    /** Comments on the target with that parentId (0: the top-level ones). */
    private static List<JsonObject> comments(Store s, String target, int targetId, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : s.all("comments")) {
            if (target.equals(str(c, "target")) && num(c, "targetId") == targetId && num(c, "parentId") == parentId) {
                list.add(c);
            }
        }
        return list;
    }

    private static Response comment(Store s, int me, String content, String target, JsonObject record) {
        JsonObject c = newComment(me, content, target, num(record, "id"), 0, 0);
        s.insert("comments", c);
        record.addProperty("commentNum", num(record, "commentNum") + 1);
        return Response.ok();
    }

    /** A reply to a comment or to a reply: it joins the top-level comment's thread. */
    private static Response reply(Store s, int me, String content, JsonObject to, String target) {
        if (to == null || target != null && !target.equals(str(to, "target"))
                || target == null && "post".equals(str(to, "target"))) {
            return Response.fail("评论不存在");
        }
        boolean topLevel = num(to, "parentId") == 0;
        s.insert("comments", newComment(me, content, str(to, "target"), num(to, "targetId"),
                topLevel ? num(to, "id") : num(to, "parentId"), topLevel ? 0 : num(to, "id")));
        return Response.ok();
    }

    private static JsonObject newComment(int me, String content, String target, int targetId, int parentId, int replyToId) {
        JsonObject c = new JsonObject();
        c.addProperty("target", target);
        c.addProperty("targetId", targetId);
        c.addProperty("parentId", parentId);
        c.addProperty("replyToId", replyToId);
        c.addProperty("userId", me);
        c.addProperty("content", content);
        c.addProperty("likeNum", 0);
        c.addProperty("createTime", Store.now());
        return c;
    }

    /** name, avatar, content, createTime, commentNum (replies), likeNum and isLike of a comment. */
    private static JsonObject commentRow(Store s, JsonObject c, int me) {
        JsonObject user = s.byId("users", num(c, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("name", user == null ? "" : str(user, "name"));
        row.addProperty("avatar", user == null ? null : str(user, "avatar"));
        row.addProperty("content", str(c, "content"));
        row.addProperty("createTime", str(c, "createTime"));
        row.addProperty("commentNum", s.findAll("comments", "parentId", num(c, "id")).size());
        row.addProperty("likeNum", num(c, "likeNum"));
        row.addProperty("isLike", liked(s, me, "comment", num(c, "id")));
        return row;
    }

    /** VideoCommentDetailType: the replies of a top-level comment, oldest first. */
    private static Response replies(Store s, JsonObject top, int me) {
        if (top == null) {
            return Response.fail("评论不存在");
        }
        JsonArray list = new JsonArray();
        List<JsonObject> found = s.findAll("comments", "parentId", num(top, "id"));
        found.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "createTime")))
                .thenComparing(c -> num(c, "id")));
        for (JsonObject c : found) {
            JsonObject row = commentRow(s, c, me);
            row.remove("commentNum");
            row.addProperty("commentId", num(c, "id"));
            row.addProperty("userId", num(c, "userId"));
            JsonObject to = num(c, "replyToId") > 0 ? s.byId("comments", num(c, "replyToId")) : null;
            JsonObject toUser = to == null ? null : s.byId("users", num(to, "userId"));
            row.addProperty("revertUserName", toUser == null ? null : str(toUser, "name"));
            row.addProperty("revertContent", to == null ? null : str(to, "content"));
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("commentMsgVOS", list);
        return Response.ok(d);
    }

    // ---- forwards ----

    /**
     * A new post of the caller's own words pointing at the original post or the answer (a forward
     * of a forward points at its original).
     */
    private static Response forward(Store s, Request req, JsonObject source, JsonObject answer) {
        int me = me(req, "userId");
        String content = req.text("content");
        if (s.byId("users", me) == null) {
            return Response.fail(LOGIN);
        }
        if (content == null) {
            return Response.fail("内容不能为空");
        }
        if (source != null && num(source, "isOriginal") == 1) {
            boolean ofAnswer = num(source, "type") == 3;
            answer = ofAnswer ? s.byId("answers", num(source, "sourceId")) : null;
            source = ofAnswer ? null : s.byId("posts", num(source, "sourceId"));
        }
        if (source == null && answer == null) {
            return Response.fail("原创已删除");
        }
        JsonObject post = new JsonObject();
        post.addProperty("type", answer != null ? 3 : num(source, "type"));
        post.addProperty("userId", me);
        post.addProperty("shopId", 0);
        post.add("title", null);
        post.addProperty("content", content);
        post.add("pictures", new JsonArray());
        post.add("videoUrl", null);
        post.addProperty("likeNum", 0);
        post.addProperty("commentNum", 0);
        post.addProperty("isOriginal", 1);
        post.addProperty("sourceId", num(answer != null ? answer : source, "id"));
        post.addProperty("createTime", Store.now());
        s.insert("posts", post);
        return Response.ok();
    }

    // ---- follow relations ----

    private static JsonObject relation(Store s, int from, int to) {
        for (JsonObject f : s.findAll("fans", "fromUid", from)) {
            if (num(f, "toUid") == to) {
                return f;
            }
        }
        return null;
    }

    static boolean follows(Store s, int from, int to) {
        return from != 0 && relation(s, from, to) != null;
    }

    /** SocialListBean rows; type 0 = all, 1 followed, 2 mutual, 3 fans. */
    private static JsonArray contacts(Store s, int me, int type) {
        List<Integer> others = new ArrayList<>();
        for (JsonObject f : s.all("fans")) {
            int other = num(f, "fromUid") == me ? num(f, "toUid") : num(f, "toUid") == me ? num(f, "fromUid") : 0;
            if (other != 0 && !others.contains(other)) {
                others.add(other);
            }
        }
        JsonArray list = new JsonArray();
        for (int other : others) {
            JsonObject mine = relation(s, me, other);
            JsonObject theirs = relation(s, other, me);
            if (type == 1 && mine == null || type == 2 && (mine == null || theirs == null) || type == 3 && theirs == null) {
                continue;
            }
            JsonObject user = s.byId("users", other);
            if (user == null) {
                continue;
            }
            String name = str(user, "name") == null ? "" : str(user, "name");
            JsonObject row = new JsonObject();
            row.addProperty("id", num(mine != null ? mine : theirs, "id"));
            row.addProperty("fromUid", me);
            row.addProperty("toUid", other);
            row.addProperty("name", name);
            row.addProperty("avatar", str(user, "avatar"));
            row.addProperty("huanxinName", str(user, "huanxinId"));
            String first = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase();
            row.addProperty("letter", first.matches("[A-Z]") ? first : "#");
            row.addProperty("mutualType", mine != null ? num(mine, "type") : 1);
            row.addProperty("status", mine != null && theirs != null ? 2 : 1);
            row.addProperty("type", mine != null ? 1 : 2);
            list.add(row);
        }
        return list;
    }

    // ---- small helpers ----

    /** Posts passing the filter, newest first. */
    private static List<JsonObject> posts(Store s, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : s.all("posts")) {
            if (filter.test(p)) {
                list.add(p);
            }
        }
        return newest(list);
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "createTime")))
                .thenComparing(r -> num(r, "id")).reversed());
        return list;
    }

    /** The page (from 1) the request names under pageKey, pageSize rows (10 when absent). */
    private static List<JsonObject> page(List<JsonObject> list, Request req, String pageKey) {
        int page = Math.max(1, req.intParam(pageKey, 1));
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = (page - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** The calling user's id (0 when absent: logged out). */
    private static int me(Request req, String key) {
        return req.intParam(key, 0);
    }

    /** An id sent as text; 0 when absent or not a number. */
    private static int id(String text) {
        try {
            return text == null ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
