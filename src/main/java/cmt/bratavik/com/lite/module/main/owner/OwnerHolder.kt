/*
 * Declares an empty class with no members, state or behaviour.
 */
package cmt.bratavik.com.lite.module.main.owner

class OwnerHolder
