/*
 * Declares a public class with no fields or methods, only the implicit default constructor.
 */
package cmt.bratavik.com.lite.module.verification.stub;

public class EmptyStub {
}
