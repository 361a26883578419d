/*
 * Holds a title and tab String plus four lists of nested holder types: TypeStats, TeamGoals,
 * HeadToHead and TeamGroup. TypeStats holds three TypeSummary objects, each pairing a GuestRecord
 * with a HostRecord. TeamGroup holds TeamMatch rows, which in turn list TeamMember name pairs. No
 * method computes, validates or copies anything: getters hand back the stored references and
 * setters replace them. Most number-like values are Strings, while a few counters are ints that
 * read 0 until set.
 */
package app.sports.model;

import java.util.List;

public class MatchInfo4 {

    /**
     * tab and title are free-form Strings; nothing here ties them to which of the four lists is
     * filled.
     */
    public String tab;
    public String title;
    /**
     * Each of the four lists is null until its setter is called, since none starts out empty. Code
     * that loops over them must check for null first.
     */
    public List<TypeStats> arrayData;
    public List<TeamGoals> arrayGos;
    public List<HeadToHead> arrayHis;
    public List<TeamGroup> arrayMatch;

    /**
     * Like the other list getters here, this returns the stored list, not a copy. Adding to it or
     * clearing it changes this object and anything else that holds the same list.
     */
    public List<TypeStats> getArrayData() {
        return this.arrayData;
    }

    public List<TeamGoals> getArrayGos() {
        return this.arrayGos;
    }

    public List<HeadToHead> getArrayHis() {
        return this.arrayHis;
    }

    public List<TeamGroup> getArrayMatch() {
        return this.arrayMatch;
    }

    public String getTab() {
        return this.tab;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Stores the caller's list as given, so a later change the caller makes to that list is seen
     * through getArrayData.
     */
    public void setArrayData(List<TypeStats> arrayData) {
        this.arrayData = arrayData;
    }

    public void setArrayGos(List<TeamGoals> arrayGos) {
        this.arrayGos = arrayGos;
    }

    public void setArrayHis(List<HeadToHead> arrayHis) {
        this.arrayHis = arrayHis;
    }

    public void setArrayMatch(List<TeamGroup> arrayMatch) {
        this.arrayMatch = arrayMatch;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the two names as Strings and the tallies draw, lose, win and recent as ints. An unset
     * tally reads 0, the same as a real zero, and nothing here ties the tallies to one another.
     */
    public static class HeadToHead {

        public int draw;
        public String guestName;
        public String hostName;
        public int lose;
        public int recent;
        public int win;

        public int getDraw() {
            return this.draw;
        }

        /**
         * Returns null until setGuestName is called; hostName behaves the same way.
         */
        public String getGuestName() {
            return this.guestName;
        }

        public String getHostName() {
            return this.hostName;
        }

        public int getLose() {
            return this.lose;
        }

        public int getRecent() {
            return this.recent;
        }

        public int getWin() {
            return this.win;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public void setLose(int lose) {
            this.lose = lose;
        }

        public void setRecent(int recent) {
            this.recent = recent;
        }

        public void setWin(int win) {
            this.win = win;
        }
    }

    /**
     * Pairs a name with a list of boxed Integers and an int recent.
     */
    public static class TeamGoals {

        /**
         * The elements are boxed Integers, so any of them may be null. Unboxing one, as in int g =
         * goal.get(0), throws NullPointerException when that element is null.
         */
        public List<Integer> goal;
        public String name;
        /**
         * Reads 0 until set. It is stored apart from goal, and nothing here makes goal.size()
         * equal it.
         */
        public int recent;

        public List<Integer> getGoal() {
            return this.goal;
        }

        public String getName() {
            return this.name;
        }

        public int getRecent() {
            return this.recent;
        }

        /**
         * Stores the list reference as given, with no copy or null check.
         */
        public void setGoal(List<Integer> goal) {
            this.goal = goal;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecent(int recent) {
            this.recent = recent;
        }
    }


    /**
     * Pairs a team name String with a list of TeamMatch rows. The list is null until setList is
     * called, and getList returns it uncopied.
     */
    public static class TeamGroup {

        public List<TeamMatch> list;
        public String teamName;

        public List<TeamMatch> getList() {
            return this.list;
        }

        public String getTeamName() {
            return this.teamName;
        }

        public void setList(List<TeamMatch> list) {
            this.list = list;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        /**
         * One match row made of String fields for ids, time, status, score and the handicap
         * values, plus three int fields (comments, isCollect and span) that read 0 until set.
         * Because ids such as race_id, home_id, guest_id and league_id are Strings, comparing them
         * needs equals, not ==.
         */
        public static class TeamMatch {

            public int comments;
            /**
             * The handicap values, daxiao_handicap and rangfen_handicap included, are plain
             * Strings with no parsing here.
             */
            public String corner_handicap;
            public String country_id;
            public String daxiao_handicap;
            public String en_status;
            /**
             * Typed as List<Object>, so its elements carry no static type. Code reading them must
             * check and cast each one, and a wrong cast fails with ClassCastException at run time.
             */
            public List<Object> events;
            /**
             * Corner, penalty and card values for both sides are Strings, so totals or differences
             * need parsing first, which throws on null or non-numeric text.
             */
            public String guest_corner;
            public String guest_id;
            public String guest_penalty;
            public String guest_redcard;
            public String guest_yellowcard;
            public String home_corner;
            public String home_id;
            public String home_penalty;
            public String home_redcard;
            public String home_yellowcard;
            /**
             * An int, so any flag-style reading of it is a numeric comparison; it reads 0 until
             * setIsCollect is called.
             */
            public int isCollect;
            /**
             * A String rather than a boolean, so testing it is a text comparison. Calling equals
             * on the field itself throws NullPointerException while it is still null.
             */
            public String is_started;
            public String league_id;
            public String league_name;
            public String race_id;
            public String race_time;
            public String rangfen_handicap;
            /**
             * A single String; any split into separate numbers is left to whoever reads it.
             */
            public String scores;
            /**
             * An int that reads 0 until set; nothing here bounds its range.
             */
            public int span;
            public String status;
            /**
             * Null until setTeam is called; nothing here fixes how many members it holds.
             */
            public List<TeamMember> team;

            public int getComments() {
                return this.comments;
            }

            public String getCorner_handicap() {
                return this.corner_handicap;
            }

            public String getCountry_id() {
                return this.country_id;
            }

            public String getDaxiao_handicap() {
                return this.daxiao_handicap;
            }

            public String getEn_status() {
                return this.en_status;
            }

            /**
             * Returns the untyped list as stored; see the events field for what reading its
             * elements requires.
             */
            public List<Object> getEvents() {
                return this.events;
            }

            public String getGuest_corner() {
                return this.guest_corner;
            }

            public String getGuest_id() {
                return this.guest_id;
            }

            public String getGuest_penalty() {
                return this.guest_penalty;
            }

            public String getGuest_redcard() {
                return this.guest_redcard;
            }

            public String getGuest_yellowcard() {
                return this.guest_yellowcard;
            }

            public String getHome_corner() {
                return this.home_corner;
            }

            public String getHome_id() {
                return this.home_id;
            }

            public String getHome_penalty() {
                return this.home_penalty;
            }

            public String getHome_redcard() {
                return this.home_redcard;
            }

            public String getHome_yellowcard() {
                return this.home_yellowcard;
            }

            public int getIsCollect() {
                return this.isCollect;
            }

            public String getIs_started() {
                return this.is_started;
            }

            public String getLeague_id() {
                return this.league_id;
            }

            public String getLeague_name() {
                return this.league_name;
            }

            public String getRace_id() {
                return this.race_id;
            }

            public String getRace_time() {
                return this.race_time;
            }

            public String getRangfen_handicap() {
                return this.rangfen_handicap;
            }

            public String getScores() {
                return this.scores;
            }

            public int getSpan() {
                return this.span;
            }

            public String getStatus() {
                return this.status;
            }

            /**
             * Returns the stored list itself, so edits to it change this row.
             */
            public List<TeamMember> getTeam() {
                return this.team;
            }

            public void setComments(int comments) {
                this.comments = comments;
            }

            public void setCorner_handicap(String corner_handicap) {
                this.corner_handicap = corner_handicap;
            }

            public void setCountry_id(String country_id) {
                this.country_id = country_id;
            }

            public void setDaxiao_handicap(String daxiao_handicap) {
                this.daxiao_handicap = daxiao_handicap;
            }

            public void setEn_status(String en_status) {
                this.en_status = en_status;
            }

            public void setEvents(List<Object> events) {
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

            public void setGuest_redcard(String guest_redcard) {
                this.guest_redcard = guest_redcard;
            }

            public void setGuest_yellowcard(String guest_yellowcard) {
                this.guest_yellowcard = guest_yellowcard;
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

            public void setHome_redcard(String home_redcard) {
                this.home_redcard = home_redcard;
            }

            public void setHome_yellowcard(String home_yellowcard) {
                this.home_yellowcard = home_yellowcard;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public void setIs_started(String is_started) {
                this.is_started = is_started;
            }

            public void setLeague_id(String league_id) {
                this.league_id = league_id;
            }

            public void setLeague_name(String league_name) {
                this.league_name = league_name;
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

            public void setSpan(int span) {
                this.span = span;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTeam(List<TeamMember> team) {
                this.team = team;
            }

            /**
             * Holds two name Strings, name and en_name, with no link kept between them; either may
             * be null.
             */
            public static class TeamMember {
                public String en_name;
                public String name;

                public String getEn_name() {
                    return this.en_name;
                }

                public String getName() {
                    return this.name;
                }

                public void setEn_name(String en_name) {
                    this.en_name = en_name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }


    }


    /**
     * Groups three TypeSummary values (typeAll, typeSame and typeThis) with an int recent. Any of
     * the three may be null until set, so code reading typeSame.getHostList() must check typeSame
     * first.
     */
    public static class TypeStats {

        /**
         * An int here, while the record classes below keep their own recent as a String.
         */
        public int recent;

        public TypeSummary typeAll;

        public TypeSummary typeSame;

        public TypeSummary typeThis;

        public int getRecent() {
            return this.recent;
        }

        public TypeSummary getTypeAll() {
            return this.typeAll;
        }

        public TypeSummary getTypeSame() {
            return this.typeSame;
        }

        public TypeSummary getTypeThis() {
            return this.typeThis;
        }

        public void setRecent(int recent) {
            this.recent = recent;
        }

        public void setTypeAll(TypeSummary typeAll) {
            this.typeAll = typeAll;
        }

        public void setTypeSame(TypeSummary typeSame) {
            this.typeSame = typeSame;
        }

        public void setTypeThis(TypeSummary typeThis) {
            this.typeThis = typeThis;
        }

        /**
         * Pairs one GuestRecord with one HostRecord. The two record types declare the same fields
         * but share no supertype, so code handling both must do it twice, and a field added to one
         * does not appear in the other.
         */
        public static class TypeSummary {
            public GuestRecord guestList;
            public HostRecord hostList;

            public GuestRecord getGuestList() {
                return this.guestList;
            }

            public HostRecord getHostList() {
                return this.hostList;
            }

            public void setGuestList(GuestRecord guestList) {
                this.guestList = guestList;
            }

            public void setHostList(HostRecord hostList) {
                this.hostList = hostList;
            }

            /**
             * Every value here is a String, counts, rates and averages included, so sorting needs
             * parsing first. As Strings, "9".compareTo("10") is positive, putting 9 after 10,
             * while Integer.parseInt gives 9 < 10. Parsing a null or non-numeric value throws, so
             * callers need to guard it.
             */
            public static class GuestRecord {
                public String avg_corner;
                public String avg_goal;
                public String avg_lose;
                public String ball_control_rate;
                public String be_shot;
                public String corner_difference;
                public String draw_rate;
                public String goal_difference;
                /**
                 * Ids are Strings, so matching one record to another needs equals rather than ==.
                 */
                public String id;
                /**
                 * Held as text. Nothing here makes it agree with whether the record sits in
                 * guestList or hostList.
                 */
                public String is_host;
                public String lose_rate;
                public String race_id;
                /**
                 * This recent is a String, while HeadToHead, TeamGoals and TypeStats keep recent
                 * as an int, so moving a value between them needs Integer.parseInt or
                 * String.valueOf.
                 */
                public String recent;
                public String team_id;
                public String team_name;
                public String total_corner;
                public String total_goal;
                public String total_lose;
                public String type;
                public String win_rate;
                public String yellow_card;

                public String getAvg_corner() {
                    return this.avg_corner;
                }

                public String getAvg_goal() {
                    return this.avg_goal;
                }

                public String getAvg_lose() {
                    return this.avg_lose;
                }

                public String getBall_control_rate() {
                    return this.ball_control_rate;
                }

                public String getBe_shot() {
                    return this.be_shot;
                }

                public String getCorner_difference() {
                    return this.corner_difference;
                }

                public String getDraw_rate() {
                    return this.draw_rate;
                }

                public String getGoal_difference() {
                    return this.goal_difference;
                }

                public String getId() {
                    return this.id;
                }

                public String getIs_host() {
                    return this.is_host;
                }

                public String getLose_rate() {
                    return this.lose_rate;
                }

                public String getRace_id() {
                    return this.race_id;
                }

                public String getRecent() {
                    return this.recent;
                }

                public String getTeam_id() {
                    return this.team_id;
                }

                public String getTeam_name() {
                    return this.team_name;
                }

                public String getTotal_corner() {
                    return this.total_corner;
                }

                public String getTotal_goal() {
                    return this.total_goal;
                }

                public String getTotal_lose() {
                    return this.total_lose;
                }

                /**
                 * Returns the type String as stored; nothing here limits it to a set of values.
                 */
                public String getType() {
                    return this.type;
                }

                public String getWin_rate() {
                    return this.win_rate;
                }

                public String getYellow_card() {
                    return this.yellow_card;
                }

                /**
                 * Like every setter in this class, stores the value as given, with no trimming,
                 * parsing or null check.
                 */
                public void setAvg_corner(String avg_corner) {
                    this.avg_corner = avg_corner;
                }

                public void setAvg_goal(String avg_goal) {
                    this.avg_goal = avg_goal;
                }

                public void setAvg_lose(String avg_lose) {
                    this.avg_lose = avg_lose;
                }

                public void setBall_control_rate(String ball_control_rate) {
                    this.ball_control_rate = ball_control_rate;
                }

                public void setBe_shot(String be_shot) {
                    this.be_shot = be_shot;
                }

                public void setCorner_difference(String corner_difference) {
                    this.corner_difference = corner_difference;
                }

                public void setDraw_rate(String draw_rate) {
                    this.draw_rate = draw_rate;
                }

                public void setGoal_difference(String goal_difference) {
                    this.goal_difference = goal_difference;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_host(String is_host) {
                    this.is_host = is_host;
                }

                public void setLose_rate(String lose_rate) {
                    this.lose_rate = lose_rate;
                }

                public void setRace_id(String race_id) {
                    this.race_id = race_id;
                }

                public void setRecent(String recent) {
                    this.recent = recent;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }

                public void setTeam_name(String team_name) {
                    this.team_name = team_name;
                }

                public void setTotal_corner(String total_corner) {
                    this.total_corner = total_corner;
                }

                public void setTotal_goal(String total_goal) {
                    this.total_goal = total_goal;
                }

                public void setTotal_lose(String total_lose) {
                    this.total_lose = total_lose;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setWin_rate(String win_rate) {
                    this.win_rate = win_rate;
                }

                public void setYellow_card(String yellow_card) {
                    this.yellow_card = yellow_card;
                }
            }


            /**
             * Declares the same twenty-one String fields, with the same names and accessors, as
             * GuestRecord. The two are still separate types, so a HostRecord cannot be passed
             * where a GuestRecord is expected.
             */
            public static class HostRecord {
                public String avg_corner;
                public String avg_goal;
                public String avg_lose;
                public String ball_control_rate;
                public String be_shot;
                public String corner_difference;
                public String draw_rate;
                public String goal_difference;
                public String id;
                /**
                 * Text, as in GuestRecord; nothing ties it to this record being held as hostList.
                 */
                public String is_host;
                public String lose_rate;
                public String race_id;
                /**
                 * A String here too, unlike the int recent in TypeStats, so moving a value between
                 * them needs a conversion.
                 */
                public String recent;
                public String team_id;
                public String team_name;
                public String total_corner;
                public String total_goal;
                public String total_lose;
                public String type;
                public String win_rate;
                public String yellow_card;

                public String getAvg_corner() {
                    return this.avg_corner;
                }

                public String getAvg_goal() {
                    return this.avg_goal;
                }

                public String getAvg_lose() {
                    return this.avg_lose;
                }

                public String getBall_control_rate() {
                    return this.ball_control_rate;
                }

                public String getBe_shot() {
                    return this.be_shot;
                }

                public String getCorner_difference() {
                    return this.corner_difference;
                }

                public String getDraw_rate() {
                    return this.draw_rate;
                }

                public String getGoal_difference() {
                    return this.goal_difference;
                }

                public String getId() {
                    return this.id;
                }

                public String getIs_host() {
                    return this.is_host;
                }

                public String getLose_rate() {
                    return this.lose_rate;
                }

                /**
                 * Returns the race id as text; comparing it with TeamMatch.race_id needs equals.
                 */
                public String getRace_id() {
                    return this.race_id;
                }

                public String getRecent() {
                    return this.recent;
                }

                public String getTeam_id() {
                    return this.team_id;
                }

                public String getTeam_name() {
                    return this.team_name;
                }

                public String getTotal_corner() {
                    return this.total_corner;
                }

                public String getTotal_goal() {
                    return this.total_goal;
                }

                public String getTotal_lose() {
                    return this.total_lose;
                }

                public String getType() {
                    return this.type;
                }

                public String getWin_rate() {
                    return this.win_rate;
                }

                public String getYellow_card() {
                    return this.yellow_card;
                }

                /**
                 * As in GuestRecord, each setter here stores the String as given, with no checks.
                 */
                public void setAvg_corner(String avg_corner) {
                    this.avg_corner = avg_corner;
                }

                public void setAvg_goal(String avg_goal) {
                    this.avg_goal = avg_goal;
                }

                public void setAvg_lose(String avg_lose) {
                    this.avg_lose = avg_lose;
                }

                public void setBall_control_rate(String ball_control_rate) {
                    this.ball_control_rate = ball_control_rate;
                }

                public void setBe_shot(String be_shot) {
                    this.be_shot = be_shot;
                }

                public void setCorner_difference(String corner_difference) {
                    this.corner_difference = corner_difference;
                }

                public void setDraw_rate(String draw_rate) {
                    this.draw_rate = draw_rate;
                }

                public void setGoal_difference(String goal_difference) {
                    this.goal_difference = goal_difference;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setIs_host(String is_host) {
                    this.is_host = is_host;
                }

                public void setLose_rate(String lose_rate) {
                    this.lose_rate = lose_rate;
                }

                public void setRace_id(String race_id) {
                    this.race_id = race_id;
                }

                public void setRecent(String recent) {
                    this.recent = recent;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }

                public void setTeam_name(String team_name) {
                    this.team_name = team_name;
                }

                public void setTotal_corner(String total_corner) {
                    this.total_corner = total_corner;
                }

                public void setTotal_goal(String total_goal) {
                    this.total_goal = total_goal;
                }

                public void setTotal_lose(String total_lose) {
                    this.total_lose = total_lose;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setWin_rate(String win_rate) {
                    this.win_rate = win_rate;
                }

                /**
                 * The last setter follows the same rule: an empty or non-numeric String is kept
                 * unchanged.
                 */
                public void setYellow_card(String yellow_card) {
                    this.yellow_card = yellow_card;
                }
            }
        }


    }

}
