package club.dalvevan.happy_grill.view.delivery

/**
 * Tells FragmentWithBasket how to fill the bar. Only CATALOG differs.
 */
enum class BasketType {
    ESTAB,          //На экранах просмотра заведений
    CATALOG,        //На экране просмотра каталога
    CHECKOUT        //На экранах оформления заказа
}
