package club.dalvevan.happy_grill.models

/**
 * A product of an establishment's catalog: its texts, price (and the price before a discount),
 * picture, labels and allergens (ids of the lists the server gives), weight and its option groups.
 */
data class ProductData(
    val id: Int = 0,
    val description: ProductDescription = ProductDescription(),
    val price: Double = 0.0,
    val oldPrice: Double? = null,
    val image: String? = null,
    val isShowImage: Boolean = true,
    val labelsIds: List<Int>? = null,
    val allergensIds: List<Int>? = null,
    val netto: String = "",
    val unit: String = "",
    val modifications: List<ModificationCategory> = emptyList(),
    val recommendedProductsIds: List<Int>? = null,
    /** The establishments that sell it (favourites only). */
    val availableEstablishments: List<AvailableInEstablishments>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<ProductData>()
    }
}

data class ProductDescription(val title: String = "", val subtitle: String = "")

/** A group of a product's options: one of them (SINGLE) or any (MULTIPLY). */
data class ModificationCategory(
    val description: ProductDescription = ProductDescription(),
    val type: ModificationType = ModificationType.MULTIPLY,
    val modifications: List<Modification> = emptyList()
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<ModificationCategory>()
    }
}

/** An option of a product and what it adds to the price. */
data class Modification(val id: Int = 0, val description: ProductDescription = ProductDescription(), val price: Double = 0.0)

enum class ModificationType { SINGLE, MULTIPLY }

/** A category of a catalog with its products. */
data class ProductsCategory(val id: Int = 0, val description: ProductDescription = ProductDescription(), val products: List<ProductData> = emptyList(), val isTop: Int = 0)

/** An establishment's catalog and its delivery rules. */
class Catalog(val categories: List<ProductsCategory> = emptyList(), val deliveryRules: List<DeliveryRule> = emptyList())

class DeliveryRule(val description: RuleDescription = RuleDescription())

class RuleDescription(val title: String = "", val description: String = "")

data class ProductLabelObject(val id: Int = 0, val colorHex: String = "", val description: ProductDescription = ProductDescription())

data class ProductAllergenObject(val id: Int = 0, val description: ProductDescription = ProductDescription())

class FavoriteProduct(val product: ProductData = ProductData())
