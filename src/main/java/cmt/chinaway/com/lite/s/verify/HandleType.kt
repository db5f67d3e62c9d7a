/*
 * Two outcomes of a user's choice. id is only a constructor parameter, not a readable property.
 */
package cmt.chinaway.com.lite.s.verify

enum class HandleType(id: Int) {
  ACCEPT(1),
  REJECT(0)
}
