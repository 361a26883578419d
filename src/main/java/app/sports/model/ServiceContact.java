/*
 * Holds customer-service contact data: a list of contact entries, one per customer manager, plus
 * one group-level string. Each entry carries avatar, manager id, email, nickname and a WhatsApp
 * number. Both levels are plain public fields with accessors and no checks.
 */
package app.sports.model;

import java.util.List;

/**
 * 客服联系方式
 */
public class ServiceContact {

    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    public List<ContactItem> list;

    public String whatsappGroup;                 //WhatsApp群

    /**
     * Static nested, so an entry can be created without any ServiceContact instance.
     */
    public static class ContactItem {

        public String avatar;                     //客户经理头像
        /**
         * Kept as a String here, while UserProfile keeps customerManagerId as an int, so matching
         * the two needs a conversion, which fails on non-numeric text.
         */
        public String customerManagerId;

        public String email;                      //邮箱
        public String nickname;                   // 客户经理昵称
        /**
         * The number is stored as free text with no format check.
         */
        public String whatsapp;                   //whatsapp号码

        public String getAvatar() {
            return avatar;
        }

        public String getCustomerManagerId() {
            return customerManagerId;
        }

        public String getEmail() {
            return email;
        }

        public String getNickname() {
            return nickname;
        }

        public String getWhatsapp() {
            return whatsapp;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCustomerManagerId(String customerManagerId) {
            this.customerManagerId = customerManagerId;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setWhatsapp(String whatsapp) {
            this.whatsapp = whatsapp;
        }
    }

    /**
     * Returns the stored list reference, so changes made through it appear in this object.
     */
    public List<ContactItem> getList() {
        return list;
    }

    public String getWhatsappGroup() {
        return whatsappGroup;
    }

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public void setList(List<ContactItem> list) {
        this.list = list;
    }

    public void setWhatsappGroup(String whatsappGroup) {
        this.whatsappGroup = whatsappGroup;
    }
}
