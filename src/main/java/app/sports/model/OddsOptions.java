/*
 * Holds three lists of selectable line options, each list using its own static nested class. The
 * three classes have the same fields: display text, a checked flag, an int count and a line id
 * string. Since they are separate types with no common parent, a list of one cannot be used as a
 * list of another, and any shared handling must be written once per type.
 */
package app.sports.model;

import java.util.List;

/**
 * 盘口选择选项
 */
public class OddsOptions {

    public List<CnOption> cn;
    public List<DxOption> dx;                  //大小球
    public List<RfOption> rf;                  //让球

    public static class CnOption {
        public String content;
        /**
         * Under JavaBeans naming the isCheck()/setCheck() pair defines a property called check,
         * while the public field is named isCheck, so tools that go by accessors and tools that go
         * by fields can see different names.
         */
        public boolean isCheck;
        /**
         * An int count that reads 0 until set; the setter accepts any value, negatives included.
         */
        public int num;
        public String pan_id;                            // 盘口id

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }

        public String getPan_id() {
            return pan_id;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Only this option's flag changes; nothing here clears the other options, so keeping a
         * single choice in a list is up to the caller.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPan_id(String pan_id) {
            this.pan_id = pan_id;
        }
    }

    /**
     * Same fields and accessors as CnOption, but a distinct type, so neither class can stand in
     * for the other.
     */
    public static class DxOption {
        public String content;
        public boolean isCheck;
        public int num;
        public String pan_id;                            // 盘口id

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }

        public String getPan_id() {
            return pan_id;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Sets only this option's flag, as in CnOption, with no effect on its siblings.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPan_id(String pan_id) {
            this.pan_id = pan_id;
        }
    }

    /**
     * Again the same shape as CnOption, kept as its own type.
     */
    public static class RfOption {
        public String content;
        public boolean isCheck;
        public int num;
        public String pan_id;                            // 盘口id

        public String getContent() {
            return content;
        }

        public int getNum() {
            return num;
        }

        public String getPan_id() {
            return pan_id;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Flags only this entry; any single-choice rule across the list lives with the caller.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPan_id(String pan_id) {
            this.pan_id = pan_id;
        }
    }

    /**
     * Getters return the stored list reference, so changes made through it show up here; each list
     * is null until set.
     */
    public List<CnOption> getCn() {
        return cn;
    }

    public List<DxOption> getDx() {
        return dx;
    }

    public List<RfOption> getRf() {
        return rf;
    }

    /**
     * Setters keep the passed list itself, so later changes to it by the caller also change this
     * object.
     */
    public void setCn(List<CnOption> cn) {
        this.cn = cn;
    }

    public void setDx(List<DxOption> dx) {
        this.dx = dx;
    }

    public void setRf(List<RfOption> rf) {
        this.rf = rf;
    }
}
