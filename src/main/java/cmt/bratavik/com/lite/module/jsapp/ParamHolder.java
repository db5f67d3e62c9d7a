/*
 * Plain mutable holder for three public string fields: code, name and type.
 */
package cmt.bratavik.com.lite.module.jsapp;

public class ParamHolder {
    public String code;
    public String name;
    public String type;
}
