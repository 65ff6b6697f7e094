package com.garlario.flash.model.user;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of user/pointsChangeList: the points ledger entries.
 */
public class PointCostRecordBean {
    private List<Records> records = new ArrayList<>();

    public List<Records> getRecords() {
        return records;
    }

    /**
     * type 0-5 is a creation, 6-7 a VIP grant; record is the signed change of points.
     */
    public static class Records {
        private int type;
        private String name;
        private String createTime;
        private int record;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getRecord() {
            return record;
        }
    }
}
