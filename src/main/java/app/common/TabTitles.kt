/*
 * The array order sets each tab's page position, with index 0 first.
 */
package app.common

/** The titles of Home's tabs; each is also the key of that tab's photos on the backend. */
object TabTitles {
    val tabTitles = arrayOf("Popular", "Latest", "Abstract")
}
