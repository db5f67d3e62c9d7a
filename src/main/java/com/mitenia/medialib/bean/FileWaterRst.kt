/*
 * Carries whether a watermark pass succeeded and, on success, the photo location it produced.
 */
package com.mitenia.medialib.bean

class FileWaterRst (var ifSuccess :Boolean){

    var mLocation : PhotoLocation ?= null

}
