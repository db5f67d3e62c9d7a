/*
 * Keeps a title and a content string in its own fields and overrides the G7MsgContent accessors,
 * so reads and writes go to these fields.
 */
package cmt.bratavik.com.lite.entity;

public class G7Lvl0MsgContent extends G7MsgContent{

    private String mTitle;

    private String mContent;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public void setContent(String content) {
        this.mContent = content;
    }
}
