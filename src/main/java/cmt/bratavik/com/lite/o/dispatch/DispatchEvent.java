/*
 * Plain mutable holder for one dispatched event: five independent string fields, each with a
 * getter and setter, with no validation or defaults, so any field left unset reads as null.
 */
package cmt.bratavik.com.lite.o.dispatch;

public class DispatchEvent {
    /**
     * Nothing ties these fields to one another; EventDispatcher.publish fills all five in one
     * call.
     */
    private String key;
    private String value;
    private String status;
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getStatus() {
        return status;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
