package club.dalvevan.happy_grill.delivery.managers

import club.dalvevan.happy_grill.viewmodel.DataItem
import javax.inject.Inject
import javax.inject.Singleton

/** The categories of the catalog last loaded (its headers), for the catalog's category bar. */
@Singleton
class CategoryManager @Inject constructor() {
    private var categories: List<DataItem.Header> = emptyList()

    fun getCategoryList(): List<DataItem.Header> = categories

    fun setCategoryList(list: List<DataItem.Header>) {
        categories = list
    }
}
