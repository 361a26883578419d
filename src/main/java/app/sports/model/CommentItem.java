/*
 * Holds one match comment as parsed, with its author, post time, floor and a content block, plus
 * its replies. Each reply repeats the author fields with a string time and its own content and bet
 * types. The classes only store and return fields; nothing here checks t against whether text or
 * bet is filled, so the reader must pick by t.
 */
package app.sports.model;

import java.util.List;

/**
 * One comment of a match (api/commentsv2). content_v1 is either plain text (t "text") or a shared
 * bet (t "bet"); child holds the replies.
 */
public class CommentItem {

    public int comment_id;
    public int user_id;
    public String username;
    public String userphoto;
    public int isVip;
    public String level;
    public String analystLevelTag;
    /**
     * created_at is a long while a reply's rtime is a string, so the two post times need different
     * handling when shown.
     */
    public long created_at;
    public int floor;
    public Content content_v1;
    /**
     * Replies nest one level only, since Reply has no child list of its own.
     */
    public List<Reply> child;

    public String getAnalystLevelTag() {
        return analystLevelTag;
    }

    public List<Reply> getChild() {
        return child;
    }

    public int getComment_id() {
        return comment_id;
    }

    public Content getContent_v1() {
        return content_v1;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getFloor() {
        return floor;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getLevel() {
        return level;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    /**
     * Content and Reply.ReplyContent have the same fields but are separate types, so code that
     * renders both must handle each one.
     */
    public static class Content {
        public String t;
        public String text;
        public Bet bet;

        public Bet getBet() {
            return bet;
        }

        public String getT() {
            return t;
        }

        public String getText() {
            return text;
        }

        /**
         * distance is "F" (full time) or "H" (half time).
         */
        public static class Bet {
            /**
             * number is the only int among the bet fields; the rest, distance included, are
             * strings.
             */
            public int number;
            public String type;
            public String substance;
            public String distance;
            public String time;
            public String remark;

            public String getDistance() {
                return distance;
            }

            public int getNumber() {
                return number;
            }

            public String getRemark() {
                return remark;
            }

            public String getSubstance() {
                return substance;
            }

            public String getTime() {
                return time;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * A reply carries no id or floor fields, unlike the comment it belongs to.
     */
    public static class Reply {
        public int user_id;
        public String username;
        public String userphoto;
        public int isVip;
        public String level;
        public String analystLevelTag;
        /**
         * Kept as a string, unlike created_at on the comment.
         */
        public String rtime;
        public ReplyContent content_v1;

        public String getAnalystLevelTag() {
            return analystLevelTag;
        }

        public ReplyContent getContent_v1() {
            return content_v1;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getLevel() {
            return level;
        }

        public String getRtime() {
            return rtime;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserphoto() {
            return userphoto;
        }

        public static class ReplyContent {
            public String t;
            public String text;
            public ReplyBet bet;

            public ReplyBet getBet() {
                return bet;
            }

            public String getT() {
                return t;
            }

            public String getText() {
                return text;
            }

            /**
             * ReplyBet has no time field, unlike Bet, so a bet shared in a reply carries no time.
             */
            public static class ReplyBet {
                public int number;
                public String type;
                public String substance;
                public String distance;
                public String remark;

                public String getDistance() {
                    return distance;
                }

                public int getNumber() {
                    return number;
                }

                public String getRemark() {
                    return remark;
                }

                public String getSubstance() {
                    return substance;
                }

                public String getType() {
                    return type;
                }
            }
        }
    }
}
