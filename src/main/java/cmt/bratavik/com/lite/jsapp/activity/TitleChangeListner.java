/*
 * Callbacks a screen implements to change its title and subtitle and its left and right title-bar
 * items, each carrying a callback name.
 */
package cmt.bratavik.com.lite.jsapp.activity;

public interface TitleChangeListner {
    void onTitleChange(String title, String subTitle, Boolean isUpdateBackCallback, String backCallback);

    void setLeftBarItem(Boolean isDefault, String iconUrl, String callback);

    void setRightBarItem(String title, Boolean isHide, String color, String callback);
}
