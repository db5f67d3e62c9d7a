/*
 * Jackson model of a cashbook query result: a list of months holding days, categories and items,
 * plus start and end time strings. toDaoList flattens that tree into one CashbookDao per item and
 * copies onto each row the totals of every enclosing level. The category and day totals are 0
 * until the static calculateTotalCount has run over the same month list, so call order matters
 * when those totals must be filled. calculateTotalCount sums item amounts from the bottom up and
 * stores a total on each category, day and month.
 */
package cmt.chinaway.com.lite.module.cashbook.entity;

import cmt.bratavik.com.lite.database.CashbookDao;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookItemEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookMonthEntity;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CashbookEntity {

    @JsonProperty("list")
    private List<CashbookMonthEntity> mMonthList;

    @JsonProperty("startTime")
    private String mStartTime;

    @JsonProperty("endTime")
    private String mEndTime;

    public List<CashbookMonthEntity> getMonthList() {
        return mMonthList;
    }

    public void setMonthList(List<CashbookMonthEntity> monthList) {
        mMonthList = monthList;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * Each row gets the item's own fields, its category's name and total, its day and day total,
     * its month and month total, and the user id; one month of 2 days with 3 items each yields 6
     * rows.
     */
    public List<CashbookDao> toDaoList() {
        List<CashbookDao> list = new ArrayList<>();
        // Read once, so every row carries the same user id.
        String userId = UserInfoManager.getUserId();
        CashbookDao dao;
        // IOException is the only checked exception caught; when it is raised, the walk stops and
        // the rows built so far are returned.
        try {
            for(CashbookMonthEntity monthEntity : mMonthList) {
                for (CashbookDayEntity dayEntity : monthEntity.getDayList()) {
                    for (CashbookCategoryEntity categoryEntity : dayEntity.getCategoryList()) {
                        for (CashbookItemEntity item : categoryEntity.getList()) {
                            dao = new CashbookDao();
                            dao.setAmount(item.getAmount());
                            dao.setCategory(item.getCategory());
                            dao.setCategoryName(categoryEntity.getCategoryName());
                            dao.setCategoryAmount(categoryEntity.getAmount());
                            dao.setRemark(item.getRemark());
                            dao.setOrgRoot(item.getOrgRoot());
                            dao.setAddress(item.getAddress());
                            dao.setBillId(item.getBillId());
                            dao.setBillNum(item.getBillNum());
                            // The bill photo value is stored as its JSON text.
                            dao.setBillPhoto(JsonUtils.toString(item.getBillPhoto()));
                            dao.setDay(dayEntity.getDay());
                            dao.setMonth(monthEntity.getMonth());
                            dao.setEndTime(item.getEndTime());
                            dao.setStartTime(item.getStartTime());
                            dao.setDayAmount(dayEntity.getAmount());
                            dao.setMonthAmount(monthEntity.getAmount());
                            dao.setUserId(userId);
                            list.add(dao);
                        }
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.e(CashbookEntity.class.getSimpleName(), "catch exception in toDao", e);
        }
        return list;
    }

    /**
     * Rolls amounts up in place: items into their category, categories into their day, days into
     * their month. Example: a day with categories holding items 100 and 250, and 50, gets category
     * totals 350 and 50 and a day total of 400.
     */
    public static void calculateTotalCount(List<CashbookMonthEntity> cashbookList) {
        long itemAmount;
        long dayAmount;
        long monthAmount;
        for (CashbookMonthEntity month : cashbookList) {
            // Each running sum resets at the start of its level, so totals never carry over from a
            // previous month, day or category.
            monthAmount = 0;
            for (CashbookDayEntity day : month.getDayList()) {
                dayAmount = 0;
                for (CashbookCategoryEntity category : day.getCategoryList()) {
                    itemAmount = 0;
                    for (CashbookItemEntity item : category.getList()) {
                        itemAmount += item.getAmount();
                    }
                    category.setAmount(itemAmount);
                    dayAmount += itemAmount;
                }
                day.setAmount(dayAmount);
                monthAmount += dayAmount;
            }
            month.setAmount(monthAmount);
        }
    }
}
