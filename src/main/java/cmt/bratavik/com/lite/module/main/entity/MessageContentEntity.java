package cmt.bratavik.com.lite.module.main.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The JSON carried in a message's msgContent. Only its "content" text is read (shown under the
 * message subtitle); other fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageContentEntity {
    public String content;
}
