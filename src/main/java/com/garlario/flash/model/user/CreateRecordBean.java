/*
 * Maps one page of the user's creation records along with its paging counters. records starts as
 * an empty list, so a page without that key iterates as empty. current and pages let a caller see
 * whether more pages follow: for example, current 2 with pages 3 leaves one more page.
 */
package com.garlario.flash.model.user;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of user/myCreateRecord: the user's creation records.
 */
public class CreateRecordBean {
    /**
     * The initial empty list is replaced when the answer carries a records array.
     */
    private List<Records> records = new ArrayList<>();
    /**
     * All three counters read 0 when the answer leaves them out.
     */
    private int total;
    private int current;
    private int pages;

    public List<Records> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    /**
     * One record. createType is "video" or "image"; content is the finished file's address;
     * status 1 generating, 2 storyboard ready, 3 finished; pictureSize is "W:H".
     */
    public static class Records {
        private String creatorRecordId;
        private String name;
        private String description;
        private String createType;
        private String content;
        private String coverUrl;
        /**
         * Split at the colon to get the two sides. For example, "9:16" gives width 9 and height
         * 16.
         */
        private String pictureSize;
        private String createTime;
        private int creatorTypeId;
        /**
         * StoryboardCardItem also treats 0 and 4 as failed, which are values the list above does
         * not name.
         */
        private int status;

        public String getCreatorRecordId() {
            return creatorRecordId;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateType() {
            return createType;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getPictureSize() {
            return pictureSize;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreatorTypeId() {
            return creatorTypeId;
        }

        public int getStatus() {
            return status;
        }
    }
}
