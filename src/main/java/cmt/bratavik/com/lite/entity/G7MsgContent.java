package cmt.bratavik.com.lite.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content of a push message, parsed from G7Message's msgContent: a title, a text body, the url
 * that a tap opens, and a typed payload under "data" (an OrgInfoEntity for the org messages).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class G7MsgContent<T> {

    @JsonProperty("title")
    private String mTitle;

    @JsonProperty("content")
    private String mContent;

    @JsonProperty("url")
    private String mUrl;

    @JsonProperty("data")
    private T mData;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}
