/*
 * Holds the category, action and name strings of one upload event.
 */
package com.mitenia.medialib.model

class CommonEventByUpLoad(val category: String, val action: String, val name: String)
