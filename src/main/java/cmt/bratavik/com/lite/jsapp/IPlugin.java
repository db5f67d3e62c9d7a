/*
 * Declares an empty plugin interface that has no methods to implement.
 */
package cmt.bratavik.com.lite.jsapp;

public interface IPlugin {

}
