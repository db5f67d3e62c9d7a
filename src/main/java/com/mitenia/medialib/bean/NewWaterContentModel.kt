/*
 * Holds optional custom watermark text. The constructor is private, so instances come only from
 * the companion factory.
 */
package com.mitenia.medialib.bean

//服务端图片新版AI评分水印文字模型
class NewWaterContentModel private constructor(){

    //自定义文案
    var mCustomContent: String? = null

    companion object WaterContentFactory {

        fun obtainOne(waterContent: String): NewWaterContentModel {
            val mModel = NewWaterContentModel()
            mModel.mCustomContent = waterContent
            return mModel
        }

        /**
         * Returns a model whose mCustomContent stays null.
         */
        fun obtainComplex(): NewWaterContentModel {
            return NewWaterContentModel()
        }
    }
}
