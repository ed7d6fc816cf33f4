/*
 * Builds fixed sample data: labels, allergens, modifications, their categories, a product and a
 * basket item. The values chain together: both categories share modificationsMock, productDataMock
 * embeds those categories, and basketItemMock embeds productDataMock, so editing an earlier list
 * changes everything built on it. Top-level vals in one file are initialised in declaration order,
 * so each list must stay declared above the value that uses it.
 */
package club.dalvevan.happy_grill.ui.composemock

import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.models.ModificationCategory
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductDescription
import club.dalvevan.happy_grill.models.ProductLabelObject

/**
 * Each label pairs a #RRGGBB colour string with a title, and ids run from 1 to 3 with no repeats.
 */
val productLabelsMock = listOf(
    ProductLabelObject(
        id = 1,
        colorHex = "#70ed09",
        description = ProductDescription(title = "Ядовито")
    ),
    ProductLabelObject(
        id = 2,
        colorHex = "#ed9a09",
        description = ProductDescription(title = "Оранжево")
    ),
    ProductLabelObject(
        id = 3,
        colorHex = "#7b09ed",
        description = ProductDescription(title = "Фиолетово")
    )
)

val productAllergensMock = listOf(
    ProductAllergenObject(
        id = 1,
        description = ProductDescription(title = "Земля")
    ),
    ProductAllergenObject(
        id = 2,
        description = ProductDescription(title = "Ртуть")
    ),
    ProductAllergenObject(
        id = 3,
        description = ProductDescription(title = "Пластелин")
    )
)

/**
 * basketItemMock selects ids 1, 2 and 3 from this list, so the prices of its chosen modifications
 * sum to 10.0 + 15.0 + 15.0 = 40.0.
 */
val modificationsMock = listOf(
    Modification(
        id = 1,
        price = 10.0,
        description = ProductDescription(title = "Лист салата")
    ),
    Modification(
        id = 2,
        price = 15.0,
        description = ProductDescription(title = "Помидор")
    ),
    Modification(
        id = 3,
        price = 15.0,
        description = ProductDescription(title = "Маринованные огурцы")
    ),
    Modification(
        id = 4,
        price = 25.0,
        description = ProductDescription(title = "Сыр Чеддер")
    )
)

/**
 * One category of each ModificationType reuses the same four modifications, so the two types can
 * be compared over identical items.
 */
val modificationCategoriesMock = listOf(
    ModificationCategory(
        type = ModificationType.SINGLE,
        modifications = modificationsMock,
        description = ProductDescription(title = "Title 1")
    ),
    ModificationCategory(
        type = ModificationType.MULTIPLY,
        modifications = modificationsMock,
        description = ProductDescription(title = "Title 2")
    )
)

/**
 * netto is a String while price is a Double, and recommendedProductsIds includes this product's
 * own id 1.
 */
val productDataMock = ProductData(
    id = 1,
    description = ProductDescription(title = "Title", subtitle = "Subtitle"),
    price = 200.0,
    netto = "15.0",
    unit = "гр",
    modifications = modificationCategoriesMock,
    recommendedProductsIds = listOf(1,2,3,4,5)
)

/**
 * modificationIds refer to ids in modificationsMock, so they must stay in step with that list.
 */
val basketItemMock = BasketItem(
    id = 1,
    quantity = 2,
    product = productDataMock,
    modificationIds = arrayListOf(1,2,3)
)
