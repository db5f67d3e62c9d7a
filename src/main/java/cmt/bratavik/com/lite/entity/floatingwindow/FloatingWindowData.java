package cmt.bratavik.com.lite.entity.floatingwindow;

/**
 * What the floating banner shows: a title and a content line, and the action type that came with
 * the push. FloatingWindowManager hands it to every FloatingWindowObserver.
 */
public class FloatingWindowData {

    private String title;
    private String content;
    private String actionType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
