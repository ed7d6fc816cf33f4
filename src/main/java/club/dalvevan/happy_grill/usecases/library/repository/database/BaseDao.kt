/*
 * Generic Room DAO base: raw-query reads run synchronously and return mapped rows, while inserts
 * and deletes are suspend functions.
 */
package club.dalvevan.happy_grill.usecases.library.repository.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface BaseDao<T> {
    /**
     * Accepts any SupportSQLiteQuery, such as the one sqlWhere builds.
     */
    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): List<T>

    @RawQuery
    fun rawOneQuery(query: SupportSQLiteQuery): T

    @Delete
    suspend fun delete(item: T)

    @Delete
    suspend fun deleteAll(item: List<T>)

    @Insert
    suspend fun insert(item: T)

    @Insert
    suspend fun insertAll(item: List<T>)
}
