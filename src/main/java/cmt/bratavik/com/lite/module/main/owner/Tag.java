/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cmt.bratavik.com.lite.module.main.owner;

public class Tag {
}
