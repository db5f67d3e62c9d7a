/*
 * Wraps a set of task reports read from JSON: a total count and a list of TaskReportEntity items.
 * Only the annotated fields are bound, unknown keys are skipped on reading, and null fields are
 * left out on writing.
 */
package cmt.bratavik.com.lite.module.task.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TaskReportListEntity implements Serializable {

    /**
     * total is read from the JSON, not worked out from the list. A missing total stays 0, and a
     * missing list stays null rather than empty.
     */
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("list")
    private List<TaskReportEntity> mTaskReportEntityList;


    public List<TaskReportEntity> getTaskReportEntityList() {
        return mTaskReportEntityList;
    }

    public void setTaskReportEntityList(List<TaskReportEntity> taskReportEntityList) {
        mTaskReportEntityList = taskReportEntityList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
