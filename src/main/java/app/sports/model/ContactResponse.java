/*
 * Pairs a title with a list of contact entries, each holding four string fields with plain getters
 * and setters; Gson's @SerializedName links one JSON key to a field whose name differs from it.
 */
package app.sports.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactResponse {
    public List<Contact> content;
    public String title;

    public List<Contact> getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(List<Contact> content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Contact {
        public String en;
        public String name;
        /**
         * The key short is a Java keyword, so the field is named shortX and this annotation makes
         * Gson read and write it under short; the field name can change without changing the JSON
         * key only while the annotation stays.
         */
        @SerializedName("short")
        public String shortX;
        public String tel;

        public String getEn() {
            return en;
        }

        public String getName() {
            return name;
        }

        public String getShortX() {
            return shortX;
        }

        public String getTel() {
            return tel;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortX(String shortX) {
            this.shortX = shortX;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
