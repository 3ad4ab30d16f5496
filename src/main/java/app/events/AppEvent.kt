/*
 * An event with a key and up to two optional untyped payloads.
 */
package app.events

data class AppEvent(
    val key: String,
    val data: Any? = null,
    val data2: Any? = null,
) {
    override fun toString(): String = "Event(key=$key, data=$data, data2=$data2)"
}
