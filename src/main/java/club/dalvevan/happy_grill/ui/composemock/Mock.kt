package club.dalvevan.happy_grill.ui.composemock

import club.dalvevan.happy_grill.model.network.dtos.Description
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.Modification
import club.dalvevan.happy_grill.models.ModificationCategory
import club.dalvevan.happy_grill.models.ModificationType
import club.dalvevan.happy_grill.models.ProductAllergenDescription
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductLabelDescription
import club.dalvevan.happy_grill.models.ProductLabelObject

/**
 * The bare null fills the third constructor parameter by position.
 */
val productLabelsMock = listOf(
    ProductLabelObject(
        id = 1,
        colorHex = "#70ed09",
        null,
        description = ProductLabelDescription(title = "Ядовито")
    ),
    ProductLabelObject(
        id = 2,
        colorHex = "#ed9a09",
        null,
        description = ProductLabelDescription(title = "Оранжево")
    ),
    ProductLabelObject(
        id = 3,
        colorHex = "#7b09ed",
        null,
        description = ProductLabelDescription(title = "Фиолетово")
    )
)

val productAllergensMock = listOf(
    ProductAllergenObject(
        id = 1,
        description = ProductAllergenDescription(title = "Земля")
    ),
    ProductAllergenObject(
        id = 2,
        description = ProductAllergenDescription(title = "Ртуть")
    ),
    ProductAllergenObject(
        id = 3,
        description = ProductAllergenDescription(title = "Пластелин")
    )
)

val modificationsMock = listOf(
    Modification(
        id = 1,
        price = 10.0,
        description = Description(title = "Лист салата")
    ),
    Modification(
        id = 2,
        price = 15.0,
        description = Description(title = "Помидор")
    ),
    Modification(
        id = 3,
        price = 15.0,
        description = Description(title = "Маринованные огурцы")
    ),
    Modification(
        id = 4,
        price = 25.0,
        description = Description(title = "Сыр Чеддер")
    )
)

/**
 * Both categories reuse the same modification list, so ids 1 to 4 appear under both the SINGLE and
 * MULTIPLY types.
 */
val modificationCategoriesMock = listOf(
    ModificationCategory(
        id = 1,
        modificationType = ModificationType.SINGLE,
        modifications = modificationsMock,
        description = Description(title = "Title 1")
    ),
    ModificationCategory(
        id = 2,
        modificationType = ModificationType.MULTIPLY,
        modifications = modificationsMock,
        description = Description(title = "Title 2")
    )
)

/**
 * Named arguments mixed with positional ones must sit at their declared positions, so the bare
 * null and true values here depend on the parameter order of ProductData.
 */
val productDataMock = ProductData(
    id = 1,
    description = Description(title = "Title", subTitle = "Subtitle"),
    null,
    price = 200,
    quantity = 15.0,
    quantityMin = 21.4,
    quantityUnit = "гр",
    modificationCategories = modificationCategoriesMock,
    null,
    null,
    null,
    similarDishes = listOf(1,2,3,4,5),
    true
)

/**
 * modificationsIds refer to ids in modificationsMock, so they must stay in step with that list.
 */
val basketItemMock = BasketItem(
    id = 1,
    productsCount = 2,
    orderInStack = 1,
    product = productDataMock,
    modificationsIds = arrayListOf(1,2,3)
)
