package listener

/**
 * Marker for screens that take part in the favourite-driver flow; it declares no members.
 */
interface FavoriteDriverListener
