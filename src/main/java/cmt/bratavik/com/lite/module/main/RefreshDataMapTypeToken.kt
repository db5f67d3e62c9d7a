package cmt.bratavik.com.lite.module.main

import com.google.gson.reflect.TypeToken

/**
 * It has the same shape as BankDataMapTypeToken and is used to parse bankData in the refresh flow.
 */
class RefreshDataMapTypeToken: TypeToken<Map<String, String>>()
