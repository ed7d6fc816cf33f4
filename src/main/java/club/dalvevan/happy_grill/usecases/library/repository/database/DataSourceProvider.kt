/*
 * Returns a DataSource for a class reference, typed by the caller.
 */
package club.dalvevan.happy_grill.usecases.library.repository.database

import kotlin.reflect.KClass

interface DataSourceProvider {
    fun <Entity : Any> of(clazz: KClass<*>): DataSource<Entity>
}
