/*
 * Five order states in a fixed order; ordinal and compareTo follow the declaration order.
 */
package ai.cybevio.app.data

/**
 * label is the English text shown on the status pill.
 */
enum class OrderStatus(val label: String) {
    PROCESSING("Processing"),
    SHIPPED("Shipped"),
    OUT_FOR_DELIVERY("Out for delivery"),
    DELIVERED("Delivered"),
    CANCELLED("Cancelled"),
}
