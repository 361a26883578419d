/*
 * Holds one news item together with its comment thread, as a tree of mutable objects with public
 * fields and matching getters and setters. A CommentPage owns one NewsItem and a list of top-level
 * Comment objects. A NewsItem carries a list of NewsMatch records, and each of those has its own
 * lists of MatchEventItem and MatchTeam. Each Comment carries a list of ChildComment replies,
 * which have no list of their own, so replies stop at one level. Every method only reads or
 * assigns one field, so no call order is required and nothing is checked, derived or copied.
 * Reference fields start as null and int fields as 0 until assigned.
 */
package app.sports.model;

import java.util.List;

/**
 * Root of the page. The public fields and their accessors reach the same storage, so a value
 * written either way is seen both ways.
 */
public class CommentPage {

    /**
     * Nothing in this class creates a NewsItem, so this stays null until it is assigned directly
     * or through setContent. Callers must check it before dereferencing.
     */
    public NewsItem content;
    /**
     * Holds only top-level comments; replies sit in each Comment's child list. The list is kept by
     * reference, so adding to the list returned by getComment changes this page's own list.
     */
    public List<Comment> comment;

    /**
     * Returns the stored instance, not a copy, and returns null when nothing was set, so a caller
     * that iterates must handle null as well as an empty list.
     */
    public List<Comment> getComment() {
        return comment;
    }

    public NewsItem getContent() {
        return content;
    }

    /**
     * Keeps the caller's list instance as is, so later changes the caller makes to that list show
     * up through this page. Passing null clears the field.
     */
    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    /**
     * Replaces the whole NewsItem reference. The previous item is not merged or updated, and
     * passing null is accepted.
     */
    public void setContent(NewsItem content) {
        this.content = content;
    }

    //内容
    public static class NewsItem {

        /**
         * NewsItem is a static nested class, so it can be built without a CommentPage instance.
         * Every scalar value, including comments and created_at, is kept as a string, so any
         * numeric or date use needs parsing by the caller.
         */
        public String label;
        /**
         * A single string, while race below is a list. Nothing here keeps it in step with the
         * race_id of the NewsMatch entries, so the two can disagree.
         */
        public String race_id;
        /**
         * A string here, whereas MatchInfo2 keeps its comments field as an int, so code that moves
         * a value between the two has to convert it.
         */
        public String comments;
        public String thumb;
        public String title;
        public String uri;
        public String username;
        /**
         * Stored as text exactly as assigned. No escaping, stripping or parsing happens in this
         * class.
         */
        public String html_content;
        public String id;
        public String created_at;
        /**
         * Matches attached to this item. The field is null until set, and getRace hands back this
         * same instance.
         */
        public List<NewsMatch> race;

        public String getComments() {
            return comments;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getHtml_content() {
            return html_content;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the stored list reference, so removing entries from the result removes them from
         * this NewsItem as well.
         */
        public List<NewsMatch> getRace() {
            return race;
        }

        public String getRace_id() {
            return race_id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        public String getUsername() {
            return username;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setHtml_content(String html_content) {
            this.html_content = html_content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Stores the given list without copying it. A caller that keeps building the list after
         * this call changes what getRace returns.
         */
        public void setRace(List<NewsMatch> race) {
            this.race = race;
        }

        public void setRace_id(String race_id) {
            this.race_id = race_id;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        //内容中包含的比赛列表
        public static class NewsMatch {

            /**
             * NewsMatch is static, so it keeps no link back to the NewsItem that lists it. Every
             * scalar here, including is_started, isCollect, is_delete and isPrediction, is a
             * string, so a flag test must compare text rather than a boolean. MatchInfo2 keeps
             * isCollect as an int instead.
             */
            public String is_started;
            public String home_id;
            public String jp_daxiao_handicap;
            /**
             * Per-match identifier, separate from NewsItem.race_id and from the race_id on each
             * MatchEventItem. None of these is cross-checked against the others.
             */
            public String race_id;
            /**
             * One of three status strings kept side by side, with status and status_s below.
             * Nothing derives one from another, so each must be set on its own.
             */
            public String en_status;
            public String comments;
            public String daxiao_handicap;
            /**
             * Home and guest statistics come in parallel pairs: id, corner, penalty, redcard,
             * yellowcard and position. Each side is set independently, so a new statistic needs
             * both halves plus their four accessors to stay symmetrical.
             */
            public String home_redcard;
            public String corner_handicap;
            public String cuptree_id;
            /**
             * Stored as one opaque string. This class does not split it into home and guest parts
             * or validate its form, and the same holds for half_scores.
             */
            public String scores;
            public String status_s;
            public String home_corner;
            public String isPrediction;
            public String home_penalty;
            public String jp_rangfen_handicap;
            public String guest_position;
            public String guest_id;
            public String home_position;
            public String country_id;
            public String jp_corner_handicap;
            public String guest_yellowcard;
            /**
             * status, status_s and en_status are independent strings, so updating one leaves the
             * other two as they were.
             */
            public String status;
            public String guest_redcard;
            public String race_time;
            public String league_id;
            public String national_flag;
            public String rangfen_handicap;
            public String half_scores;
            public String name;
            public String isCollect;
            public String is_delete;
            public String guest_corner;
            public String home_yellowcard;
            public String guest_penalty;
            /**
             * Per-match event list, null until set. getEvents returns this very instance.
             */
            public List<MatchEventItem> events;
            /**
             * A list rather than separate home and guest fields. Nothing in this class records
             * which element is which side, and home_id and guest_id are not linked to its entries.
             */
            public List<MatchTeam> team;
            /**
             * Paired with name. The two are set separately, so either can be null while the other
             * holds text.
             */
            public String en_name;

            public String getComments() {
                return comments;
            }

            public String getCorner_handicap() {
                return corner_handicap;
            }

            public String getCountry_id() {
                return country_id;
            }

            public String getCuptree_id() {
                return cuptree_id;
            }

            public String getDaxiao_handicap() {
                return daxiao_handicap;
            }

            public String getEn_name() {
                return en_name;
            }

            public String getEn_status() {
                return en_status;
            }

            /**
             * Returns the stored reference, so events added through it become part of this match.
             */
            public List<MatchEventItem> getEvents() {
                return events;
            }

            public String getGuest_corner() {
                return guest_corner;
            }

            public String getGuest_id() {
                return guest_id;
            }

            public String getGuest_penalty() {
                return guest_penalty;
            }

            public String getGuest_position() {
                return guest_position;
            }

            public String getGuest_redcard() {
                return guest_redcard;
            }

            public String getGuest_yellowcard() {
                return guest_yellowcard;
            }

            public String getHalf_scores() {
                return half_scores;
            }

            public String getHome_corner() {
                return home_corner;
            }

            public String getHome_id() {
                return home_id;
            }

            public String getHome_penalty() {
                return home_penalty;
            }

            public String getHome_position() {
                return home_position;
            }

            public String getHome_redcard() {
                return home_redcard;
            }

            public String getHome_yellowcard() {
                return home_yellowcard;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public String getIsPrediction() {
                return isPrediction;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public String getIs_started() {
                return is_started;
            }

            public String getJp_corner_handicap() {
                return jp_corner_handicap;
            }

            public String getJp_daxiao_handicap() {
                return jp_daxiao_handicap;
            }

            public String getJp_rangfen_handicap() {
                return jp_rangfen_handicap;
            }

            public String getLeague_id() {
                return league_id;
            }

            public String getName() {
                return name;
            }

            public String getNational_flag() {
                return national_flag;
            }

            public String getRace_id() {
                return race_id;
            }

            public String getRace_time() {
                return race_time;
            }

            public String getRangfen_handicap() {
                return rangfen_handicap;
            }

            public String getScores() {
                return scores;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_s() {
                return status_s;
            }

            /**
             * Returns the shared list. Code that needs the teams by side has to work that out
             * itself, since entries carry no side marker.
             */
            public List<MatchTeam> getTeam() {
                return team;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setCorner_handicap(String corner_handicap) {
                this.corner_handicap = corner_handicap;
            }

            public void setCountry_id(String country_id) {
                this.country_id = country_id;
            }

            public void setCuptree_id(String cuptree_id) {
                this.cuptree_id = cuptree_id;
            }

            public void setDaxiao_handicap(String daxiao_handicap) {
                this.daxiao_handicap = daxiao_handicap;
            }

            public void setEn_name(String en_name) {
                this.en_name = en_name;
            }

            public void setEn_status(String en_status) {
                this.en_status = en_status;
            }

            /**
             * Keeps the caller's list instance, and null is accepted.
             */
            public void setEvents(List<MatchEventItem> events) {
                this.events = events;
            }

            public void setGuest_corner(String guest_corner) {
                this.guest_corner = guest_corner;
            }

            public void setGuest_id(String guest_id) {
                this.guest_id = guest_id;
            }

            public void setGuest_penalty(String guest_penalty) {
                this.guest_penalty = guest_penalty;
            }

            public void setGuest_position(String guest_position) {
                this.guest_position = guest_position;
            }

            public void setGuest_redcard(String guest_redcard) {
                this.guest_redcard = guest_redcard;
            }

            public void setGuest_yellowcard(String guest_yellowcard) {
                this.guest_yellowcard = guest_yellowcard;
            }

            public void setHalf_scores(String half_scores) {
                this.half_scores = half_scores;
            }

            public void setHome_corner(String home_corner) {
                this.home_corner = home_corner;
            }

            public void setHome_id(String home_id) {
                this.home_id = home_id;
            }

            public void setHome_penalty(String home_penalty) {
                this.home_penalty = home_penalty;
            }

            public void setHome_position(String home_position) {
                this.home_position = home_position;
            }

            public void setHome_redcard(String home_redcard) {
                this.home_redcard = home_redcard;
            }

            public void setHome_yellowcard(String home_yellowcard) {
                this.home_yellowcard = home_yellowcard;
            }

            public void setIsCollect(String isCollect) {
                this.isCollect = isCollect;
            }

            public void setIsPrediction(String isPrediction) {
                this.isPrediction = isPrediction;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public void setIs_started(String is_started) {
                this.is_started = is_started;
            }

            public void setJp_corner_handicap(String jp_corner_handicap) {
                this.jp_corner_handicap = jp_corner_handicap;
            }

            public void setJp_daxiao_handicap(String jp_daxiao_handicap) {
                this.jp_daxiao_handicap = jp_daxiao_handicap;
            }

            public void setJp_rangfen_handicap(String jp_rangfen_handicap) {
                this.jp_rangfen_handicap = jp_rangfen_handicap;
            }

            public void setLeague_id(String league_id) {
                this.league_id = league_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNational_flag(String national_flag) {
                this.national_flag = national_flag;
            }

            public void setRace_id(String race_id) {
                this.race_id = race_id;
            }

            public void setRace_time(String race_time) {
                this.race_time = race_time;
            }

            public void setRangfen_handicap(String rangfen_handicap) {
                this.rangfen_handicap = rangfen_handicap;
            }

            public void setScores(String scores) {
                this.scores = scores;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_s(String status_s) {
                this.status_s = status_s;
            }

            /**
             * Stores the given list by reference. Its size is not checked, so it may hold any
             * number of teams, including none.
             */
            public void setTeam(List<MatchTeam> team) {
                this.team = team;
            }

            //比赛事件
            public static class MatchEventItem {

                /**
                 * MatchEventItem is static and holds no reference to its NewsMatch, so its own
                 * race_id is the only match identifier an event carries on its own. That value is
                 * not compared with the enclosing match's race_id.
                 */
                public String status;
                /**
                 * Kept as a string. No time format or unit is applied here, so ordering events by
                 * it compares text unless the caller parses it.
                 */
                public String t;
                public String content;
                /**
                 * Stored beside content with no link between them, so either may be null while the
                 * other is set.
                 */
                public String en_content;
                public String race_id;

                public String getContent() {
                    return content;
                }

                public String getEn_content() {
                    return en_content;
                }

                public String getRace_id() {
                    return race_id;
                }

                public String getStatus() {
                    return status;
                }

                public String getT() {
                    return t;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setEn_content(String en_content) {
                    this.en_content = en_content;
                }

                public void setRace_id(String race_id) {
                    this.race_id = race_id;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setT(String t) {
                    this.t = t;
                }
            }

            //比赛双方队伍
            public static class MatchTeam {

                public String betradar;
                public String betradar_id;
                public String en_name;
                /**
                 * A string, like home_id and guest_id on NewsMatch. Nothing here ties a team entry
                 * to either of those fields.
                 */
                public String team_id;
                /**
                 * Independent of en_name, so a team can carry one name without the other.
                 */
                public String name;

                public String getBetradar() {
                    return betradar;
                }

                public String getBetradar_id() {
                    return betradar_id;
                }

                public String getEn_name() {
                    return en_name;
                }

                public String getName() {
                    return name;
                }

                public String getTeam_id() {
                    return team_id;
                }

                public void setBetradar(String betradar) {
                    this.betradar = betradar;
                }

                public void setBetradar_id(String betradar_id) {
                    this.betradar_id = betradar_id;
                }

                public void setEn_name(String en_name) {
                    this.en_name = en_name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }
            }
        }

    }

    //评论
    public static class Comment {

        /**
         * Comment has the same ten scalar fields as ChildComment plus the child list. floor and
         * level are strings even though they look numeric, while isVip is an int.
         */
        public String content;
        public String floor;
        public String id;
        public String user_id;
        public String created_at;
        public String level;
        public String username;
        /**
         * A plain int, so an unset value reads as 0, and code cannot tell an unset value from an
         * explicit 0.
         */
        public int isVip;
        /**
         * Not compared with the id of the page's NewsItem, so a comment pointing elsewhere is
         * stored without complaint.
         */
        public String news_id;
        public String userphoto;
        /**
         * Null until set and kept by reference. ChildComment has no list of its own, so replies to
         * replies cannot be represented in this model.
         */
        public List<ChildComment> child; //子评论

        /**
         * Returns the stored list, not a copy, or null when nothing was set.
         */
        public List<ChildComment> getChild() {
            return child;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getFloor() {
            return floor;
        }

        public String getId() {
            return id;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getLevel() {
            return level;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserphoto() {
            return userphoto;
        }

        /**
         * Keeps the caller's list instance, and null is accepted.
         */
        public void setChild(List<ChildComment> child) {
            this.child = child;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Takes any int. No range such as 0 or 1 is enforced here.
         */
        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUserphoto(String userphoto) {
            this.userphoto = userphoto;
        }

        /**
         * ChildComment repeats Comment's scalar fields but does not extend Comment. Code handling
         * both must treat them as unrelated types, and a field added to one is not added to the
         * other.
         */
        public static class ChildComment {

            public String content;
            public String floor;
            public String id;
            public String user_id;
            public String created_at;
            public String level;
            public String username;
            /**
             * Defaults to 0 like Comment.isVip, with the same ambiguity between unset and zero.
             */
            public int isVip;
            /**
             * As on Comment, not checked against the parent comment's news_id or the page's item
             * id.
             */
            public String news_id;
            public String userphoto;

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getFloor() {
                return floor;
            }

            public String getId() {
                return id;
            }

            public int getIsVip() {
                return isVip;
            }

            public String getLevel() {
                return level;
            }

            public String getNews_id() {
                return news_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public String getUserphoto() {
                return userphoto;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNews_id(String news_id) {
                this.news_id = news_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUserphoto(String userphoto) {
                this.userphoto = userphoto;
            }
        }
    }
}
