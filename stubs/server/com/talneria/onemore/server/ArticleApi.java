// Stands in for the article service: categories, feed and search, detail with its HTML page,
// recommendations, comments and replies with likes, collects, and the check-in page's own
// endpoint.
package com.talneria.onemore.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.talneria.onemore.server.ShopServer.map;
import static com.talneria.onemore.server.ShopServer.no;

class ArticleApi {

    static final int COMMENT_PAGE_SIZE = 20;
    private final ShopServer s;

    ArticleApi(ShopServer s) {
        this.s = s;
    }

    Object handle(ShopServer.Req r) {
        State st = s.state;
        if (r.is("GET", "/api/articleCategory")) {
            return st.articleCategories;
        }
        if (r.is("GET", "/api/article/recommend")) {
            List<State.Article> list = new ArrayList<State.Article>(st.articles);
            Collections.sort(list, new Comparator<State.Article>() {
                @Override
                public int compare(State.Article a, State.Article b) {
                    return b.readCount - a.readCount;
                }
            });
            List<Object> rows = new ArrayList<Object>();
            for (int i = 0; i < list.size() && i < 4; i++) {
                rows.add(row(list.get(i), r.userOrNull()));
            }
            return rows;
        }
        if (r.is("GET", "/api/article/collect")) {
            State.User u = r.user();
            List<Object> rows = new ArrayList<Object>();
            for (int i = st.collects.size() - 1; i >= 0; i--) {
                if (st.collects.get(i).userId.equals(u.id)) {
                    rows.add(row(article(st.collects.get(i).id), u));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("GET", "/api/article")) {
            State.User u = r.userOrNull();
            int categoryId = r.num("categoryId", 0);
            String search = r.str("search");
            boolean searching = search != null && !search.trim().isEmpty();
            List<Object> rows = new ArrayList<Object>();
            for (State.Article a : st.articles) {
                if ((categoryId == 0 || a.categoryId == categoryId)
                        && (!searching || (a.title + " " + a.description).contains(search.trim()))) {
                    rows.add(row(a, u));
                }
            }
            Map<String, Object> data = map("articles", ShopServer.page(rows, r.page(), r.num("pageSize", ShopServer.PAGE_SIZE)));
            State.ArticleCategory c = category(categoryId);
            // banners head page 1 of a list-layout category only: the grid has nowhere to show them
            if (c != null && c.layout == 0 && !searching && r.page() == 1) {
                List<Object> banners = new ArrayList<Object>();
                for (State.Banner b : st.banners) {
                    if (b.categoryId == c.id) {
                        banners.add(map("imgUrl", b.imgUrl, "link", b.link));
                    }
                }
                data.put("banners", banners);
            }
            return data;
        }
        if (r.is("GET", "/api/article/{id}")) {
            State.Article a = article(r.id());
            a.readCount++;
            Map<String, Object> m = row(a, r.userOrNull());
            State.ArticleCategory c = category(a.categoryId);
            m.put("categoryName", c.name);
            m.put("categoryIcon", c.icon);
            m.put("content", a.content);
            m.put("goods", s.goodsApi.summary(s.goodsApi.goods(a.goodsId)));
            return m;
        }
        if (r.is("POST", "/api/article/{id}/collect")) {
            State.User u = r.user();
            State.Article a = article(r.id());
            if (GoodsApi.find(st.collects, u, a.id) == null) {
                st.collects.add(GoodsApi.mark(u, a.id));
            }
            return null;
        }
        if (r.is("POST", "/api/article/{id}/cancelCollect")) {
            st.collects.remove(GoodsApi.find(st.collects, r.user(), r.id()));
            return null;
        }
        if (r.is("GET", "/api/comment")) {
            State.User u = r.userOrNull();
            int articleId = r.num("articleId", 0);
            List<Object> rows = new ArrayList<Object>();
            for (State.Comment c : st.comments) {
                if (c.articleId == articleId) {
                    rows.add(comment(c, u));
                }
            }
            // the detail screen only asks for page 1
            return ShopServer.page(rows, r.page(), COMMENT_PAGE_SIZE);
        }
        if (r.is("POST", "/api/comment")) {
            State.User u = r.user();
            State.Comment c = new State.Comment();
            c.articleId = article(r.num("articleId", 0)).id;
            c.content = content(r);
            c.userId = u.id;
            c.id = s.newId();
            c.createTime = System.currentTimeMillis();
            st.comments.add(c);
            return comment(c, u);
        }
        if (r.is("DELETE", "/api/comment/{id}")) {
            State.Comment c = comment(r.id());
            if (!c.userId.equals(r.user().id)) {
                throw no("只能删除自己的评论");
            }
            st.comments.remove(c);
            for (Iterator<State.Reply> it = st.replies.iterator(); it.hasNext(); ) {
                if (it.next().commentId == c.id) {
                    it.remove();
                }
            }
            return null;
        }
        if (r.is("POST", "/api/comment/{id}/like") || r.is("POST", "/api/comment/{id}/cancelLike")) {
            like(st.commentLikes, r.user(), comment(r.id()).id, r.path.endsWith("/like"));
            return null;
        }
        if (r.is("GET", "/api/reply")) {
            State.User u = r.userOrNull();
            int commentId = r.num("commentId", 0);
            List<Object> rows = new ArrayList<Object>();
            for (State.Reply p : st.replies) {
                if (p.commentId == commentId) {
                    rows.add(reply(p, u));
                }
            }
            return ShopServer.page(rows, r.page(), ShopServer.PAGE_SIZE);
        }
        if (r.is("POST", "/api/reply")) {
            State.User u = r.user();
            State.Reply p = new State.Reply();
            p.commentId = comment(r.num("commentId", 0)).id;
            p.beReplyId = r.num("beReplyId", 0);
            if (p.beReplyId > 0 && reply(p.beReplyId).commentId != p.commentId) {
                throw no("回复不存在");
            }
            p.content = content(r);
            p.userId = u.id;
            p.id = s.newId();
            p.createTime = System.currentTimeMillis();
            st.replies.add(p);
            return reply(p, u);
        }
        if (r.is("DELETE", "/api/reply/{id}")) {
            State.Reply p = reply(r.id());
            if (!p.userId.equals(r.user().id)) {
                throw no("只能删除自己的回复");
            }
            st.replies.remove(p);
            return null;
        }
        if (r.is("POST", "/api/reply/{id}/like") || r.is("POST", "/api/reply/{id}/cancelLike")) {
            like(st.replyLikes, r.user(), reply(r.id()).id, r.path.endsWith("/like"));
            return null;
        }
        if (r.is("GET", "/api/checkIn") || r.is("POST", "/api/checkIn")) {
            State.User u = r.user();
            int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            if (r.method.equals("POST") && GoodsApi.find(st.checkIns, u, today) == null) {
                st.checkIns.add(GoodsApi.mark(u, today));
            }
            return map("today", GoodsApi.find(st.checkIns, u, today) != null, "days", count(st.checkIns, u.id, 0));
        }
        return ShopServer.NO_ROUTE;
    }

    /** The page the article's link points at. */
    byte[] page(int id) {
        State.Article a = null;
        for (State.Article each : s.state.articles) {
            a = each.id == id ? each : a;
        }
        if (a == null) {
            return null;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + a.title + "</title></head>"
                + "<body><h2>" + a.title + "</h2><p style=\"color:#999\">" + a.source + "</p>" + a.content + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    /** An article as lists show it; like is the user's collect (the same heart icon in the app). */
    private Map<String, Object> row(State.Article a, State.User u) {
        int comments = 0;
        for (State.Comment c : s.state.comments) {
            comments += c.articleId == a.id ? 1 : 0;
        }
        boolean collect = u != null && GoodsApi.find(s.state.collects, u, a.id) != null;
        return map("id", a.id, "title", a.title, "description", a.description, "tag", a.tag, "source", a.source,
                "imgUrls", a.imgUrls, "coverLayout", a.coverLayout, "readCount", a.readCount, "commentCount", comments,
                "collect", collect, "like", collect, "likeCount", count(s.state.collects, null, a.id),
                "link", s.url() + "/article/" + a.id + ".html");
    }

    private Map<String, Object> comment(State.Comment c, State.User u) {
        int replies = 0;
        for (State.Reply p : s.state.replies) {
            replies += p.commentId == c.id ? 1 : 0;
        }
        return map("id", c.id, "content", c.content, "createTime", String.valueOf(c.createTime),
                "like", u != null && GoodsApi.find(s.state.commentLikes, u, c.id) != null,
                "likeCount", count(s.state.commentLikes, null, c.id), "replyCount", replies, "user", s.author(c.userId));
    }

    private Map<String, Object> reply(State.Reply p, State.User u) {
        Map<String, Object> m = map("id", p.id, "commentId", p.commentId, "content", p.content,
                "createTime", String.valueOf(p.createTime),
                "like", u != null && GoodsApi.find(s.state.replyLikes, u, p.id) != null,
                "likeCount", count(s.state.replyLikes, null, p.id), "user", s.author(p.userId));
        for (State.Reply to : s.state.replies) {
            if (p.beReplyId > 0 && to.id == p.beReplyId) {
                m.put("beReplyUser", s.author(to.userId));
                m.put("beReplyContent", to.content);
            }
        }
        return m;
    }

    private static void like(List<State.Mark> likes, State.User u, int id, boolean on) {
        State.Mark m = GoodsApi.find(likes, u, id);
        if (on && m == null) {
            likes.add(GoodsApi.mark(u, id));
        } else if (!on) {
            likes.remove(m);
        }
    }

    /** Marks of one user (id 0 = any) or on one target (userId null = any). */
    private static int count(List<State.Mark> marks, String userId, int id) {
        int n = 0;
        for (State.Mark m : marks) {
            n += (userId == null || m.userId.equals(userId)) && (id == 0 || m.id == id) ? 1 : 0;
        }
        return n;
    }

    private static String content(ShopServer.Req r) {
        String c = r.str("content");
        if (c == null || c.trim().isEmpty()) {
            throw no("请输入评论内容");
        }
        return c.trim();
    }

    private State.ArticleCategory category(int id) {
        for (State.ArticleCategory c : s.state.articleCategories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private State.Article article(int id) {
        for (State.Article a : s.state.articles) {
            if (a.id == id) {
                return a;
            }
        }
        throw no("文章不存在");
    }

    private State.Comment comment(int id) {
        for (State.Comment c : s.state.comments) {
            if (c.id == id) {
                return c;
            }
        }
        throw no("评论不存在");
    }

    private State.Reply reply(int id) {
        for (State.Reply p : s.state.replies) {
            if (p.id == id) {
                return p;
            }
        }
        throw no("回复不存在");
    }
}
