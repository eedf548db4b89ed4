/*
 * Two message priority levels: none or urgent.
 */
package app.network.priority

enum class Priority{
  NONE,
  URGENT
}
