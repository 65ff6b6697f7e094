/*
 * Maps the data of one template page. Only the records list is mapped here, and each Records entry
 * is filled by deserialization and read through getters only.
 */
package com.garlario.flash.model.inspiration;

import java.util.List;

/**
 * 分类/系列模板分页数据（common/getTemplateByClassificationId、common/getTemplateById 的 data）
 */
public class InspirationCategoryBean {

    /**
     * No default list is assigned, so this stays null when the answer has no records key. Callers
     * must check it before iterating.
     */
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    /**
     * 一个模板
     */
    public static class Records {
        private String templateId;
        private String name;
        private String description;
        private String coverUrl;
        private String contentUrl;
        private String type;
        private String author;
        private String profilePicture;
        /**
         * points and useCount read as 0 when the answer leaves them out, while the String fields
         * stay null.
         */
        private int points;
        private int useCount;

        public String getTemplateId() {
            return templateId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getType() {
            return type;
        }

        public String getAuthor() {
            return author;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public int getPoints() {
            return points;
        }

        public int getUseCount() {
            return useCount;
        }
    }
}
