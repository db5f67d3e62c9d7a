/*
 * Gives Gson the full generic Map<String, String> type so it can parse bank data JSON into a
 * string map.
 */
package cmt.bratavik.com.lite.module.main

import com.google.gson.reflect.TypeToken

class BankDataMapTypeToken: TypeToken<Map<String, String>>()
