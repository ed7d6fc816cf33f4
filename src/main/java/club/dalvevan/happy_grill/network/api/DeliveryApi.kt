/*
 * Retrofit interface for the delivery flow: a city's establishments and one establishment by id,
 * an establishment's catalog and chosen products, the product label and allergen lists,
 * favourites, the server-side basket, and orders. Every call sends the token as the Authorization
 * header and returns a Response, so HTTP failures show up as a non-successful status. Products
 * carry label and allergen ids, which resolve against the lists from getProductLabels and
 * getProductAllergens.
 */
package club.dalvevan.happy_grill.network.api

import club.dalvevan.happy_grill.models.BasketCheck
import club.dalvevan.happy_grill.models.BasketItem
import club.dalvevan.happy_grill.models.Catalog
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.models.FavoriteProduct
import club.dalvevan.happy_grill.models.OrderDelivery
import club.dalvevan.happy_grill.models.OrderObject
import club.dalvevan.happy_grill.models.OrderResponseObject
import club.dalvevan.happy_grill.models.ProductAllergenObject
import club.dalvevan.happy_grill.models.ProductData
import club.dalvevan.happy_grill.models.ProductLabelObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Delivery: catalogs, favourites, the basket and orders (stubs/server/README.md). */
interface DeliveryApi {
    @GET("api/v1/cities/{cityId}/establishments")
    suspend fun getEstablishments(@Header("Authorization") token: String, @Path("cityId") cityId: String): Response<ArrayList<EstablishmentDeliveryObject>>

    @GET("api/v1/establishments/{id}")
    suspend fun getEstablishment(@Header("Authorization") token: String, @Path("id") id: Int): Response<EstablishmentDeliveryObject>

    @GET("api/v1/establishments/{id}/catalog")
    suspend fun getCatalog(@Header("Authorization") token: String, @Path("id") id: Int): Response<Catalog>

    /**
     * ids is a single query value. DeliveryRemoteInteractor joins the product ids with commas, so
     * [3, 7] goes out as ids=3,7.
     */
    @GET("api/v1/establishments/{id}/products")
    suspend fun getProducts(@Header("Authorization") token: String, @Path("id") id: Int, @Query("ids") ids: String): Response<List<ProductData>>

    @GET("api/v1/products/labels")
    suspend fun getProductLabels(@Header("Authorization") token: String): Response<List<ProductLabelObject>>

    @GET("api/v1/products/allergens")
    suspend fun getProductAllergens(@Header("Authorization") token: String): Response<List<ProductAllergenObject>>

    @GET("api/v1/favorites")
    suspend fun getFavorites(@Header("Authorization") token: String): Response<List<FavoriteProduct>>

    /**
     * Adding and removing a favourite both answer a List<FavoriteProduct>, the same type that
     * getFavorites returns.
     */
    @POST("api/v1/favorites/{productId}")
    suspend fun addFavorite(@Header("Authorization") token: String, @Path("productId") productId: Int): Response<List<FavoriteProduct>>

    @DELETE("api/v1/favorites/{productId}")
    suspend fun removeFavorite(@Header("Authorization") token: String, @Path("productId") productId: Int): Response<List<FavoriteProduct>>

    @GET("api/v1/basket")
    suspend fun getBasket(@Header("Authorization") token: String): Response<ArrayList<BasketItem>>

    @POST("api/v1/basket")
    suspend fun addToBasket(@Header("Authorization") token: String, @Body item: BasketItem): Response<BasketItem>

    /**
     * id is nullable. With a null path value, Retrofit throws an IllegalArgumentException instead
     * of sending the request.
     */
    @PUT("api/v1/basket/{id}")
    suspend fun updateBasketItem(@Header("Authorization") token: String, @Path("id") id: Int?, @Body item: BasketItem): Response<BasketItem>

    @DELETE("api/v1/basket/{id}")
    suspend fun deleteBasketItem(@Header("Authorization") token: String, @Path("id") id: Int?): Response<BasketItem>

    /**
     * establishmentId goes as a query parameter here, not in the path as it does in moveBasket.
     */
    @GET("api/v1/basket/check")
    suspend fun checkBasket(@Header("Authorization") token: String, @Query("establishmentId") establishmentId: Int): Response<BasketCheck>

    /**
     * Answers the basket's items as a list, in the same shape as getBasket.
     */
    @PUT("api/v1/basket/establishment/{id}")
    suspend fun moveBasket(@Header("Authorization") token: String, @Path("id") establishmentId: Int): Response<ArrayList<BasketItem>>

    /**
     * Response<Unit> carries no body to read, so only the status tells whether the call succeeded.
     */
    @DELETE("api/v1/basket")
    suspend fun clearBasket(@Header("Authorization") token: String): Response<Unit>

    /**
     * In the OrderResponseObject answer, redirectUrl and payment are set when the order is to be
     * paid online.
     */
    @POST("api/v1/orders")
    suspend fun createOrder(@Header("Authorization") token: String, @Body order: OrderObject): Response<OrderResponseObject>

    /**
     * Answers the order as an OrderDelivery, with its status, its total and its establishment's
     * phones.
     */
    @GET("api/v1/orders/{id}")
    suspend fun getOrder(@Header("Authorization") token: String, @Path("id") id: Int): Response<OrderDelivery>
}
