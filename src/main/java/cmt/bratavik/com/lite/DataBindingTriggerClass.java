package cmt.bratavik.com.lite;

/**
 * Empty class used to trigger Data Binding's annotation processor.
 */
public class DataBindingTriggerClass {
}
