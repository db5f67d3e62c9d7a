/*
 * Extends androidx FileProvider with an empty body, inheriting all behavior unchanged.
 */
package com.ycbjie.ycupdatelib;

import androidx.core.content.FileProvider;

public class VersionFileProvider extends FileProvider {

}
